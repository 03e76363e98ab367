/*
 * Static wrapper around the SDKCacheApi singleton for reading and writing cached string, boolean,
 * int and long values by key, plus getExtKeys. Each method forwards unchanged, so defaults for
 * missing keys come from SDKCacheApi.
 */
package com.q1.sdk.business.open;

import com.q1.sdk.business.SDKCacheApi;

public class SDKOpenCacheApi {

    public static String getExtKeys() {
        return SDKCacheApi.getInstance().getExtKeys();
    }

    public static String getSPStr(String key) {
        return SDKCacheApi.getInstance().getSPStr(key);
    }

    public static void saveSpStr(String key, String value) {
        SDKCacheApi.getInstance().saveSpStr(key, value);
    }

    public static boolean getSPBoolean(String key) {
        return SDKCacheApi.getInstance().getSPBoolean(key);
    }

    public static void saveSpBoolean(String key, boolean value) {
        SDKCacheApi.getInstance().saveSpBoolean(key, value);
    }

    public static int getSpInt(String key) {
        return SDKCacheApi.getInstance().getSpInt(key);
    }

    /**
     * Note the naming: saveInt and getLong lack the Sp prefix that their siblings carry, but they
     * reach SDKCacheApi methods with the same names.
     */
    public static void saveInt(String key, int value) {
        SDKCacheApi.getInstance().saveInt(key, value);
    }

    public static long getLong(String key) {
        return SDKCacheApi.getInstance().getLong(key);
    }


    public static void saveLong(String key, long value) {
        SDKCacheApi.getInstance().saveLong(key, value);
    }
}
