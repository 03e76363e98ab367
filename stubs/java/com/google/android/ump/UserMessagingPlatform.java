// Stand-in for Google's User Messaging Platform (com.google.android.ump): forms are available only where its consent state asks for them.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class UserMessagingPlatform {
    private static final int INVALID_OPERATION = 3;

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    /**
     * Answers at once on the calling thread without loading anything; UMP downloads the form and
     * calls back later.
     */
    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener success,
                                       OnConsentFormLoadFailureListener failure) {
        ConsentInformation information = getConsentInformation(context);
        int status = information.getConsentStatus();
        if (status == ConsentInformation.ConsentStatus.REQUIRED || status == ConsentInformation.ConsentStatus.OBTAINED) {
            success.onConsentFormLoadSuccess(new ConsentForm(information));
        } else {
            failure.onConsentFormLoadFailure(new FormError(INVALID_OPERATION, "No available form for consent status " + status));
        }
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation information = getConsentInformation(activity);
        if (information.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            new ConsentForm(information).show(activity, listener);
        } else {
            listener.onConsentFormDismissed(new FormError(INVALID_OPERATION, "Privacy options form is not required"));
        }
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }
}
