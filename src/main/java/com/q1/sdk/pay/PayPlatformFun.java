package com.q1.sdk.pay;

import com.q1.sdk.pay.server.callback.PlatformPayCallback;

/**
 * A pay platform with the pay module's callback, which PayFunPlatformManager hands it.
 */
public abstract class PayPlatformFun extends PayPlatformFunIpm {

    protected PlatformPayCallback payCallback;

    public void setPayCallback(PlatformPayCallback payCallback) {
        this.payCallback = payCallback;
    }
}
