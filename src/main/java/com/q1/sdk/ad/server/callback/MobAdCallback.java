package com.q1.sdk.ad.server.callback;

/**
 * Answers an AdMob show.
 */
public interface MobAdCallback {
    void onShowFail(String adId, String message);
}
