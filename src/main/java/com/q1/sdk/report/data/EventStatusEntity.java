/*
 * Immutable status record for one step of a traced flow. The one-argument constructor leaves
 * platform and message null, and ReportTraceUseCase sends all three as one event.
 */
package com.q1.sdk.report.data;

/**
 * 流程追踪事件：状态名，及可选的平台与说明
 */
public class EventStatusEntity {
    private final String status;
    private final String platform;
    private final String message;

    public EventStatusEntity(String status) {
        this(status, null, null);
    }

    public EventStatusEntity(String status, String platform, String message) {
        this.status = status;
        this.platform = platform;
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public String getPlatform() {
        return platform;
    }

    public String getMessage() {
        return message;
    }
}
