// Stand-in for Adjust's AdjustLinkResolution (com.adjust.sdk:adjust-android 5); there is no redirect service here, so a link resolves to itself, as Adjust answers a link it can't follow.
package com.adjust.sdk;

import android.net.Uri;
import android.util.Log;

public class AdjustLinkResolution {

    public interface AdjustLinkResolutionCallback {
        void resolvedLinkCallback(Uri resolvedLink);
    }

    public static void resolveLink(String url, String[] resolveUrlSuffixArray, AdjustLinkResolutionCallback callback) {
        Log.i(Adjust.TAG, "resolveLink " + url);
        callback.resolvedLinkCallback(url == null ? null : Uri.parse(url));
    }
}
