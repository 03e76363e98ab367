/*
 * Wraps each callback call in a Runnable. The Runnable runs at once when the caller is on the main
 * thread and is otherwise posted to the main looper.
 */
package com.q1.common.net.httpconnection.helper;

import android.os.Handler;
import android.os.Looper;

import com.q1.common.net.callback.ResponseCallback;

/**
 * Hands results to the callbacks on the main thread, in the order dispatched.
 */
public class CallbackHelper {

    /**
     * The raw ResponseCallback accepts any result object, so a result of the wrong type only fails
     * once a typed onSuccess uses it.
     */
    @SuppressWarnings("unchecked")
    public static void dispatchSuccess(final ResponseCallback callback, final Object result) {
        runOnMain(() -> callback.onSuccess(result));
    }

    public static void dispatchFailure(final ResponseCallback callback, final int code, final Throwable throwable) {
        runOnMain(() -> callback.onFailure(code, throwable));
    }

    public static void dispatchFinish(final ResponseCallback callback) {
        runOnMain(callback::onFinish);
    }

    private static void runOnMain(Runnable runnable) {
        // Running inline on the main thread avoids a post; a new Handler is made for each post
        // from other threads.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
