// Stand-in for Adjust's OnAttributionChangedListener (com.adjust.sdk:adjust-android 5).
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
