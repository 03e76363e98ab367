/*
 * Reads the game's configuration from the manifest's application meta-data, through the context
 * Q1ContextWrapper holds. Each accessor passes one of the Q1_* keys to getString, which looks up
 * the package's Bundle again on every call. A missing key, a missing Bundle or an unknown package
 * all come back as "", so callers get text rather than null.
 */
package com.q1.sdk.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.q1.common.Q1ContextWrapper;

/**
 * Reads the game's settings from the application's manifest meta-data.
 */
public class MetaUtils {

    private static final String APP_ID = "Q1_APP_ID";
    private static final String APP_KEY = "Q1_APP_KEY";
    private static final String PAY_KEY = "Q1_PAY_KEY";
    private static final String PID = "Q1_PID";
    private static final String RSID = "Q1_RSID";
    private static final String RADID = "Q1_RADID";
    private static final String ENVIRONMENT = "Q1_ENVIRONMENT";

    public static String appId() {
        return getString(APP_ID);
    }

    public static String appKey() {
        return getString(APP_KEY);
    }

    public static String payKey() {
        return getString(PAY_KEY);
    }

    public static String pid() {
        return getString(PID);
    }

    public static String rsid() {
        return getString(RSID);
    }

    public static String radid() {
        return getString(RADID);
    }

    /**
     * 0 release, 1 review, anything else debug; release when the game sets none.
     */
    public static int environment() {
        try {
            // An unset key gives "", which parseInt rejects, so the catch returns 0 (release). A
            // value such as " 1 " is trimmed and parsed as 1.
            return Integer.parseInt(getString(ENVIRONMENT).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The meta-data value as text, "" when the key is not set.
     */
    public static String getString(String key) {
        Context context = Q1ContextWrapper.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // The value is read with Bundle.get rather than getString because a numeric meta-data
            // value comes back as a number, not a String. String.valueOf turns it back into text.
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
