/*
 * Lists each reportable event with its wire name and a bit mask saying which report targets
 * receive it. The four private bit constants each map to one ReportTarget. reportTargets and the
 * isBc checks decode the mask. getAllEventConfig exports every event's name and mask as one JSON
 * object, built once and then reused.
 */
package com.q1.sdk.report.constants;

import com.q1.common.reporter.ReportTarget;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each tag is a sum of the bit constants declared below, so one event can go to several targets.
 */
public enum EventEnums {
    /**
     * Tag 5 is BC_START plus THINKING_SDK, that is 1 + 4.
     */
    onAppInstall("onAppInstall", 5),
    onAppCreate("onAppCreate", 5),
    onAppAttachBaseContext("onAppAttachBaseContext", 4),
    onConfigurationChanged("onConfigurationChanged", 4),
    lifecycleOnCreate("lifecycleOnCreate", 4),
    lifecycleOnStart("lifecycleOnStart", 4),
    lifecycleOnResume("lifecycleOnResume", 4),
    lifecycleOnPause("lifecycleOnPause", 4),
    lifecycleStop("lifecycleStop", 4),
    lifecycleDestroy("lifecycleDestroy", 4),
    lifecycleRestart("lifecycleRestart", 4),
    lifecycleWindowFocus("lifecycleWindowFocus", 4),
    lifecycleActivityResult("lifecycleActivityResult", 4),
    lifecycleNewIntent("lifecycleNewIntent", 4),
    sdkInitEnd("sdkInitEnd", 4),
    q1SdkInit("q1SdkInit", 4),
    q1SdkLogin("q1SdkLogin", 4),
    crash("crash", 5),
    block("block", 5),
    apmUploadFail("apmUploadFail", 5),
    NetConnectCheck("NetConnectCheck", 5),
    TcpPingCheck("TcpPingCheck", 5),

    openSDK("openSDK", 5),
    openSdkError("openSdkError", 5),

    /**
     * Tag 6 is BC_USER plus THINKING_SDK, that is 2 + 4.
     */
    sdkLogin("sdkLogin", 6),
    sdkLoginError("sdkLoginError", 6),
    sdkConPush("sdkConPush", 6),
    onlineTime("onlineTime", 6),
    adCheck("adCheck", 5),
    /**
     * Tag 14 is BC_USER plus THINKING_SDK plus THINKING_GAME, that is 2 + 4 + 8.
     */
    adRevenue("adRevenue", 14),
    onCreate("onCreate", 5),
    onStart("onStart", 5),
    onResume("onResume", 5),
    onPause("onPause", 5),

    feedbackResult("feedbackResult", 6),
    /**
     * Tag 13 is BC_START plus THINKING_SDK plus THINKING_GAME, that is 1 + 4 + 8, so it skips
     * BC_USER.
     */
    getConfigSuc("getConfigSuc", 13),
    getConfigFail("getConfigFail", 13),
    callShowPrivacy("callShowPrivacy", 13),
    callShowEuPrivacy("callShowEuPrivacy", 13),
    showFirstPrivacyUI("showFirstPrivacyUI", 13),
    showFirstEuPrivacyUI("showFirstEuPrivacyUI", 13),
    privacyAgreeCallBack("privacyAgreeCallBack", 13),
    euPrivacyEndCallBack("euPrivacyEndCallBack", 13),
    privacyAgree("privacyAgree", 13),
    privacyNotAgree("privacyNotAgree", 13),

    loginBegin("loginBegin", 14),
    loginSuc("loginSuc", 14),
    loginCancel("loginCancel", 14),
    loginFail("loginFail", 14),
    loginRefreshSuc("loginRefreshSuc", 14),
    loginRefreshFail("loginRefreshFail", 14),
    sdkLogout("sdkLogout", 14),
    sdkRegister("sdkRegister", 14),
    platformCall("platformCall", 14),
    platformSuc("platformSuc", 14),
    platformFail("platformFail", 14),
    platformCancel("platformCancel", 14),
    bindBegin("bindBegin", 14),
    bindSuc("bindSuc", 14),
    bindCancel("bindCancel", 14),
    bindFail("bindFail", 14),
    payBegin("payBegin", 14),
    payCancel("payCancel", 14),
    payEnd("payEnd", 14),
    payPending("payPending", 14),
    payError("payError", 14),
    payOrder("payOrder", 14),
    payOrderSuc("payOrderSuc", 14),
    payOrderFail("payOrderFail", 14),
    payCheck("payCheck", 14),
    payCheckOk("payCheckOk", 14),
    payCheckError("payCheckError", 14),

    googleGoodsCancel("googleGoodsCancel", 6),
    googleGoodsGet("googleGoodsGet", 6),
    googleGoodsGetSuc("googleGoodsGetSuc", 6),
    googleGoodsGetError("googleGoodsGetError", 6),

    reportError("reportError", 6),

    google_dns_parse_fail("google_dns_parse_fail", 4),
    start_google_dns_parse("start_google_dns_parse", 4),
    google_review_request("google_review_request", 4),

