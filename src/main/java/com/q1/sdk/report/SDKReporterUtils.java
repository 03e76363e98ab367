package com.q1.sdk.report;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.report.constants.EventEnums;

import java.util.Map;

/**
 * SDK 内部事件上报，目标由事件枚举的 tag 决定
 */
public class SDKReporterUtils extends Q1Object.Q1ReportObject {

    public static void track(EventEnums event, Q1Tag tag) {
        track(event, null, null, tag);
    }

    public static void track(EventEnums event, Map<String, Object> params, Q1Tag tag) {
        track(event, params, null, tag);
    }

    public static void track(EventEnums event, Map<String, Object> params, Map<String, Object> ext, Q1Tag tag) {
        Q1Logger.builder(ReportFrom.FROM_SDK, tag)
                .action(event.getEventName())
                .params(params)
                .ext(ext)
                .target(event.reportTargets())
                .track();
    }

    /**
     * 启动配置（type：DEVELOP、SDK、TIME）获取成功
     */
    public static void getSettingSuc(String type) {
        track(EventEnums.getConfigSuc, ParamsHelper.createParams("type", type), getTag());
    }

    /**
     * 启动配置获取失败
     */
    public static void getSettingFail(String type, String code, String message, String devCode, String devMessage) {
        track(EventEnums.getConfigFail, ParamsHelper.createParams()
                .put("type", type)
                .put("error_code", code)
                .put("message", message)
                .put("develop_code", devCode)
                .put("develop_message", devMessage)
                .build(), getTag());
    }
}
