/*
 * Holds the identifiers of one completed payment and the product bought, copied from PayParams
 * when the result is built.
 */
package com.q1.sdk.pay.server.data;

import com.q1.sdk.common.constants.PlatformConstants;

/**
 * A payment confirmed by the back end: the game's order, the SDK's order and the store's order.
 */
public class PayResult {
    private final PlatformConstants platform;
    private final String orderNo;
    private final String sdkOrderId;
    private final String platformOrderId;
    private final String productId;

    /**
     * Each value is read once here, so later changes to params do not reach this object.
     */
    public PayResult(PayParams params) {
        this.platform = params.getPlatformConstants();
        this.orderNo = params.getOrderNo();
        this.sdkOrderId = params.getSdkOrderID();
        this.platformOrderId = params.getPlatformOrderId();
        this.productId = params.getProductId();
    }

    public PlatformConstants getPlatform() {
        return platform;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getSdkOrderId() {
        return sdkOrderId;
    }

    public String getPlatformOrderId() {
        return platformOrderId;
    }

    public String getProductId() {
        return productId;
    }
}
