/*
 * Callback through which a pay platform reports a completed payment, fetched product details, or a
 * failure.
 */
package com.q1.sdk.pay.server.callback;

import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.data.PayResult;
import com.q1.sdk.pay.server.data.ProductDetail;
import com.q1.sdk.pay.server.error.PayError;

import java.util.List;

/**
 * What a pay platform tells the pay module.
 */
public interface PlatformPayCallback {
    void onPaySucceed(PayResult payResult);

    void onSkuDetailsSucceed(List<ProductDetail> skuDetails);

    /**
     * paymentInfo is the order the failure belongs to.
     */
    void onFailed(PayError payError, PayParams paymentInfo);
}
