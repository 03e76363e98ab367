package com.q1.sdk.cmp.server.callback;

/**
 * The player's answer to the privacy-policy dialog. A player who agreed before is answered
 * onAgreed at once, without the dialog, until SDKOpenCmpApi.reset.
 */
public interface CMPListener {
    void onAgreed();

    void onRefused();
}
