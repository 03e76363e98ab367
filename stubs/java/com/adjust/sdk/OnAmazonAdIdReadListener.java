// Stand-in for Adjust's OnAmazonAdIdReadListener (com.adjust.sdk:adjust-android 5).
package com.adjust.sdk;

public interface OnAmazonAdIdReadListener {
    void onAmazonAdIdRead(String amazonAdId);
}
