package com.q1.sdk.ad.server.callback;

import android.net.Uri;

/**
 * Receives the last deeplink Adjust processed, null when none.
 */
public interface OnLastDeeplinkReadListener {
    void onLastDeeplinkRead(Uri deeplink);
}
