/*
 * Sends a tracking log request to reporting. It gives the action, config and targets to the base
 * class's game routine or SDK routine. The two do methods send the builder's event, either as it
 * was built or with its targets swapped for the given list.
 */
package com.q1.common.logsys.interceptor.report;

import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.logsys.interceptor.LogInterceptor;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;

/**
 * 埋点日志经黑白名单过滤后交给上报组件
 */
public class LogReport extends BaseLogReport {

    /**
     * Taken from the chain's request when the object is built, so every method here works on that
     * same builder.
     */
    private final ReportRequest.Builder reportBuilder;

    public LogReport(LogInterceptor.Chain chain) {
        super(chain);
        reportBuilder = logRequest.getReportBuilder();
    }

    @Override
    public void log() {
        // Copied into a new array before dispatch, so the base routines keep the targets as they
        // stood even after a later clear.
        ReportTarget[] targets = reportBuilder.getTargets().toArray(new ReportTarget[0]);
        if (reportFrom == ReportFrom.FROM_GAME) {
            reportGameEvent(reportBuilder.getAction(), logConfig, targets);
        } else {
            reportSdkEvent(reportBuilder.getAction(), logConfig, targets, logRequest);
        }
    }

    @Override
    public void doReport() {
        reportBuilder.track();
    }

    @Override
    public void doReportFromBlackWhiteList(ReportTarget[] realReportTarget) {
        // Cleared first, so the targets added next are not mixed with the ones the builder had
        // before.
        reportBuilder.getTargets().clear();
        reportBuilder.target(realReportTarget).track();
    }
}
