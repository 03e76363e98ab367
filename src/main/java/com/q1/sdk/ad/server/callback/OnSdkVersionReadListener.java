package com.q1.sdk.ad.server.callback;

/**
 * Receives the Adjust SDK's version.
 */
public interface OnSdkVersionReadListener {
    void onSdkVersionRead(String sdkVersion);
}
