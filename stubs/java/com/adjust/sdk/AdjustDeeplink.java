// Stand-in for Adjust's AdjustDeeplink (com.adjust.sdk:adjust-android 5): a deeplink the app was opened with.
package com.adjust.sdk;

import android.net.Uri;

public class AdjustDeeplink {
    final Uri url;

    public AdjustDeeplink(Uri url) {
        this.url = url;
    }
}
