package com.q1.sdk.report;

import com.q1.sdk.report.data.EventParams;

/**
 * Receives events that ReportApi forwards to third parties; calls happen only while a callback is
 * registered.
 */
public interface BCReportCallback {

    /**
     * 上报user类型事件到ABC用户标签/TA等第三方
     *
     * @param eventParams 事件参数
     */
    void trackThirdUserEvent(EventParams eventParams);

    /**
     * 上报start类型事件到ABC启动标签/TA等第三方
     *
     * @param eventParams 事件参数
     */
    void trackThirdStartEvent(EventParams eventParams);

    /**
     * 上报track类型事件到ABC事件/TA等第三方
     *
     * @param eventParams 事件参数
     */
    void trackThirdTrackEvent(EventParams eventParams);
}
