// Stand-in for Google's User Messaging Platform (com.google.android.ump) consent form: a plain dialog whose choice is kept in the consent state.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

public class ConsentForm {
    private final ConsentInformation information;

    ConsentForm(ConsentInformation information) {
        this.information = information;
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Your privacy choices")
                .setPositiveButton("Consent", (dialog, which) -> choose("granted", listener))
                .setNegativeButton("Do not consent", (dialog, which) -> choose("denied", listener))
                .setCancelable(false)
                .show();
    }

    /**
     * UMP forms write IABTCF keys to the default preferences; this stub stores only granted or
     * denied in its own file.
     */
    private void choose(String consent, OnConsentFormDismissedListener listener) {
        information.store.edit().putString("consent", consent).apply();
        Log.i("UMP", "consent " + consent);
        listener.onConsentFormDismissed(null);
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