    fb_share_suc("fb_share_suc", 4),
    fb_share_fail("fb_share_fail", 4),
    fb_share_cancel("fb_share_cancel", 4),

    feedbackSuc("feedbackSuc", 4),
    feedbackCancel("feedbackCancel", 4),
    feedbackFail("feedbackFail", 4),
    payDialogResult("payDialogResult", 4),

    payRetry("payRetry", 4),
    payException("payException", 4),
    queryProducts("queryProducts", 4),
    queryProductsSuc("queryProductsSuc", 4),
    queryProductsFail("queryProductsFail", 4),
    payEnvCheck("payEnvCheck", 4),
    payEnvCheckSuc("payEnvCheckSuc", 4),
    payEnvCheckFail("payEnvCheckFail", 4),

    requestInfo("requestInfo", 4),
    userAction("userAction", 4),

    localAtion("localAtion", 4),
    pushOpenUrl("pushOpenUrl", 4),
    restart("restart", 4),
    showRestartDialog("showRestartDialog", 4),

    questDebugDetectionCodeResult("questDebugDetectionCodeResult", 4),
    enterQ1helpType("enterQ1helpType", 4),
    showNetErrorDialog("showNetErrorDialog", 4),
    pingSuccess("pingSuccess", 4),
    pingQ1Fail("pingQ1Fail", 4),

    // ====================== 游戏方添加事件 ===================
    on_start("on_start", 8),
    /**
     * Tag 8 sets only THINKING_GAME, so these events reach no BC or SDK target.
     */
    on_resume("on_resume", 8),
    on_pause("on_pause", 8),
    open_push("open_push", 8),
    te_ops_push_click("te_ops_push_click", 8),
    // ====================== 游戏方添加事件结束 ====================

    thinking_init_suc("thinking_init_suc", 12),
    /**
     * thinking_init_suc above uses tag 12, which is THINKING_SDK plus THINKING_GAME with no BC
     * bit.
     */
    openDNSThinking("openDNSThinking", 5),
    /**
     * Here the wire name is camelCase while the constant is snake_case; getEventName and
     * getAllEventConfig use the camelCase string.
     */
    send_captcha_begin("sendCaptchaBegin", 14),
    send_captcha_suc("sendCaptchaSuc", 14),
    send_captcha_fail("sendCaptchaFail", 14),
    check_captcha_suc("checkCaptchaSuc", 14),
    check_captcha_fail("checkCaptchaFail", 14)

    ;

    private final String eventName;
    private final int tag;

    /**
     * Lazily filled cache shared by all callers; once built it is returned as the same mutable
     * object.
     */
    private static JSONObject allEventConfig;

    /**
     * Each constant holds one distinct bit, so a tag is tested with a bitwise AND against it.
     */
    private static final int BC_START = 1;             // 启动
    private static final int BC_USER = 1 << 1;         // 用户登录注册
    private static final int THINKING_SDK = 1 << 2;    // SDK 相关统计
    private static final int THINKING_GAME = 1 << 3;    // 游戏相关统计

    EventEnums(String eventName, int tag) {
        this.eventName = eventName;
        this.tag = tag;
    }

    public String getEventName() {
        return eventName;
    }

    public int getTag() {
        return tag;
    }

    /**
     * Checks the bits in a fixed order, so tag 14 yields BC_USER, THINKING_SDK, THINKING_GAME, and
     * tag 8 yields only THINKING_GAME.
     */
    public ReportTarget[] reportTargets() {
        List<ReportTarget> targets = new ArrayList<>();
        if ((tag & BC_START) != 0) targets.add(ReportTarget.BC_START);
        if ((tag & BC_USER) != 0) targets.add(ReportTarget.BC_USER);
        if ((tag & THINKING_SDK) != 0) targets.add(ReportTarget.THINKING_SDK);
        if ((tag & THINKING_GAME) != 0) targets.add(ReportTarget.THINKING_GAME);
        return targets.toArray(new ReportTarget[0]);
    }

    /**
     * True for tags 5 and 13 and false for tags 4, 6 and 14, because only odd tags carry bit 1.
     */
    public boolean isBcStart() {
        return (tag & BC_START) != 0;
    }

    /**
     * True for tags 6 and 14 and false for tags 5 and 13, since only they contain bit 2.
     */
    public boolean isBcUser() {
        return (tag & BC_USER) != 0;
    }

    public static JSONObject getAllEventConfig() {
        // After the first call, later calls skip rebuilding and return the cached object.
        if (allEventConfig != null) return allEventConfig;
        allEventConfig = new JSONObject();
        for (EventEnums value : EventEnums.values()) {
            try {
                // Keys are the wire names, not the constant names, and the tag is stored as a
                // decimal string, for example "14"; a repeated name would overwrite the earlier
                // entry.
                allEventConfig.put(value.getEventName(), String.valueOf(value.getTag()));
            } catch (JSONException e) {
                // A failing put is only printed, so that event is left out and the rest are still
                // added.
                e.printStackTrace();
            }
        }
        return allEventConfig;
    }
}
