package com.q1.sdk.ad.server.data;

/**
 * The AdMob ad formats.
 */
public enum AdMobileAdType {
    BANNER,
    INTERSTITIAL,
    REWARDED,
    REWARDED_INTERSTITIAL,
    APP_OPEN
}
