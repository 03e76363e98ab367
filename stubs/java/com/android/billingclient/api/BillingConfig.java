// Stand-in for Google Play Billing Library 7.x (com.android.billingclient:billing), BillingConfig: the player's Play country.
package com.android.billingclient.api;

public final class BillingConfig {
    private final String countryCode;

    BillingConfig(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
