package com.q1.sdk.cmp.server.ext;

import android.app.Activity;

import com.q1.sdk.cmp.server.callback.CMPListener;
import com.q1.sdk.cmp.server.data.PrivacyPolicySetting;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;

/**
 * What a consent platform offers: the SDK's privacy-policy dialog (TG) and Google's consent forms
 * (AW), whose state is asked for on the game's activity at its start.
 */
public interface CmpExt extends DynamicApi {
    void updateConsentInfo(Activity activity);

    void showPrivacyPolicy(PrivacyPolicySetting setting, CMPListener listener);

    void reset();

    boolean isPrivacySettingsButtonEnabled();

    void showPrivacyOptionsForm();

    boolean isEuPrivacySettingsButtonEnabled();

    void showEuPrivacyOptionsForm();
}
