/*
 * Builds the SDK's own report events and sends each through Q1Logger as coming from the SDK. Every
 * EventEnums overload ends in the four-argument track, which takes the action name and report
 * targets from the event. The named helpers only fill parameters: config fetch results, platform
 * calls and the pay steps, and every pay helper uses the Q1_PAY tag. One separate track overload
 * takes a free action name instead and always reports to ThinkingData alone.
 */
package com.q1.sdk.report;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.report.constants.EventEnums;

import java.util.Map;

/**
 * SDK 内部事件上报，目标由事件枚举的 tag 决定
 */
public class SDKReporterUtils extends Q1Object.Q1ReportObject {

    public static void track(EventEnums event, Q1Tag tag) {
        // Both params and ext go to the builder as null.
        track(event, null, null, tag);
    }

    public static void track(EventEnums event, Map<String, Object> params, Q1Tag tag) {
        track(event, params, null, tag);
    }

    /**
     * The event decides both the action name and where the report goes; params and ext may be
     * null, as the shorter overloads pass them.
     */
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
        // The type is the event's only parameter.
        track(EventEnums.getConfigSuc, ParamsHelper.createParams("type", type), getTag());
    }

    /**
     * 启动配置获取失败
     */
    public static void getSettingFail(String type, String code, String message, String devCode, String devMessage) {
        // Both the user-facing code and message and the developer code and message are kept, under
        // separate keys.
        track(EventEnums.getConfigFail, ParamsHelper.createParams()
                .put("type", type)
                .put("error_code", code)
                .put("message", message)
                .put("develop_code", devCode)
                .put("develop_message", devMessage)
                .build(), getTag());
    }

    /**
     * A function (login...) is called on a platform
     */
    public static void platformCall(String platform, FunctionConstants fun, Q1Tag tag) {
        track(EventEnums.platformCall, platformParams(platform, fun), tag);
    }

    /**
     * A platform answered a function with success
     */
    public static void platformSuc(String platform, FunctionConstants fun, Q1Tag tag) {
        track(EventEnums.platformSuc, platformParams(platform, fun), tag);
    }

    private static Map<String, Object> platformParams(String platform, FunctionConstants fun) {
        // funModule holds fun.getTag(), not the enum name; the same two keys serve platformCall,
        // platformSuc and the ThinkingData overload.
        return ParamsHelper.createParams().put("platform", platform).put("funModule", fun.getTag()).build();
    }

    /**
     * 【支付】 steps (begin, order, order placed, confirmation, confirmed): the platform's tag and
     * the payment's extras.
     */
    public static void payBegin(String platform, Map<String, Object> extras) {
        payStep(EventEnums.payBegin, platform, extras);
    }

    public static void payOrder(String platform, Map<String, Object> extras) {
        payStep(EventEnums.payOrder, platform, extras);
    }

    public static void payOrderSuc(String platform, Map<String, Object> extras) {
        payStep(EventEnums.payOrderSuc, platform, extras);
    }

    public static void payCheck(String platform, Map<String, Object> extras) {
        payStep(EventEnums.payCheck, platform, extras);
    }

    public static void payCheckOk(String platform, Map<String, Object> extras) {
        payStep(EventEnums.payCheckOk, platform, extras);
    }

    public static void payOrderFail(String platform, String code, String message, String devCode, String devMessage, Map<String, Object> extras) {
        // Failure details go in params and the payment's extras in ext, so a failure carries the
        // same extras as the successful steps.
        track(EventEnums.payOrderFail, failParams(platform, code, message, devCode, devMessage), extras, Q1Tag.Q1_PAY);
    }

    public static void payCheckError(String platform, String code, String message, String devCode, String devMessage, Map<String, Object> extras) {
        // Same shape as payOrderFail; only the event differs.
        track(EventEnums.payCheckError, failParams(platform, code, message, devCode, devMessage), extras, Q1Tag.Q1_PAY);
    }

    /**
     * A platform's own action (e.g. Google billing's connection), to ThinkingData.
     */
    public static void track(FunctionConstants fun, PlatformConstants platform, String action, Map<String, Object> extras) {
        // Unlike the EventEnums overloads, the action is any string and the target is fixed to
        // ThinkingData. The platform enum's tag fills the platform parameter.
        Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                .action(action)
                .params(platformParams(platform.getPlatformTag(), fun))
                .ext(extras)
                .target(ReportTarget.THINKING_SDK)
                .track();
    }

    private static void payStep(EventEnums event, String platform, Map<String, Object> extras) {
        // Each successful step reports only the platform as params, with the caller's extras as
        // ext.
        track(event, ParamsHelper.createParams("platform", platform), extras, Q1Tag.Q1_PAY);
    }

    private static Map<String, Object> failParams(String platform, String code, String message, String devCode, String devMessage) {
        return ParamsHelper.createParams()
                .put("platform", platform)
                .put("error_code", code)
                .put("message", message)
                .put("develop_code", devCode)
                .put("develop_message", devMessage)
                .build();
    }
}
