// Stand-in for Google Play Billing Library 7.x (com.android.billingclient:billing), AcknowledgePurchaseParams.
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    String purchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();

        public Builder setPurchaseToken(String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * Returns the builder's one object and accepts a missing token, where Play Billing's build
         * throws IllegalArgumentException without one.
         */
        public AcknowledgePurchaseParams build() {
            return params;
        }
    }
}
