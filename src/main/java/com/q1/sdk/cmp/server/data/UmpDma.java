package com.q1.sdk.cmp.server.data;

/**
 * The player's consent for the EU's Digital Markets Act, as the game read it from Google's consent
 * SDK (UMP): whether the player is in the EEA, and each Google consent type granted or denied.
 * The game hands it to the ad and analytics SDKs through SDKOpenAdApi.
 */
public class UmpDma {

    private final boolean eea;
    private final boolean adStorage;
    private final boolean analyticsStorage;
    private final boolean adUserData;
    private final boolean adPersonalization;

    public UmpDma(boolean eea, boolean adStorage, boolean analyticsStorage, boolean adUserData,
                  boolean adPersonalization) {
        this.eea = eea;
        this.adStorage = adStorage;
        this.analyticsStorage = analyticsStorage;
        this.adUserData = adUserData;
        this.adPersonalization = adPersonalization;
    }

    public boolean isEea() {
        return eea;
    }

    public boolean isAdStorage() {
        return adStorage;
    }

    public boolean isAnalyticsStorage() {
        return analyticsStorage;
    }

    public boolean isAdUserData() {
        return adUserData;
    }

    public boolean isAdPersonalization() {
        return adPersonalization;
    }
}
