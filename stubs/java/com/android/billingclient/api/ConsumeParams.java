// Stand-in for Google Play Billing Library 7.x (com.android.billingclient:billing), ConsumeParams.
package com.android.billingclient.api;

public final class ConsumeParams {
    String purchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final ConsumeParams params = new ConsumeParams();

        public Builder setPurchaseToken(String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * The library throws when no purchase token is set; this build checks nothing.
         */
        public ConsumeParams build() {
            return params;
        }
    }
}
