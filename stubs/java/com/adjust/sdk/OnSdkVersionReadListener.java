// Stand-in for Adjust's OnSdkVersionReadListener (com.adjust.sdk:adjust-android 5).
package com.adjust.sdk;

public interface OnSdkVersionReadListener {
    void onSdkVersionRead(String sdkVersion);
}
