/*
 * Static entry points for consent and privacy-policy screens; each method passes its arguments
 * unchanged to the object returned by SDKCmpApi.getInstance() and returns whatever that call
 * returns.
 */
package com.q1.sdk.business.open;

import com.q1.sdk.business.SDKCmpApi;
import com.q1.sdk.cmp.server.callback.CMPListener;
import com.q1.sdk.cmp.server.data.PrivacyPolicySetting;

/**
 * 对外提供的CMP相关接口
 * 支持TG和AW
 */
public class SDKOpenCmpApi {

    // ~~~~ TG
    /**
     * TG显示PP
     *
     * @param setting      参数
     * @param cmpCallback 回调
     */
    public static void showPrivacyPolicy(final PrivacyPolicySetting setting, final CMPListener cmpCallback) {
        // setting and cmpCallback are forwarded exactly as given, and no null check is made here.
        SDKCmpApi.getInstance().showPrivacyPolicy(setting, cmpCallback);
    }

    /**
     * TG清除同意状态
     */
    public static void reset() {
        SDKCmpApi.getInstance().reset();
    }

    // ~~~~~ AW 以下为AW相关接口

    /**
     * 是否需要展示PrivacySetting按钮
     *
     * @return 是否需要展示
     */
    public static boolean isPrivacySettingsButtonEnabled() {
        // The answer is not cached here, so each call returns whatever SDKCmpApi reports at that
        // moment.
        return SDKCmpApi.getInstance().isPrivacySettingsButtonEnabled();
    }

    /**
     * 展示更新PP弹框
     */
    public static void showPrivacyOptionsForm() {
        SDKCmpApi.getInstance().showPrivacyOptionsForm();
    }

    /**
     * 是否需要展示EU form
     *
     * @return 是否需要展示
     */
    public static boolean isEuPrivacySettingsButtonEnabled() {
        // This flag is kept apart from isPrivacySettingsButtonEnabled, and each one is read
        // through its own SDKCmpApi method.
        return SDKCmpApi.getInstance().isEuPrivacySettingsButtonEnabled();
    }

    /**
     * 展示EU form
     */
    public static void showEuPrivacyOptionsForm() {
        SDKCmpApi.getInstance().showEuPrivacyOptionsForm();
    }
}
