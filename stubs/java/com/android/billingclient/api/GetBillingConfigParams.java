// Stand-in for Google Play Billing Library 7.x (com.android.billingclient:billing), GetBillingConfigParams.
package com.android.billingclient.api;

public final class GetBillingConfigParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public GetBillingConfigParams build() {
            return new GetBillingConfigParams();
        }
    }
}
