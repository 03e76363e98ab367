// Stand-in for Google Play Billing Library 7.x (com.android.billingclient:billing), QueryPurchasesParams.
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    String productType;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final QueryPurchasesParams params = new QueryPurchasesParams();

        public Builder setProductType(String productType) {
            params.productType = productType;
            return this;
        }

        /**
         * The library throws when no product type is set; this build checks nothing.
         */
        public QueryPurchasesParams build() {
            return params;
        }
    }
}
