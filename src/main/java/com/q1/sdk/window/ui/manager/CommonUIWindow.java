package com.q1.sdk.window.ui.manager;

import android.app.Activity;
import android.app.Dialog;

import com.q1.sdk.window.server.interf.PrivacyPolicyCallback;

/**
 * The windows UIManager shows by key; each builds its dialog from the arguments of show.
 */
public enum CommonUIWindow {

    /**
     * Arguments: the PrivacyPolicyCallback.
     */
    PrivacyPolicyDialog {
        @Override
        Dialog create(Activity activity, Object... args) {
            return new PrivacyPolicyWindow(activity, (PrivacyPolicyCallback) args[0]);
        }
    };

    abstract Dialog create(Activity activity, Object... args);
}
