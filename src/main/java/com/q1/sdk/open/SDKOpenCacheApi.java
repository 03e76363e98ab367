/*
 * Static storage facade. Each getter and saver forwards its key, and its value where given, to the
 * same-named method of com.q1.sdk.business.open.SDKOpenCacheApi and returns that result unchanged.
 */
package com.q1.sdk.open;

/**
 * 保存数据工具
 */
public class SDKOpenCacheApi {

    /**
     * Takes no key, unlike every other method here.
     */
    public static String getExtKeys() {
        return com.q1.sdk.business.open.SDKOpenCacheApi.getExtKeys();
    }

    public static String getSPStr(String key) {
        return com.q1.sdk.business.open.SDKOpenCacheApi.getSPStr(key);
    }

    public static void saveSpStr(String key, String textStr) {
        com.q1.sdk.business.open.SDKOpenCacheApi.saveSpStr(key, textStr);
    }


    public static boolean getSPBoolean(String key) {
        return com.q1.sdk.business.open.SDKOpenCacheApi.getSPBoolean(key);
    }

    public static void saveSpBoolean(String key, boolean value) {
        com.q1.sdk.business.open.SDKOpenCacheApi.saveSpBoolean(key, value);
    }

    public static int getSpInt(String key) {
        return com.q1.sdk.business.open.SDKOpenCacheApi.getSpInt(key);
    }

    /**
     * Pairs with getSpInt above despite the different naming; saveLong pairs with getLong the same
     * way.
     */
    public static void saveInt(String key, int value) {
        com.q1.sdk.business.open.SDKOpenCacheApi.saveInt(key, value);
    }

    public static long getLong(String key) {
        return com.q1.sdk.business.open.SDKOpenCacheApi.getLong(key);
    }

    public static void saveLong(String key, long value) {
        com.q1.sdk.business.open.SDKOpenCacheApi.saveLong(key, value);
    }
}
