/*
 * Facebook login for LoginModule. signIn registers a callback on Facebook's LoginManager, then
 * asks for the public_profile read permission. The result arrives only after LoginModule's
 * onActivityResult passes it to this class's CallbackManager; the token's application id, token
 * string and user id then go to onSignIn. A cancel or a failure becomes a LOGIN_ERROR with its
 * Facebook code.
 */
package com.q1.sdk.login.platform.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.error.LoginCode;
import com.q1.sdk.login.server.LoginPlatformFunIpm;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.login.server.error.LoginErrorType;

import java.util.Collections;

/**
 * Facebook login: the user's access token for the game's Facebook app goes on to the back end.
 */
public class FacebookSDK extends LoginPlatformFunIpm {

    /**
     * One per instance and shared by every signIn; it reports nothing until onActivityResult feeds
     * it a result.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    @Override
    public void signIn(Activity activity, final SignInCallback callback) {
        // Registered before logInWithReadPermissions, so the callback is in place before the
        // result can come back.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                AccessToken token = result.getAccessToken();
                // The user's application id, not a configured one, goes to the back end as
                // openAppId.
                callback.onSignIn(token.getApplicationId(), token.getToken(), token.getUserId());
            }

            @Override
            public void onCancel() {
                callback.onError(new LoginError(PlatformConstants.Facebook, LoginCode.CODE_FACEBOOK_LOGIN_CANCEL.getCode(),
                        "facebook login cancelled", LoginErrorType.LOGIN_ERROR));
            }

            @Override
            public void onError(FacebookException error) {
                callback.onError(new LoginError(PlatformConstants.Facebook, LoginCode.CODE_FACEBOOK_LOGIN_FAIL.getCode(),
                        "facebook login failed: " + error.getMessage(), LoginErrorType.LOGIN_ERROR));
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
    }

    @Override
    public void signOut() {
        // Ends only the Facebook session; LoginModule clears the saved user itself.
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
