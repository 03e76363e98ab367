package com.q1.sdk.ad.server.callback;

/**
 * Receives the Google advertising id, null when the device has none.
 */
public interface OnGoogleAdIdReadListener {
    void onGoogleAdIdRead(String googleAdId);
}
