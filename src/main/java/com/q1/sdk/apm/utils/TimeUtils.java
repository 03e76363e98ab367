/*
 * Formats a millisecond timestamp as a date string through the common TimeUtils.
 */
package com.q1.sdk.apm.utils;

public class TimeUtils {

    public static String getDate2(long timeMillis) {
        return com.q1.common.util.TimeUtils.format(timeMillis);
    }
}
