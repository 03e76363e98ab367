/*
 * A do-nothing LoginFunSDKModule: each login, binding, logout and activity hook has an empty body,
 * so calls through it finish at once with no effect. It never invokes the callback stored by
 * setLoginCallback.
 */
package com.q1.sdk.login.server;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.login.server.data.LoginParams;
import com.q1.sdk.login.server.error.LoginError;

/**
 * 空实现: stands where no login module is registered; every call does nothing.
 */
public class EmptyLoginFunSDK extends LoginFunSDKModule {

    /**
     * Nothing is prepared at app start, so no later call in this class depends on appInit having
     * run.
     */
    @Override
    public void appInit(CommonConfig commonConfig, Application application) {
    }

    @Override
    public void login(PlatformConstants platform) {
    }

    @Override
    public void autoLogin() {
    }

    /**
     * The callback passed in is dropped: onSuccess, onError and onLogout are never called from
     * here, so a caller must not wait on it.
     */
    @Override
    public void refreshSession(LoginCallback callback) {
    }

    @Override
    public void guestLogin() {
    }

    @Override
    public void bindingThird(PlatformConstants platform) {
    }

    @Override
    public void logout(PlatformConstants platform) {
    }

    @Override
    public void loginCancel(LoginError error) {
    }

    @Override
    public void bcBinding(LoginParams loginParams) {
    }

    @Override
    public void unBinding(PlatformConstants platform) {
    }

    @Override
    public void logoutAll() {
    }

    @Override
    public <I extends DynamicApi> I fundPlatformExt(PlatformConstants type) {
        // No platform extension exists here, so a caller of fundPlatformExt gets null for every
        // platform type and has to handle that.
        return null;
    }

    /**
     * The QModule-style init is empty too, so building this module by route does no set-up work.
     */
    @Override
    public void init() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
