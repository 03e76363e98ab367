package com.q1.sdk.login.server;

import com.q1.sdk.common.sdk.FunModule;
import com.q1.sdk.common.sdk.FunSDK;

/**
 * Base of the module registered on "/login/Server".
 */
public abstract class LoginFunSDKModule implements FunSDK, FunModule, LoginFunSDK {
    private LoginCallback loginCallback;

    /**
     * The game's callback for every login, binding and logout result; a later call replaces it.
     */
    public void setLoginCallback(LoginCallback callback) {
        this.loginCallback = callback;
    }

    protected LoginCallback getLoginCallback() {
        return loginCallback;
    }
}
