package com.q1.sdk.ad.server.callback;

import com.q1.sdk.ad.server.data.AdjustAttribution;

/**
 * Receives Adjust's attribution: when it is read, and each time it changes.
 */
public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
