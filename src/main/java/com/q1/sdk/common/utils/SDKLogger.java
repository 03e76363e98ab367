/*
 * Forwards debug, info, warning and error messages to CommLogUtils at the matching level, always
 * with the Q1SDK_Android tag so the SDK's lines can be filtered apart.
 */
package com.q1.sdk.common.utils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;

/**
 * The SDK's own log lines, under the Q1SDK_Android tag.
 */
public class SDKLogger {

    public static void d(String msg) {
        CommLogUtils.d(Q1Tag.Q1SDK_Android, msg);
    }

    public static void i(String msg) {
        CommLogUtils.i(Q1Tag.Q1SDK_Android, msg);
    }

    public static void w(String msg) {
        CommLogUtils.w(Q1Tag.Q1SDK_Android, msg);
    }

    public static void e(String msg) {
        CommLogUtils.e(Q1Tag.Q1SDK_Android, msg);
    }
}
