/*
 * Reads and writes single values in one private SharedPreferences file named by SP_NAME, which is
 * fetched from Q1ContextWrapper's context on every call. Writes use apply, so memory is updated at
 * once and the disk write happens in the background; a read right after a put already sees the new
 * value.
 */
package com.q1.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.q1.common.Q1ContextWrapper;

/**
 * Plain values in the SDK's SharedPreferences.
 */
public class SpUtils {

    private static final String SP_NAME = "q1_sdk_sp";

    private static SharedPreferences sp() {
        // Every method here depends on Q1ContextWrapper.getContext returning a context.
        return Q1ContextWrapper.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key reads as "", not null.
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply doesn't report whether the disk write succeeded.
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }
}
