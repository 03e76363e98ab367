/*
 * Small string helpers built on okhttp's HttpUrl and a plain StringBuilder.
 */
package com.q1.common.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.HttpUrl;

public class StringUtil {

    /**
     * The url's query parameters, decoded.
     */
    public static Map<String, Object> getParameter(String url) {
        // HttpUrl.get throws IllegalArgumentException on a malformed URL, and for a repeated query
        // name only the first value is kept.
        HttpUrl httpUrl = HttpUrl.get(url);
        Map<String, Object> map = new HashMap<>();
        for (String name : httpUrl.queryParameterNames()) {
            map.put(name, httpUrl.queryParameter(name));
        }
        return map;
    }

    /**
     * "key=value&key=value" in the map's order.
     */
    public static String convertMap2String(Map<String, Object> map) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            // Keys and values are not URL-encoded, and a null value is written as "null"; {a=1,
            // b=null} gives "a=1&b=null" in the map's iteration order.
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.toString();
    }

    public static String toLowerCaseEN(String str) {
        return str.toLowerCase(Locale.ENGLISH);
    }
}
