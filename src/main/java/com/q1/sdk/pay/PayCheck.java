/*
 * Sends a purchase's platform data and signature to the server for confirmation and picks the
 * command by platform. The developer payload is JSON of the user, role and order map from
 * PayParamsHelper, except for Huawei, which sends the literal "huawei". Results come back through
 * PayPlatformDefCallback. Its three overrides forward to the caller's callback only when one was
 * given.
 */
package com.q1.sdk.pay;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.net.Router;
import com.q1.sdk.pay.callback.PayPlatformDefCallback;
import com.q1.sdk.pay.net.PayRequest;
import com.q1.sdk.pay.server.callback.PlatformPayCallback;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.data.PayResult;
import com.q1.sdk.pay.server.data.ProductDetail;
import com.q1.sdk.pay.server.error.PayError;

import java.util.List;

public class PayCheck {

    public static void orderConfirm(final PayParams paymentInfo) {
        // Confirms with no caller callback, so the overrides below forward nothing.
        orderConfirm(paymentInfo, null);
    }

    public static void orderConfirm(final PayParams paymentInfo, final PlatformPayCallback platformPayCallback) {
        String developerPayload = GsonUtils.toJson(PayParamsHelper.wrapperDeveloperPayloadToMap(paymentInfo));
        // Replaces the payload after the JSON has already been built, so for Huawei the map is
        // computed but not sent.
        if (paymentInfo.getPlatformConstants() == PlatformConstants.Huawei) {
            developerPayload = "huawei";
        }

        PayRequest.orderConfirm(
                getCmdForPayType(paymentInfo.getPlatformConstants()),
                paymentInfo.getPlatformPurchaseData(),
                paymentInfo.getPlatformDataSignature(),
                developerPayload,
                new PayPlatformDefCallback(paymentInfo) {
                    @Override
                    public void onPaySucceed(PayResult payResult) {
                        if (platformPayCallback != null) {
                            platformPayCallback.onPaySucceed(payResult);
                        }
                    }

                    @Override
                    public void onSkuDetailsSucceed(List<ProductDetail> skuDetails) {
                        if (platformPayCallback != null) {
                            platformPayCallback.onSkuDetailsSucceed(skuDetails);
                        }
                    }

                    @Override
                    public void onFailed(PayError payError, PayParams paymentInfo) {
                        if (platformPayCallback != null) {
                            platformPayCallback.onFailed(payError, paymentInfo);
                        }
                    }
                }
        );
    }

    /**
     * Any platform not named here, such as GOOGLE or Catappult, falls through to
     * GoogleOrderConfirm.
     */
    private static Router.Cmd getCmdForPayType(PlatformConstants platformEnumNew) {
        if (platformEnumNew == PlatformConstants.OneStore) {
            return Router.Cmd.OneStoreOrderConfirm;
        } else if (platformEnumNew == PlatformConstants.Huawei) {
            return Router.Cmd.HuaWeiOrderConfirm;
        } else if (platformEnumNew == PlatformConstants.Amazon) {
            return Router.Cmd.AmazonOrderConfirm;
        } else {
            return Router.Cmd.GoogleOrderConfirm;
        }

    }
}
