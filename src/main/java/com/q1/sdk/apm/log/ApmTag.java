package com.q1.sdk.apm.log;

/**
 * Log tags of the APM; the name is the logcat tag.
 */
public enum ApmTag {
    Q1_APM,
    Q1_APM_MATRIX
}
