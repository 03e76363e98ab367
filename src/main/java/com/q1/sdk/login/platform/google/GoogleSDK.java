/*
 * Google sign-in for LoginModule. signIn keeps the caller's callback and starts Google's sign-in
 * screen with RC_SIGN_IN. onActivityResult, reached through LoginModule, takes that callback once
 * and reports either the account's id token and id, a cancel, or a failure. The client is rebuilt
 * from the client-id string resource on each call, and the same value goes on as the app id.
 */
package com.q1.sdk.login.platform.google;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.ResUtils;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.ResStringConstants;
import com.q1.sdk.common.error.LoginCode;
import com.q1.sdk.login.server.LoginPlatformFunIpm;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.login.server.error.LoginErrorType;

/**
 * Google sign-in: the account's id token for the game's OAuth client id
 * (Q1_BC_GOOGLE_PLAY_CLIENT_ID) goes on to the back end.
 */
public class GoogleSDK extends LoginPlatformFunIpm {
    /**
     * Only results carrying this request code are handled; all others are left to the other
     * platforms.
     */
    private static final int RC_SIGN_IN = 9001;

    /**
     * Holds only the latest signIn's callback, so a second signIn before a result replaces the
     * first, which never hears back.
     */
    private SignInCallback callback;

    private static String clientId() {
        return ResUtils.getStringValue(Q1ContextWrapper.getContext(), ResStringConstants.Q1_BC_GOOGLE_PLAY_CLIENT_ID);
    }

    private static GoogleSignInClient client() {
        return GoogleSignIn.getClient(Q1ContextWrapper.getContext(),
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(clientId()).build());
    }

    @Override
    public void signIn(Activity activity, SignInCallback callback) {
        this.callback = callback;
        activity.startActivityForResult(client().getSignInIntent(), RC_SIGN_IN);
    }

    @Override
    public void signOut() {
        // Builds a fresh client with the same options and signs it out.
        client().signOut();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_SIGN_IN || callback == null) {
            return;
        }
        // Cleared before reporting, so a repeated or late RC_SIGN_IN result finds no callback and
        // is ignored.
        SignInCallback target = callback;
        callback = null;
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        // A successful task wins even if resultCode says cancelled; only a failed task is split by
        // resultCode into a cancel or a failure.
        if (task.isSuccessful()) {
            GoogleSignInAccount account = task.getResult();
            target.onSignIn(clientId(), account.getIdToken(), account.getId());
        } else if (resultCode == Activity.RESULT_CANCELED) {
            target.onError(new LoginError(PlatformConstants.GOOGLE, LoginCode.CODE_GOOGLE_LOGIN_CANCEL.getCode(),
                    "google sign-in cancelled", LoginErrorType.LOGIN_ERROR));
        } else {
            target.onError(new LoginError(PlatformConstants.GOOGLE, LoginCode.CODE_GOOGLE_LOGIN_FAIL.getCode(),
                    "google sign-in failed: " + task.getException().getMessage(), LoginErrorType.LOGIN_ERROR));
        }
    }
}
