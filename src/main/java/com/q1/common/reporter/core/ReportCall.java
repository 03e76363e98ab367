/*
 * Carries one ReportRequest through the report interceptors and then to the matching report
 * strategies, handing each step to a thread pool from ThreadPoolSchedulerDef. The constructor
 * keeps, in config order, only interceptors whose platform is ALL or matches one of the request's
 * targets. track starts a RealChain at index 0. Each proceed either hands the next interceptor to
 * its pool or, after the last one, passes the request to report. report hands one IO task to each
 * strategy whose target is among the request's targets.
 */
package com.q1.common.reporter.core;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportRepository;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.entity.StrategyResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.CommLogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 执行一次上报：依次在各拦截器指定的线程执行拦截链，通过后在 IO 线程交给每个目标的上报策略
 */
public class ReportCall {

    private final ReportRequest request;
    private final List<ReportInterceptor> interceptors = new ArrayList<>();

    public ReportCall(ReportRequest request) {
        this.request = request;
        // Reads the shared config, so the repository must hold one before any call is built; the
        // interceptor list is fixed from here on.
        for (ReportInterceptor interceptor : ReportRepository.getInstance().getConfig().getReportInterceptors()) {
            if (interceptor.targetPlatform() == ReportTarget.Platform.ALL || hasPlatform(interceptor.targetPlatform())) {
                interceptors.add(interceptor);
            }
        }
    }

    public void track() {
        // The response is ignored, so outcomes show only in the logs.
        new RealChain(0, request).proceed(request);
    }

    private boolean hasPlatform(ReportTarget.Platform platform) {
        for (ReportTarget target : request.getReportTargets()) {
            if (target.getPlatform() == platform) {
                return true;
            }
        }
        return false;
    }

    private static void run(ThreadPoolType type, Runnable runnable) {
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(type).run(runnable);
    }

    private void report(ReportRequest request) {
        for (ReportTarget target : request.getReportTargets()) {
            // Strategies match by target. Several strategies with the same target each get a task,
            // and a target with no strategy is skipped without a log line.
            for (ReportStrategy strategy : ReportRepository.getInstance().getConfig().getReportStrategies()) {
                if (strategy.getReportTarget() == target) {
                    run(ThreadPoolType.IO, () -> {
                        try {
                            StrategyResponse response = strategy.report(request);
                            CommLogUtils.d(Q1Tag.Q1_REPORT, target + " " + request.getAction() + " -> code " + response.getCode()
                                    + (response.getMsg() == null ? "" : ", " + response.getMsg()));
                        } catch (RuntimeException e) {
                            CommLogUtils.e(Q1Tag.Q1_REPORT, "上报异常 [" + request.getAction() + "]: " + e.getMessage());
                        }
                    });
                }
            }
        }
    }

    private class RealChain implements ReportInterceptor.Chain {
        private final int index;
        private final ReportRequest request;

        RealChain(int index, ReportRequest request) {
            this.index = index;
            this.request = request;
        }

        @Override
        public ReportRequest request() {
            return request;
        }

        /**
         * proceed takes a request, so an interceptor may pass on a changed request, and later
         * steps and the strategies see that one.
         */
        @Override
        public ReportResponse proceed(ReportRequest request) {
            // After the last interceptor the request goes to the strategies; with two
            // interceptors, chains 0 and 1 run them and chain 2 calls report.
            if (index >= interceptors.size()) {
                report(request);
            } else {
                ReportInterceptor interceptor = interceptors.get(index);
                // Each interceptor runs on the pool it names and gets a chain one index ahead.
                // Only a call to proceed on that chain moves the request on, so an interceptor
                // that returns without calling it stops the report.
                run(interceptor.getThread(), () -> {
                    try {
                        ReportResponse response = interceptor.intercept(new RealChain(index + 1, request));
                        // -1 equals ReportConstants.FAIL and marks a rejected request; the log
                        // names the action of the response's own request.
                        if (response.getCode() == -1) {
                            CommLogUtils.w(Q1Tag.Q1_REPORT, "上报被拦截 [" + response.getRequest().getAction() + "]: " + response.getMsg());
                        }
                    } catch (RuntimeException e) {
                        CommLogUtils.e(Q1Tag.Q1_REPORT, "上报拦截异常 [" + request.getAction() + "]: " + e.getMessage());
                    }
                });
            }
            // Always code 0, whatever the interceptors or strategies later do, so callers up the
            // chain cannot learn the real outcome from it.
            return new ReportResponse.ReportResponseBuilder().request(request).code(0).build();
        }
    }
}
