// Stand-in for Google's User Messaging Platform (com.google.android.ump) consent state: kept in its own SharedPreferences; the player's region is taken from the activity's locale.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class ConsentInformation {
    // the EEA, the UK and Switzerland, where UMP asks for GDPR consent
    private static final List<String> CONSENT_REGIONS = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE",
            "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES",
            "SE", "IS", "LI", "NO", "GB", "CH");

    final SharedPreferences store;

    ConsentInformation(Context context) {
        store = context.getSharedPreferences("com.google.android.ump", Context.MODE_PRIVATE);
    }

    /**
     * The parameters and failure listener go unused and success comes at once on this thread; UMP
     * asks Google's servers and answers later.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener success,
                                         OnConsentInfoUpdateFailureListener failure) {
        String region = activity.getResources().getConfiguration().getLocales().get(0).getCountry();
        boolean applies = CONSENT_REGIONS.contains(region);
        store.edit().putBoolean("gdpr_applies", applies).apply();
        Log.i("UMP", "consent info for region " + region + ": status " + getConsentStatus());
        success.onConsentInfoUpdateSuccess();
    }

    public int getConsentStatus() {
        if (!store.contains("gdpr_applies")) {
            return ConsentStatus.UNKNOWN;
        }
        if (!store.getBoolean("gdpr_applies", false)) {
            return ConsentStatus.NOT_REQUIRED;
        }
        return store.contains("consent") ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        if (!store.contains("gdpr_applies")) {
            return PrivacyOptionsRequirementStatus.UNKNOWN;
        }
        return store.getBoolean("gdpr_applies", false) ? PrivacyOptionsRequirementStatus.REQUIRED
                : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }

    public @interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public enum PrivacyOptionsRequirementStatus {
        NOT_REQUIRED, REQUIRED, UNKNOWN
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
