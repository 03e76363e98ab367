/*
 * A one-shot reporter a platform uses to end a payment. It reads the pay module's listener from
 * PayFunPlatformManager at the moment of reporting and passes it the failure or a PayResult built
 * from the params set earlier. With no listener, the outcome is only logged.
 */
package com.q1.sdk.pay.callback;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.pay.PayFunPlatformManager;
import com.q1.sdk.pay.server.callback.PlatformPayCallback;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.data.PayResult;
import com.q1.sdk.pay.server.error.PayError;

/**
 * A payment's end, handed to the pay module's listener: {@code PayCallback.with(platform).params(p).fail(e)}.
 */
public class PayCallback extends Q1Object.Q1PayObject {

    private final PlatformConstants platform;
    /**
     * Optional and set by chaining; fail() passes it on as-is, even when it is null.
     */
    private PayParams params;

    private PayCallback(PlatformConstants platform) {
        this.platform = platform;
    }

    public static PayCallback with(PlatformConstants platform) {
        return new PayCallback(platform);
    }

    public PayCallback params(PayParams params) {
        this.params = params;
        return this;
    }

    public void fail(PayError error) {
        // The listener is read at call time rather than stored, so it reflects the latest
        // setPayListener.
        PlatformPayCallback listener = PayFunPlatformManager.getInstance().listener;
        if (listener == null) {
            SDKLogger.w(platform + " 支付失败, 支付模块未设置回调: " + error.getErrorMessage());
            return;
        }
        // The failure goes out with the params given to params(), so the module can tell which
        // order failed.
        listener.onFailed(error, params);
    }

    public void success() {
        PlatformPayCallback listener = PayFunPlatformManager.getInstance().listener;
        if (listener == null) {
            SDKLogger.w(platform + " 支付成功, 支付模块未设置回调: " + params.getSdkOrderID());
            return;
        }
        // Success carries only the params, wrapped in a new PayResult.
        listener.onPaySucceed(new PayResult(params));
    }
}
