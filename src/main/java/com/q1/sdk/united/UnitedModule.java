/*
 * Channel module whose login and pay calls all go to the login and pay modules held by
 * WindowFunHandler, looked up again on each call. Its platform manager is UnitedPlatformManager's
 * shared instance. The init, lifecycle and activity-result hooks do nothing.
 */
package com.q1.sdk.united;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.login.server.LoginFunSDKModule;
import com.q1.sdk.login.server.data.LoginParams;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.united.server.UnitedSDKModule;
import com.q1.sdk.window.widgets.WindowFunHandler;

/**
 * Channel (united) module registered by UnitedProvider under "/united/Server". Its platforms (TW,
 * TW3) come from UnitedPlatformManager; its login and pay are the SDK's login and pay modules.
 */
public class UnitedModule extends UnitedSDKModule {

    private static LoginFunSDKModule login() {
        // Not cached, so each call uses whatever login module WindowFunHandler holds at that
        // moment.
        return WindowFunHandler.getInstance().getLoginSdk();
    }

    @Override
    public CommPlatformManager createPlatformManager() {
        // The same shared instance on every call.
        return UnitedPlatformManager.getInstance();
    }

    @Override
    public void pay(PayParams payParams) {
        // The pay module gets the params unchanged and answers through its own callbacks.
        WindowFunHandler.getInstance().getPaySdk().pay(payParams);
    }

    /**
     * The game's pay and login callbacks stay with the pay and login modules: nothing to create.
     */
    @Override
    protected void onCreatePayCallback() {
    }

    @Override
    protected void onCreateLoginCallback() {
    }

    @Override
    public void login(PlatformConstants platform) {
        // Each login call below forwards its argument unchanged to the login module.
        login().login(platform);
    }

    @Override
    public void autoLogin() {
        login().autoLogin();
    }

    @Override
    public void refreshSession(LoginCallback callback) {
        // The callback is passed through, so the login module answers the caller directly.
        login().refreshSession(callback);
    }

    @Override
    public void guestLogin() {
        login().guestLogin();
    }

    @Override
    public void bindingThird(PlatformConstants platform) {
        login().bindingThird(platform);
    }

    @Override
    public void logout(PlatformConstants platform) {
        login().logout(platform);
    }

    @Override
    public void loginCancel(LoginError error) {
        login().loginCancel(error);
    }

    @Override
    public void bcBinding(LoginParams loginParams) {
        login().bcBinding(loginParams);
    }

    @Override
    public void unBinding(PlatformConstants platform) {
        login().unBinding(platform);
    }

    @Override
    public void logoutAll() {
        // Covers every platform in one call, as the login module decides.
        login().logoutAll();
    }

    @Override
    public void appInit(CommonConfig commonConfig, Application application) {
    }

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
