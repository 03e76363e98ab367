/*
 * Shared constants for report results and retry defaults.
 */
package com.q1.common.reporter;

public interface ReportConstants {
    // 上报失败（服务端成功码为 1）
    int FAIL = -1;
    // 失败后默认重试次数
    int DEFAULT_RETRY_COUNT = 3;
}
