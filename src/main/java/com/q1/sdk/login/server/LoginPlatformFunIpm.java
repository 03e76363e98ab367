package com.q1.sdk.login.server;

import android.app.Activity;
import android.content.Intent;

import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;
import com.q1.sdk.login.server.error.LoginError;

/**
 * Base of a login platform (com.q1.sdk.login.platform.<tag>.<Tag>SDK): it signs the player in to
 * the third party and hands its app id, token and user id on to the login module.
 */
public abstract class LoginPlatformFunIpm extends Q1Object.Q1LoginObject implements DynamicApi {

    public abstract void signIn(Activity activity, SignInCallback callback);

    /**
     * Forgets the platform's signed-in account on this device.
     */
    public abstract void signOut();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public void requestApi(ExpandData data, ExpandCallback callback) {
    }

    /**
     * The platform's sign-in result.
     */
    public interface SignInCallback {
        void onSignIn(String openAppId, String token, String openId);

        void onError(LoginError error);
    }
}
