package com.q1.sdk.ad.server.callback;

import android.net.Uri;

/**
 * Receives the link a short link resolves to.
 */
public interface AdjustLinkResolutionListener {
    void resolvedLinkCallback(Uri resolvedLink);
}
