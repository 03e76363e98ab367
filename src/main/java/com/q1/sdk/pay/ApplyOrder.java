/*
 * Places an SDK-platform order for a payment and, once the server returns an order id, hands the
 * payment to the platform module that takes it. order builds one callback, may first wait for a
 * Google product-details lookup, then calls beginOrder. beginOrder reports the order event only on
 * a first attempt and sends the request through startOrder. Retries come back through startRetry
 * with retryAction true, so the report is not repeated. On success the order id and a star-joined
 * id string are stored on the params before the platform SDK's pay runs.
 */
package com.q1.sdk.pay;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.net.CommonResCallbackV1;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.pay.data.OrderEntity;
import com.q1.sdk.pay.net.PayRequest;
import com.q1.sdk.pay.server.EmptyPayFunSDK;
import com.q1.sdk.pay.server.PayFunSDKModule;
import com.q1.sdk.pay.server.callback.ResultCallback;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.extinterface.GooglePayExtInterface;
import com.q1.sdk.report.SDKReporterUtils;

public class ApplyOrder extends Q1Object.Q1PayObject {

    public static void order(final PayParams paymentInfo) {
        // One callback instance serves every attempt, so the retry counter kept inside
        // DefaultOrderCallback carries across retries and the retry limit holds.
        final CommonResCallbackV1<OrderEntity> callback = new DefaultOrderCallback<OrderEntity>(paymentInfo) {

            @Override
            protected void startRetry(int retryCount) {
                // Passes this same callback and retryAction true, so beginOrder resends the order
                // without reporting a new order event.
                beginOrder(paymentInfo, this, true);
            }

            @Override
            protected void orderSuc(String orderId) {
                SDKLogger.d("成功提交SDK平台订单, SDK订单号 = " + orderId);
                paymentInfo.setSdkOrderID(orderId);
                // The extra becomes sdkOrderId*userId*roleId, for example "S1*U2*R3". This field
                // order matches indexes 0, 1 and 2 read by parseSdkOrderId, parseUserId and
                // parseRoleId.
                paymentInfo.setExtra(PayParamsHelper.wrapperOrderInfo(paymentInfo));
                PayFunPlatformManager.getInstance().findSDK(paymentInfo.platformConstants).pay(paymentInfo);
            }

            @Override
            protected void orderFail(String errorMessage) {
            }
        };
        switch (paymentInfo.getPlatformConstants()) {
            case GOOGLE:
                SDKLogger.d("开始查询商品详情（金额货币）");
                PayFunSDKModule sdk = QModuleApi.getModule("/pay/Server");
                // A null module lookup is replaced by EmptyPayFunSDK, so fundPlatformExt below can
                // be called without a null check.
                if (sdk == null) {
                    sdk = new EmptyPayFunSDK();
                }
                DynamicApi extImpl = sdk.fundPlatformExt(PlatformConstants.GOOGLE);
                if (extImpl instanceof GooglePayExtInterface) {
                    ((GooglePayExtInterface) extImpl).querySkuDetails(paymentInfo,
                            new ResultCallback<PayParams>() {
                                @Override
                                public void onResult(PayParams tParams) {
                                    // The order starts only after the lookup calls back, and it
                                    // uses paymentInfo rather than tParams.
                                    beginOrder(paymentInfo, callback, false);
                                }
                            });
                } else {
                    // Without the Google extension there are no details to look up, so the order
                    // is placed at once.
                    beginOrder(paymentInfo, callback, false);
                }
                break;
            default:
                beginOrder(paymentInfo, callback, false);
                break;
        }
    }

    private static void beginOrder(PayParams paymentInfo, CommonResCallbackV1<OrderEntity> callback, boolean retryAction) {
        SDKLogger.d("开始提交SDK平台订单");
        // Only a first attempt reports payOrder, so one payment yields one order event however
        // many retries follow.
        if (!retryAction) {
            SDKReporterUtils.payOrder(paymentInfo.platformConstants.getPlatformTag(), PayParamsHelper.wrapperPayExtraToMap(paymentInfo));
        }
        startOrder(paymentInfo, callback);
    }

    private static void startOrder(PayParams params, CommonResCallbackV1<OrderEntity> callback) {
        // Arguments are positional and must stay in the order PayRequest.order declares them.
        PayRequest.order(
                params.platformConstants,
                params.serverId,
                params.userId,
                params.roleId,
                params.money,
                params.orderItem,
                params.orderNo,
                params.orderSign,
                params.currencyType,
                params.payNotifyUrl,
                params.developerPayload,
                params.googlePayType,
                params.getOrderExt(),
                callback);
    }
}
