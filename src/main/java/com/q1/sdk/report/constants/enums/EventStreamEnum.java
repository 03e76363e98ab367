package com.q1.sdk.report.constants.enums;

/**
 * Status names of the traced flows, one enum per flow; the name is the trace event's status.
 */
public class EventStreamEnum {

    /**
     * Auto-login with the saved session.
     */
    public enum AutoLogin {
        tokenEmpty
    }
}
