// Stand-in for Adjust's OnLastDeeplinkReadListener (com.adjust.sdk:adjust-android 5).
package com.adjust.sdk;

import android.net.Uri;

public interface OnLastDeeplinkReadListener {
    void onLastDeeplinkRead(Uri deeplink);
}
