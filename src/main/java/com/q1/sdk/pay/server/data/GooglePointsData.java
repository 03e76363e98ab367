package com.q1.sdk.pay.server.data;

/**
 * A product the player got outside the game (Google Play Points, a Play Store promotion), waiting
 * to be delivered: the game asks for it with requestGooglePoints.
 */
public class GooglePointsData {
    private final String productId;
    private final String orderId;
    private final String purchaseToken;
    private final String purchaseData;
    private final String signature;

    public GooglePointsData(String productId, String orderId, String purchaseToken, String purchaseData, String signature) {
        this.productId = productId;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.purchaseData = purchaseData;
        this.signature = signature;
    }

    public String getProductId() {
        return productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getPurchaseData() {
        return purchaseData;
    }

    public String getSignature() {
        return signature;
    }
}
