/*
 * Offers two consent paths. The TG dialog goes through the window module: the agreement is stored
 * under AGREED and answered from storage afterwards. The AW forms go through Google's UMP:
 * updateConsentInfo refreshes the stored consent state, the two is*ButtonEnabled checks read that
 * state, and the two show* methods open UMP's privacy-options form or consent form on the top
 * activity. formDismissed logs how those forms closed. UMP's state is fetched anew through
 * consent() each time and never kept in a field.
 */
package com.q1.sdk.cmp.platform.bc;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.SpUtils;
import com.q1.sdk.cmp.server.callback.CMPListener;
import com.q1.sdk.cmp.server.data.PrivacyPolicySetting;
import com.q1.sdk.cmp.server.ext.CmpExt;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.window.server.EmptyWindowFunSDK;
import com.q1.sdk.window.server.WindowFunSDKModule;
import com.q1.sdk.window.server.interf.PrivacyPolicyCallback;

/**
 * The BC consent platform. TG: the window module's privacy-policy dialog, whose agreement is kept
 * until reset. AW: Google's consent SDK (UMP); the privacy-settings buttons are offered where its
 * consent state asks for them (the EU one where GDPR consent applies), and the forms are its own.
 */
public class BcSDK extends Q1Object.Q1UtilsObject implements CmpExt {

    /**
     * Stored value "1" means agreed. reset writes "", and any value other than "1" counts as not
     * agreed.
     */
    private static final String AGREED = "q1_cmp_privacy_agreed";

    private static WindowFunSDKModule window() {
        WindowFunSDKModule window = QModuleApi.getModule("/window/Server");
        // Without a registered window module, the empty implementation stands in, so the calls
        // below never dereference null.
        return window == null ? new EmptyWindowFunSDK() : window;
    }

    private static ConsentInformation consent() {
        // Uses the application context, so this works without an activity; UMP holds the state
        // itself.
        return UserMessagingPlatform.getConsentInformation(Q1ContextWrapper.getContext());
    }

    @Override
    public void updateConsentInfo(Activity activity) {
        if (activity == null) {
            SDKLogger.w("BcSDK no activity to update the consent info on");
            return;
        }
        // Default request parameters are used. The outcome is only logged, so the button checks
        // read whatever state UMP holds when they are called.
        consent().requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
                () -> SDKLogger.d("BcSDK consent status " + consent().getConsentStatus()),
                error -> SDKLogger.w("BcSDK consent info update failed: " + error.getMessage()));
    }

    @Override
    public void showPrivacyPolicy(PrivacyPolicySetting setting, final CMPListener listener) {
        // An earlier agreement answers at once and no dialog is shown.
        if ("1".equals(SpUtils.getString(AGREED))) {
            listener.onAgreed();
            return;
        }
        window().showPrivacyPolicy(new PrivacyPolicyCallback() {
            @Override
            public void onAgreed() {
                // Stored before the listener runs, so a listener that calls showPrivacyPolicy
                // again gets onAgreed without a second dialog.
                SpUtils.putString(AGREED, "1");
                window().releasePrivacyPolicy();
                listener.onAgreed();
            }

            @Override
            public void onRefused() {
                // A refusal is not stored, so the next call shows the dialog again.
                window().releasePrivacyPolicy();
                listener.onRefused();
            }

            @Override
            public void onClickPrivacyPolicy() {
                SDKLogger.d("BcSDK privacy policy opened");
            }

            @Override
            public void onClickUserAgreement() {
                SDKLogger.d("BcSDK user agreement opened");
            }
        });
    }

    @Override
    public void reset() {
        SpUtils.putString(AGREED, "");
    }

    @Override
    public boolean isPrivacySettingsButtonEnabled() {
        // True only for UMP's REQUIRED privacy-options status; NOT_REQUIRED and UNKNOWN both give
        // false.
        return consent().getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    @Override
    public void showPrivacyOptionsForm() {
        Activity activity = Q1ContextWrapper.getTopActivity();
        if (activity == null) {
            SDKLogger.w("BcSDK no activity to show the privacy options on");
            return;
        }
        // Both outcomes go to formDismissed, which only logs; the game is not told.
        UserMessagingPlatform.showPrivacyOptionsForm(activity, this::formDismissed);
    }

    @Override
    public boolean isEuPrivacySettingsButtonEnabled() {
        int status = consent().getConsentStatus();
        // REQUIRED or OBTAINED show the EU button; NOT_REQUIRED and UNKNOWN hide it.
        return status == ConsentInformation.ConsentStatus.REQUIRED || status == ConsentInformation.ConsentStatus.OBTAINED;
    }

    @Override
    public void showEuPrivacyOptionsForm() {
        final Activity activity = Q1ContextWrapper.getTopActivity();
        if (activity == null) {
            SDKLogger.w("BcSDK no activity to show the consent form on");
            return;
        }
        // The form is shown on the same activity it was loaded for, which is why that activity is
        // captured as final.
        UserMessagingPlatform.loadConsentForm(activity, form -> form.show(activity, this::formDismissed),
                error -> SDKLogger.w("BcSDK consent form not loaded: " + error.getMessage()));
    }

    private void formDismissed(FormError error) {
        // A null error means the form closed normally, so the new consent status is logged
        // instead.
        if (error != null) {
            SDKLogger.w("BcSDK form error " + error.getErrorCode() + ": " + error.getMessage());
        } else {
            SDKLogger.d("BcSDK form answered, consent status " + consent().getConsentStatus());
        }
    }

    @Override
    public void requestApi(ExpandData data, ExpandCallback callback) {
    }
}
