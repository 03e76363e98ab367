package com.q1.sdk.ad.server.callback;

/**
 * Receives Adjust's device id, null before Adjust has one.
 */
public interface OnAdidReadListener {
    void onAdidRead(String adid);
}
