package com.q1.common.logsys.entity;

/**
 * Log tags of the SDK's parts; the name is the logcat tag.
 */
public enum Q1Tag {
    Q1SDK_Android,
    Q1_HTTP,
    Q1_REPORT,
    Q1_PAY
}
