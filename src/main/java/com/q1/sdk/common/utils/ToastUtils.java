/*
 * Shows short toasts with the context Q1ContextWrapper holds. Each toast is posted to a
 * main-looper Handler, so callers on any thread, network callbacks included, can use these
 * methods.
 */
package com.q1.sdk.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.q1.common.Q1ContextWrapper;

/**
 * Short tips for the player, shown on the main thread.
 */
public class ToastUtils {

    public static void showTips(int resId) {
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(Q1ContextWrapper.getContext(), resId, Toast.LENGTH_SHORT).show());
    }

    public static void showTips(String text) {
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(Q1ContextWrapper.getContext(), text, Toast.LENGTH_SHORT).show());
    }
}
