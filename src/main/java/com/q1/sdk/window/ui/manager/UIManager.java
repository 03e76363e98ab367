package com.q1.sdk.window.ui.manager;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.common.utils.SDKLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a CommonUIWindow on the top activity and keeps it by key until release. Both run on the
 * main thread, in call order.
 */
public class UIManager {

    private static final UIManager INSTANCE = new UIManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Object, Dialog> windows = new HashMap<>();

    public static UIManager getInstance() {
        return INSTANCE;
    }

    /**
     * A window already shown under the key is replaced.
     */
    public void show(Object key, Object... args) {
        main.post(() -> {
            Activity activity = Q1ContextWrapper.getTopActivity();
            if (activity == null) {
                SDKLogger.w("UIManager no activity to show " + key);
                return;
            }
            Dialog window = ((CommonUIWindow) key).create(activity, args);
            Dialog old = windows.put(key, window);
            if (old != null) {
                old.dismiss();
            }
            window.show();
        });
    }

    public void release(Object key) {
        main.post(() -> {
            Dialog window = windows.remove(key);
            if (window != null) {
                window.dismiss();
            }
        });
    }
}
