package com.q1.sdk.pay.server.data;

/**
 * The player's billing settings in the store: the country of the account.
 */
public class BillingConfigParams {
    public String countryCode;

    public String getCountryCode() {
        return countryCode;
    }
}
