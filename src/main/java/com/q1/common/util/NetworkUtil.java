/*
 * Reports the transport type of the active connection from ConnectivityManager, and finds a local
 * IP address by walking the network interfaces.
 */
package com.q1.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtil {

    /**
     * 当前网络类型：WIFI、MOBILE、ETHERNET、NONE
     */
    public static String getNetMode(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager leaves the capabilities null, which is reported as "NONE".
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return "NONE";
        }
        // The transports are checked in this order, so a network that has both Wi-Fi and cellular
        // reports "WIFI".
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "WIFI";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "MOBILE";
        }
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ? "ETHERNET" : "NONE";
    }

    /**
     * 本机第一个非回环地址，取不到时为 ""
     */
    public static String getIpAddress(boolean useIPv4) {
        try {
            for (NetworkInterface item : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(item.getInetAddresses())) {
                    // Chooses by address family: useIPv4 true takes only Inet4Address, false takes
                    // any other address such as IPv6. The first match across all interfaces wins.
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
                        String host = address.getHostAddress();
                        int scope = host.indexOf('%');
                        // Drops an IPv6 scope suffix, so "fe80::1%wlan0" becomes "fe80::1".
                        return scope < 0 ? host : host.substring(0, scope);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while walking the interfaces is printed and the method falls through to
            // "".
            e.printStackTrace();
        }
        return "";
    }
}
