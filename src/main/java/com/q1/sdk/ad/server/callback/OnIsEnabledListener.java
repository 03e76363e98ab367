package com.q1.sdk.ad.server.callback;

/**
 * Receives whether Adjust is enabled.
 */
public interface OnIsEnabledListener {
    void onIsEnabledRead(boolean isEnabled);
}
