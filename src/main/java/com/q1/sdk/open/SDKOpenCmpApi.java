/*
 * Privacy-consent facade that forwards each call unchanged to
 * com.q1.sdk.business.open.SDKOpenCmpApi. It pairs a button-enabled check with a form-showing
 * call, once in a general form and once in an Eu-named form.
 */
package com.q1.sdk.open;

import com.q1.sdk.cmp.server.callback.CMPListener;
import com.q1.sdk.cmp.server.data.PrivacyPolicySetting;

public class SDKOpenCmpApi {

    /**
     * Passes the setting and listener on as given; nothing is stored here.
     */
    public static void showPrivacyPolicy(PrivacyPolicySetting privacy, CMPListener callback) {
        com.q1.sdk.business.open.SDKOpenCmpApi.showPrivacyPolicy(privacy, callback);
    }

    public static void reset() {
        com.q1.sdk.business.open.SDKOpenCmpApi.reset();
    }

    public static boolean isPrivacySettingsButtonEnabled() {
        return com.q1.sdk.business.open.SDKOpenCmpApi.isPrivacySettingsButtonEnabled();
    }

    public static void showPrivacyOptionsForm() {
        com.q1.sdk.business.open.SDKOpenCmpApi.showPrivacyOptionsForm();
    }

    public static boolean isEuPrivacySettingsButtonEnabled() {
        return com.q1.sdk.business.open.SDKOpenCmpApi.isEuPrivacySettingsButtonEnabled();
    }

    public static void showEuPrivacyOptionsForm() {
        com.q1.sdk.business.open.SDKOpenCmpApi.showEuPrivacyOptionsForm();
    }
}
