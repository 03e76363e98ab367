/*
 * Reads device identifiers: the Android ID from secure settings, and the wlan0 hardware address
 * from the network interfaces. Each gives "" when it can't be read.
 */
package com.q1.common.util;

import android.content.Context;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceUtils {

    public static String androidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings can return null here, so callers get "" instead.
        return id == null ? "" : id;
    }

    /**
     * wlan0 的 MAC 地址（AA:BB:...），取不到时为 ""
     */
    public static String getLocalMac(Context context) {
        try {
            for (NetworkInterface item : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = item.getHardwareAddress();
                // Interfaces with another name or without a hardware address are skipped, and the
                // first wlan0 that has an address ends the search.
                if (!"wlan0".equals(item.getName()) || mac == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two uppercase hex digits, with a colon before every byte
                    // except the first; bytes {0x0A, 0xFF} give "0A:FF".
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
