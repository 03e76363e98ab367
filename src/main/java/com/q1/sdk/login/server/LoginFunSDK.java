package com.q1.sdk.login.server;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.login.server.data.LoginParams;
import com.q1.sdk.login.server.data.LoginResult;
import com.q1.sdk.login.server.error.LoginError;

/**
 * The login jobs a login module (and a channel's united module) offers.
 */
public interface LoginFunSDK {

    void login(PlatformConstants platform);

    void autoLogin();

    void refreshSession(LoginCallback callback);

    void guestLogin();

    void bindingThird(PlatformConstants platform);

    void logout(PlatformConstants platform);

    void loginCancel(LoginError error);

    void bcBinding(LoginParams loginParams);

    void unBinding(PlatformConstants platform);

    void logoutAll();

    /**
     * The result of one login call.
     */
    interface LoginCallback {
        void onSuccess(LoginResult result);

        void onError(LoginError error);

        void onLogout();
    }
}
