package com.q1.common.util;

import android.content.Context;

/**
 * String resources, also looked up by their name, as the game's settings are.
 */
public class ResUtils {

    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * The string resource of that name, "" when the game defines none.
     */
    public static String getStringValue(Context context, String name) {
        Context ctx = context != null ? context : sContext;
        int id = ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
        return id == 0 ? "" : ctx.getString(id);
    }

    public static String getString(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }
}
