package com.q1.common.util;

import java.net.MalformedURLException;
import java.net.URL;

public class NetUtils {

    /**
     * The url's host, "" when it is no URL.
     */
    public static String getHost(String url) {
        try {
            return new URL(url).getHost();
        } catch (MalformedURLException e) {
            return "";
        }
    }
}
