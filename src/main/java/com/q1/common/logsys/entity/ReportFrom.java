/*
 * Tells LogReport which path an event takes, as a game event or as an SDK event.
 */
package com.q1.common.logsys.entity;

/**
 * 埋点数据来源
 */
public enum ReportFrom {
    FROM_GAME,
    FROM_SDK
}
