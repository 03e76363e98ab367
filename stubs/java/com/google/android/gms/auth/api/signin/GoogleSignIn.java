// Stand-in for Google sign-in's GoogleSignIn (play-services-auth): the device's one Google account signs in, with an id token for the client id the sign-in screen was given.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    static final String ACCOUNT_ID = "104857600000000000001";

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /**
     * The sign-in screen's answer: without a client id (or when cancelled) it fails, as Google's
     * DEVELOPER_ERROR and SIGN_IN_CANCELLED do.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String clientId = data == null ? null : data.getStringExtra(GoogleSignInClient.EXTRA_CLIENT_ID);
        if (TextUtils.isEmpty(clientId)) {
            return new Task<>(null, new Exception(data == null ? "12501: sign-in cancelled" : "10: no server client id"));
        }
        return new Task<>(new GoogleSignInAccount(ACCOUNT_ID, "google-id-token." + clientId + "." + ACCOUNT_ID), null);
    }
}
