/*
 * Thin wrappers over android.util.Log that use the tag's enum name. String.valueOf turns a null
 * message into the text "null" instead of failing.
 */
package com.q1.common.util;

import android.util.Log;

import com.q1.common.logsys.entity.Q1Tag;

/**
 * Logcat output under a Q1Tag.
 */
public class CommLogUtils {

    public static void d(Q1Tag tag, String msg) {
        Log.d(tag.name(), String.valueOf(msg));
    }

    public static void i(Q1Tag tag, String msg) {
        Log.i(tag.name(), String.valueOf(msg));
    }

    public static void w(Q1Tag tag, String msg) {
        Log.w(tag.name(), String.valueOf(msg));
    }

    public static void e(Q1Tag tag, String msg) {
        Log.e(tag.name(), String.valueOf(msg));
    }
}
