// Stand-in for Adjust's OnGoogleAdIdReadListener (com.adjust.sdk:adjust-android 5).
package com.adjust.sdk;

public interface OnGoogleAdIdReadListener {
    void onGoogleAdIdRead(String googleAdId);
}
