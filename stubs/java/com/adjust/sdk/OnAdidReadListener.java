// Stand-in for Adjust's OnAdidReadListener (com.adjust.sdk:adjust-android 5).
package com.adjust.sdk;

public interface OnAdidReadListener {
    void onAdidRead(String adid);
}
