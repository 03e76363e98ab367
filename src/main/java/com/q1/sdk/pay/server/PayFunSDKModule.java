package com.q1.sdk.pay.server;

import android.content.Intent;
import android.os.Bundle;

import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.common.sdk.FunModule;
import com.q1.sdk.common.sdk.FunSDK;
import com.q1.sdk.pay.PayPlatformFunIpm;
import com.q1.sdk.pay.server.callback.SDKPayCallback;
import com.q1.sdk.pay.server.data.PayParams;

/**
 * Base of the module registered on "/pay/Server": its platforms sit in manager. The activity
 * hooks it does not use do nothing.
 */
public abstract class PayFunSDKModule<S extends PayPlatformFunIpm, M extends CommPlatformManager<S>>
        extends Q1Object.Q1PayObject implements FunSDK, FunModule {

    protected M manager;

    public abstract void pay(PayParams payParams);

    /**
     * The game's callback for every payment's result; a later call replaces it.
     */
    public abstract void setPayCallback(SDKPayCallback callback);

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
