// Stand-in for Adjust's OAID plugin (com.adjust.sdk:adjust-android-oaid): whether Adjust reads the device's OAID.
package com.adjust.sdk.oaid;

import android.content.Context;
import android.util.Log;

public class AdjustOaid {
    public static void readOaid(Context context) {
        Log.i("Adjust", "readOaid");
    }

    public static void doNotReadOaid() {
        Log.i("Adjust", "doNotReadOaid");
    }
}
