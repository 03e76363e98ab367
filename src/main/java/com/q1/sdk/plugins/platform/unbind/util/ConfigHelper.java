package com.q1.sdk.plugins.platform.unbind.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The unbind plugin's settings, given by the APK's channel: {@code key=value} pairs joined by
 * {@code &}, e.g. {@code isOpen=1&checkId=c1&uuid=u1&account=a1&pwd=p1}. They are kept in memory
 * only, never written to the device.
 */
public class ConfigHelper {
    private static String checkId;
    private static String uuid;
    private static String account;
    private static String pwd;

    private ConfigHelper() {
    }

    public static void setContext(Context context) {
        // Nothing here reads the context: the settings stay in memory.
    }

    /**
     * The channel's pairs; a part without "=" is skipped, and a later key replaces an earlier one.
     */
    public static Map<String, String> decomposeChannel(String channel) {
        Map<String, String> values = new HashMap<>();
        for (String part : channel.split("&")) {
            int split = part.indexOf('=');
            if (split > 0) {
                values.put(part.substring(0, split).trim(), part.substring(split + 1).trim());
            }
        }
        return values;
    }

    public static void setCheckid(String checkId) {
        ConfigHelper.checkId = checkId;
    }

    public static void setUuid(String uuid) {
        ConfigHelper.uuid = uuid;
    }

    public static void setAccount(String account) {
        ConfigHelper.account = account;
    }

    public static void setPwd(String pwd) {
        ConfigHelper.pwd = pwd;
    }
}
