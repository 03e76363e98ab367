/*
 * Builds a tracking event and passes it through a chain of interceptors before it is printed and
 * reported. builder wraps a ReportRequest.Builder in a LogRequest at INFO level. track fills in
 * the message, thread and a short stack trace, then starts a RealChain at index 0. Each chain link
 * hands control to the next loggable interceptor, with a new chain starting after it. Once no
 * interceptor is left, the formatted log is printed and passed to LogReport, and an interceptor
 * that does not call proceed stops the event there.
 */
package com.q1.common.logsys;

import android.util.Log;

import com.q1.common.logsys.core.LogRepository;
import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.LogType;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.logsys.formatter.FormatUtils;
import com.q1.common.logsys.interceptor.LogFormatInterceptor;
import com.q1.common.logsys.interceptor.LogInterceptor;
import com.q1.common.logsys.interceptor.LogValidityInterceptor;
import com.q1.common.logsys.interceptor.report.LogReport;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.util.CommLogUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 埋点日志入口：合法性检查、格式化、打印，再经黑白名单交给上报组件
 */
public class Q1Logger {

    /**
     * The chain tries these in list order, so the validity check always runs before formatting.
     */
    private static final List<LogInterceptor> INTERCEPTORS = Arrays.asList(new LogValidityInterceptor(), new LogFormatInterceptor());
    // 打印的调用栈层数
    private static final int STACK_METHOD_COUNT = 2;

    public static Builder builder(ReportFrom reportFrom, Q1Tag tag) {
        return new Builder(reportFrom, tag);
    }

    public static class Builder {
        /**
         * The same builder object is held by the LogRequest, so every action, params, ext and
         * target call made before track is part of what is reported.
         */
        private final ReportRequest.Builder reportBuilder = new ReportRequest.Builder();
        private final LogRequest logRequest;

        private Builder(ReportFrom reportFrom, Q1Tag tag) {
            logRequest = new LogRequest(LogType.REPORT, reportFrom, tag, reportBuilder, Log.INFO);
        }

        public Builder action(String action) {
            reportBuilder.action(action);
            return this;
        }

        public Builder params(Map<String, Object> params) {
            reportBuilder.params(params);
            return this;
        }

        public Builder ext(Map<String, Object> ext) {
            reportBuilder.ext(ext);
            return this;
        }

        public Builder ext(String key, Object value) {
            reportBuilder.ext(key, value);
            return this;
        }

        public Builder target(ReportTarget... targets) {
            reportBuilder.target(targets);
            return this;
        }

        public void track() {
            // The message takes the builder's string form at this moment; calls on the builder
            // after track do not change it.
            logRequest.setMessage(logRequest.getReportFrom() + " " + reportBuilder);
            logRequest.setThread(FormatUtils.formatThread(Thread.currentThread()));
            // new Throwable captures the caller's stack, which is handed to FormatUtils along with
            // this package's name and STACK_METHOD_COUNT.
            logRequest.setStackTrace(FormatUtils.formatStackTrace(new Throwable().getStackTrace(),
                    Q1Logger.class.getPackage().getName(), STACK_METHOD_COUNT));
            new RealChain(logRequest, 0).proceed();
        }
    }

    private static class RealChain implements LogInterceptor.Chain {
        private final LogRequest logRequest;
        private final int index;

        RealChain(LogRequest logRequest, int index) {
            this.logRequest = logRequest;
            this.index = index;
        }

        @Override
        public LogRequest getLogInfo() {
            return logRequest;
        }

        @Override
        public DeveloperConfig getLogConfig() {
            return LogRepository.getInstance().getDeveloperConfig();
        }

        @Override
        public boolean proceed() {
            // Skips interceptors whose isLoggable is false and hands over to the first one that
            // is, with a chain at i + 1, so that interceptor's own proceed resumes after it.
            // Example: if the validity interceptor is not loggable, index 0 goes straight to the
            // format interceptor with a chain at 2.
            for (int i = index; i < INTERCEPTORS.size(); i++) {
                if (INTERCEPTORS.get(i).isLoggable()) {
                    // The interceptor's result becomes the chain's result; an interceptor that
                    // returns without proceeding drops the event before printing and reporting.
                    return INTERCEPTORS.get(i).log(new RealChain(logRequest, i + 1));
                }
            }
            // Reached only past the last interceptor; the line printed is logFormat, which is null
            // unless an interceptor has set it.
            CommLogUtils.i(logRequest.getTag(), logRequest.getLogFormat());
            new LogReport(this).log();
            return true;
        }
    }
}
