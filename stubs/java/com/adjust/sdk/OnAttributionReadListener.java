// Stand-in for Adjust's OnAttributionReadListener (com.adjust.sdk:adjust-android 5).
package com.adjust.sdk;

public interface OnAttributionReadListener {
    void onAttributionRead(AdjustAttribution attribution);
}
