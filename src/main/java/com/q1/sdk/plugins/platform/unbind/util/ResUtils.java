/*
 * Converts dp to pixels using the density of a context stored by setContext.
 */
package com.q1.sdk.plugins.platform.unbind.util;

import android.content.Context;

/**
 * The unbind plugin's sizes, from the application's display metrics.
 */
public class ResUtils {
    private static Context context;

    private ResUtils() {
    }

    /**
     * Keeps the application context, so an activity passed in is not held.
     */
    public static void setContext(Context context) {
        ResUtils.context = context.getApplicationContext();
    }

    /**
     * Rounds to the nearest pixel, so 48 dp at density 1.5 gives 72 px.
     */
    public static int dp2px(float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
