/*
 * Carries one log event through the interceptor chain. The fields fixed at construction say where
 * the event came from and what to report, and the four mutable strings are filled in as it moves
 * along. Q1Logger's track sets the message, thread and stack trace before the chain starts, and
 * logFormat is the value printed at the end of the chain.
 */
package com.q1.common.logsys.entity;

import com.q1.common.reporter.entity.ReportRequest;

/**
 * 日志请求对象
 */
public class LogRequest {
    private final LogType logType;
    private final ReportFrom reportFrom;
    private final Q1Tag tag;
    /**
     * The same builder the caller keeps adding to, not a snapshot of it.
     */
    private final ReportRequest.Builder reportBuilder;
    private final int logLevel;
    private String message;
    private String thread;
    private String stackTrace;
    /**
     * Stays null until set; it is what Q1Logger prints at the end of the chain.
     */
    private String logFormat;

    public LogRequest(LogType logType, ReportFrom reportFrom, Q1Tag tag, ReportRequest.Builder reportBuilder, int logLevel) {
        this.logType = logType;
        this.reportFrom = reportFrom;
        this.tag = tag;
        this.reportBuilder = reportBuilder;
        this.logLevel = logLevel;
    }

    public LogType getLogType() {
        return logType;
    }

    public ReportFrom getReportFrom() {
        return reportFrom;
    }

    public Q1Tag getTag() {
        return tag;
    }

    public ReportRequest.Builder getReportBuilder() {
        return reportBuilder;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getThread() {
        return thread;
    }

    public void setThread(String thread) {
        this.thread = thread;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    public String getLogFormat() {
        return logFormat;
    }

    public void setLogFormat(String logFormat) {
        this.logFormat = logFormat;
    }
}
