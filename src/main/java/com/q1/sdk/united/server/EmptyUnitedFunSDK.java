/*
 * Stands in as a do-nothing implementation of the united SDK module. Every login, payment,
 * binding, logout and Activity-lifecycle override has an empty body, so callers can invoke any of
 * them safely at any time. The only value-returning override, createPlatformManager, yields null.
 * Picking this class therefore switches off all platform behaviour without changing any call
 * sites.
 */
package com.q1.sdk.united.server;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.login.server.LoginFunSDK;
import com.q1.sdk.login.server.data.LoginParams;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.pay.server.data.PayParams;

/**
 * 空实现
 */

public class EmptyUnitedFunSDK extends UnitedSDKModule {
    /**
     * Does nothing, so no configuration or Application state is kept and later calls need no prior
     * setup.
     */
    @Override
    public void appInit(CommonConfig commonConfig, Application application) {
    }

    @Override
    protected void onCreatePayCallback() {
    }

    @Override
    protected void onCreateLoginCallback() {
    }

    @Override
    public CommPlatformManager createPlatformManager() {
        // Callers must handle a null manager, because this module creates no platform manager.
        return null;
    }

    /**
     * No login flow starts here and no callback fires, so code waiting for a login result never
     * receives one.
     */
    @Override
    public void login(PlatformConstants platform) {
    }

    @Override
    public void autoLogin() {
    }

    @Override
    public void refreshSession(LoginFunSDK.LoginCallback callback) {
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

    /**
     * The payment request is dropped without any success or failure report.
     */
    @Override
    public void pay(PayParams payParams) {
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
    public void init() {
    }

    /**
     * Lifecycle forwards from the host Activity are accepted and ignored, in any order.
     */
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

    /**
     * Activity results are swallowed, so no request code is ever handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
