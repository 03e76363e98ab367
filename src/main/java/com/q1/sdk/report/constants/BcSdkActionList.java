/*
 * Lists the SDK action events, each tied to the event name string that is reported. A lookup
 * checks whether a given name belongs to any of them.
 */
package com.q1.sdk.report.constants;

import android.text.TextUtils;

public enum BcSdkActionList {
    OPEN_SDK("openSDK"),
    OPEN_SDK_ERROR("openSdkError"),
    UPDATE_BEGIN("updateBegin"),
    UPDATE_END("updateEnd"),
    UPDATE_ERROR("updateError"),
    SDK_LOGIN("sdkLogin"),
    SDK_LOGIN_ERROR("sdkLoginError"),
    SDK_LOGOUT("sdkLogout"),
    USER_LOGIN("userLogin"),
    USER_LOGIN_ERROR("userLoginError"),
    SELECT_SERVER("selectServer"),
    CREATE_ROLE("create"),
    ROLE_LOGIN("login"),
    ROLE_LOGIN_ERROR("loginError"),
    ROLE_LOGOUT("logout"),
    LEVEL_UP("upgrade"),
    ONLINE_TIME("onlineTime"),
    AD_CHECK("adCheck"),
    CREATE("onCreate"),
    RESUME("onResume"),
    PAUSE("onPause"),
    LOGIN_BEGIN("loginBegin"),
    LOGIN_SUC("loginSuc"),
    LOGIN_FAIL("loginFail"),
    LOGIN_REFRESH_SUC("loginRefreshSuc"),
    LOGIN_REFRESH_FAIL("loginRefreshFail"),
    REGISTER_SUC("registerSuc"),
    BIND_BEGIN("bindBegin"),
    BIND_SUC("bindSuc"),
    BIND_FAIL("bindFail"),
    PAY_BEGIN("payBegin"),
    PAY_CANCEL("payCancel"),
    PAY_END("payEnd"),
    PAY_ERROR("payError"),
    PAY_ORDER("payOrder"),
    PAY_ORDER_SUC("payOrderSuc"),
    PAY_ORDER_FAIL("payOrderFail"),
    PAY_CHECK("payCheck"),
    PAY_CHECK_OK("payCheckOk"),
    PAY_CHECK_ERROR("payCheckError");

    /**
     * This is the reported name, and in places it differs from the constant name: CREATE_ROLE
     * sends "create" while CREATE sends "onCreate", so match on this value.
     */
    public String eventName;

    BcSdkActionList(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Scans every constant in order and matches case-sensitively; null or empty input returns
     * false. For example, contains("openSDK") is true but contains("opensdk") is false.
     */
    public static boolean contains(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            return false;
        }

        for (BcSdkActionList event : BcSdkActionList.values()) {
            if (event.eventName.equals(eventName)) {
                return true;
            }
        }
        return false;
    }
}
