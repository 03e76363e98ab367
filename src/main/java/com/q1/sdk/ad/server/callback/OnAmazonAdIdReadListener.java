package com.q1.sdk.ad.server.callback;

/**
 * Receives the Amazon advertising id, null when the device has none.
 */
public interface OnAmazonAdIdReadListener {
    void onAmazonAdIdRead(String amazonAdId);
}
