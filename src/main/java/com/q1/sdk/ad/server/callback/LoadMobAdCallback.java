package com.q1.sdk.ad.server.callback;

/**
 * Answers an AdMob load.
 */
public interface LoadMobAdCallback {
    void onLoadFail(String adId, String message);
}
