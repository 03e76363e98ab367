/*
 * Serves as the base pay module: it validates a pay request and routes it either straight to a
 * platform module or through SDK order placement. pay fills derived fields, reports the click and
 * rejects another click within 2000 ms before calling payOrderRequest. Non-default channels call
 * the platform module's pay without an order. The default channel requires the module, a pay key
 * outside debug and valid params before ApplyOrder.order. Each rejection goes to the listener held
 * by PayFunPlatformManager.
 */
package com.q1.sdk.pay;

import android.text.TextUtils;

import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.ChannelType;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.common.utils.MetaUtils;
import com.q1.sdk.pay.server.PayFunSDKModule;
import com.q1.sdk.pay.server.callback.PlatformPayCallback;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.error.PayError;
import com.q1.sdk.pay.server.error.PayErrorType;
import com.q1.sdk.report.SDKReporterUtils;

public abstract class PaySDK<S extends PayPlatformFunIpm, M extends CommPlatformManager<S>>
        extends PayFunSDKModule<S, M> {

    /**
     * Stores the time of the last accepted click. Starting at 0 lets the first click pass.
     */
    private long mLastTimestamp = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Each loaded platform re-queries its purchases whenever the module resumes.
        for (S item : manager.getAllPlatform()) {
            item.queryPurchase();
        }
    }

    @Override
    public void pay(final PayParams paymentInfo) {
        // Runs before payBegin so the reported map already contains productId and the other
        // derived fields.
        PayParamsHelper.createPaymentInfo(paymentInfo);
        // 【支付】开始点击
        SDKReporterUtils.payBegin(paymentInfo.platformConstants.getPlatformTag(),
                PayParamsHelper.wrapperPayExtraToMap(paymentInfo));
        // Checked after the begin report, so rejected repeat clicks are still reported as a begin.
        if (isRepeatPayClick()) {
            getPayCallback(paymentInfo.getPlatformConstants())
                    .onFailed(
                            new PayError(
                                    PlatformConstants.BC,
                                    "1002",
                                    "2000毫秒内重复点击支付",
                                    PayErrorType.Q1_CALLS_FREQUENT)
                            , paymentInfo
                    );
            return;
        }
        payOrderRequest(paymentInfo);
    }

    private void payOrderRequest(PayParams paymentInfo) {
        int channelType = CommonConfig.getChannelType();
        // Only the default channel places an SDK order, while other channels pass the payment
        // straight to their module.
        if (channelType != ChannelType.CHANNEL_DEFAULT.getChanelCode()) {
            SDKLogger.d("联运渠道不需要下单 , channelType:" + channelType);
            PayPlatformFunIpm commSDK = manager.findSDK(paymentInfo.platformConstants);
            if (commSDK != null) {
                commSDK.pay(paymentInfo);
            } else {
                getPayCallback(paymentInfo.getPlatformConstants()).onFailed(
                        new PayError(
                                PlatformConstants.BC,
                                "1003", "没有找到对应的联运模块，请检查是否已经集成",
                                PayErrorType.Q1_MODULE_IMPORT_ERROR),
                        paymentInfo);
            }
            return;
        }

        PayPlatformFunIpm commSDK = manager.findSDK(paymentInfo.platformConstants);
        // This only checks that the module exists, and ApplyOrder later looks it up again through
        // PayFunPlatformManager.
        if (commSDK == null) {
            getPayCallback(paymentInfo.getPlatformConstants())
                    .onFailed(
                            new PayError(
                                    PlatformConstants.BC,
                                    "1004",
                                    "没有找到对应的冰川支付模块，请检查是否已经集成",
                                    PayErrorType.Q1_MODULE_IMPORT_ERROR),
                            paymentInfo
                    );
            return;
        }
        if (checkOrderParams(paymentInfo)) {
            ApplyOrder.order(paymentInfo);
        }
    }

    private boolean isRepeatPayClick() {
        long currentTimestamp = System.currentTimeMillis();
        // The window is measured from the last accepted click, and exactly 2000 ms counts as a
        // repeat. For example, with the last accepted click at 10000 and now 11500, the difference
        // of 1500 is rejected and the timestamp stays 10000.
        if (currentTimestamp - mLastTimestamp > 2000) {
            mLastTimestamp = currentTimestamp;
            return false;
        }
        return true;
    }

    private boolean checkOrderParams(PayParams paymentInfo) {
        // The pay key is required only outside debug builds.
        if (!CommonConfig.isDebug() && TextUtils.isEmpty(MetaUtils.payKey())) {
            getPayCallback(paymentInfo.getPlatformConstants())
                    .onFailed(
                            new PayError(
                                    PlatformConstants.BC,
                                    "1005",
                                    "Q1_PAY_KEY未配置配置，请在AndroidManifest.xml中配置",
                                    PayErrorType.Q1_PAYKEY_CONFIG_EMPTY),
                            paymentInfo
                    );
            SDKLogger.w("Q1_PAY_KEY未配置配置");
            return false;
        }
        // checkInvalid returns null when the params are acceptable and otherwise returns the error
        // to report.
        PayError error = paymentInfo.checkInvalid();
        if (error != null) {
            getPayCallback(paymentInfo.getPlatformConstants()).onFailed(error, paymentInfo);
            SDKLogger.w("游戏传入非法参数, 错误信息: " + error.getErrorMessage());
            return false;
        }
        return true;
    }

    private PlatformPayCallback getPayCallback(PlatformConstants platformConstants) {
        // The platform argument is not used, so every platform shares one listener, and
        // setPayListener must have run before a failure is reported here.
        return PayFunPlatformManager.getInstance().listener;
    }

    @Override
    public void init() {

    }

}
