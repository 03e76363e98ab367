/*
 * Connects the game to the pay platforms. appInit gives PayFunPlatformManager this module's
 * platformCallback, then initialises every platform. A platform's result reaches platformCallback,
 * which logs it and forwards it to whichever SDKPayCallback the game set most recently.
 * fundPlatformExt looks up a platform's own API by type.
 */
package com.q1.sdk.pay;

import android.app.Application;

import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.pay.server.callback.PlatformPayCallback;
import com.q1.sdk.pay.server.callback.SDKPayCallback;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.data.PayResult;
import com.q1.sdk.pay.server.data.ProductDetail;
import com.q1.sdk.pay.server.error.PayError;

import java.util.List;

/**
 * Pay module registered by PayProvider under "/pay/Server": PaySDK's order flow over the platforms
 * of PayFunPlatformManager, whose results it hands to the game's SDKPayCallback.
 */
public class PayModule extends PaySDK<PayPlatformFun, PayFunPlatformManager> {

    /**
     * Volatile because the game may set it on one thread while platform results arrive on another.
     */
    private volatile SDKPayCallback gameCallback;

    private final PlatformPayCallback platformCallback = new PlatformPayCallback() {
        @Override
        public void onPaySucceed(PayResult payResult) {
            SDKLogger.d("支付成功, SDK订单号 = " + payResult.getSdkOrderId());
            // Read into a local once, so a concurrent setPayCallback(null) cannot clear it between
            // the null check and the call.
            SDKPayCallback callback = gameCallback;
            if (callback != null) {
                callback.onSuccess(payResult);
            }
        }

        // Product-detail results are not forwarded to the game through this callback.
        @Override
        public void onSkuDetailsSucceed(List<ProductDetail> skuDetails) {
        }

        @Override
        public void onFailed(PayError payError, PayParams paymentInfo) {
            SDKLogger.w("支付失败, code = " + payError.getErrorCode() + ", devCode = " + payError.getDevCode()
                    + ", " + payError.getErrorMessage());
            SDKPayCallback callback = gameCallback;
            if (callback != null) {
                callback.onFailed(payError);
            }
        }
    };

    public PayModule() {
        // Every PayModule shares the manager singleton, and with it the same platforms and
        // listener.
        manager = PayFunPlatformManager.getInstance();
    }

    @Override
    public void setPayCallback(SDKPayCallback callback) {
        gameCallback = callback;
    }

    /**
     * The platforms get the module's callback, then their own appInit.
     */
    @Override
    public void appInit(CommonConfig commonConfig, Application application) {
        // The listener is set before any platform initialises, so a result a platform reports
        // during its own appInit still has somewhere to go.
        manager.setPayListener(platformCallback);
        for (PayPlatformFun platform : manager.getAllPlatform()) {
            platform.init(commonConfig, application);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <I extends DynamicApi> I fundPlatformExt(PlatformConstants type) {
        // Unchecked cast: asking for a type other than the platform found throws
        // ClassCastException at the caller, and an unknown platform returns whatever findSDK
        // returns.
        return (I) manager.findSDK(type);
    }
}
