// Stand-in for Adjust's OnIsEnabledListener (com.adjust.sdk:adjust-android 5).
package com.adjust.sdk;

public interface OnIsEnabledListener {
    void onIsEnabledRead(boolean isEnabled);
}
