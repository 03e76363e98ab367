package com.q1.common.logsys.entity;

/**
 * 日志类型
 */
public enum LogType {
    // 埋点日志
    REPORT
}
