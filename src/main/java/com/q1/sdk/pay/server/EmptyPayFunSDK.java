/*
 * Fills the pay module slot with no-op overrides: init and pay start nothing, and a callback set
 * here is dropped, so no payment result is ever reported through this module.
 */
package com.q1.sdk.pay.server;

import android.app.Application;

import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.pay.server.callback.SDKPayCallback;
import com.q1.sdk.pay.server.data.PayParams;

/**
 * 空实现: stands where no pay module is registered; every call does nothing.
 */
public class EmptyPayFunSDK extends PayFunSDKModule {

    @Override
    public void appInit(CommonConfig commonConfig, Application application) {
    }

    @Override
    public <I extends DynamicApi> I fundPlatformExt(PlatformConstants type) {
        // Callers get null for every platform and must handle it.
        return null;
    }

    @Override
    public void init() {
    }

    @Override
    public void pay(PayParams payParams) {
    }

    @Override
    public void setPayCallback(SDKPayCallback callback) {
    }
}
