/*
 * Runs a permission request in two halves. requestPermissions answers at once if everything is
 * already granted; otherwise it stores the callback, optionally shows the rationale, and asks
 * Android with REQUEST_CODE. onRequestPermissionsResult, fed by the activity, matches that code,
 * splits the result into denied names, clears the stored callback and answers it. The two halves
 * share only pendingCallback, so one request is tracked at a time.
 */
package com.q1.sdk.common.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions for the game: asks Android for the ones not granted yet, after showing the
 * game's rationale where Android advises it, and answers the callback once the user has chosen.
 */
public class PermissionManagerImp {

    /**
     * Fixed code that marks this manager's requests; results with any other code are ignored.
     */
    public static final int REQUEST_CODE = 0x5131;

    /**
     * Only one slot. A second request before the first result replaces the first callback, which
     * is then never answered.
     */
    private static PermissionCallback pendingCallback;

    public interface PermissionCallback {
        void onGranted();

        void onDenied(List<String> deniedPermissions);
    }

    /**
     * Every permission must be granted; an empty list gives true.
     */
    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(final Activity activity, String rationale, final String[] permissions,
                                          PermissionCallback callback) {
        if (hasPermission(activity, permissions)) {
            callback.onGranted();
            return;
        }
        pendingCallback = callback;
        boolean explain = false;
        for (String permission : permissions) {
            // With |=, a single permission that Android says to explain is enough to show the
            // rationale.
            explain |= activity.shouldShowRequestPermissionRationale(permission);
        }
        if (explain && !TextUtils.isEmpty(rationale)) {
            // The dialog cannot be cancelled; its only button goes on to the system request.
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok,
                            (dialog, which) -> activity.requestPermissions(permissions, REQUEST_CODE))
                    .show();
        } else {
            activity.requestPermissions(permissions, REQUEST_CODE);
        }
    }

    /**
     * The activity's onRequestPermissionsResult, handed on by the game.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pendingCallback == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A missing grant entry counts as denied. For example, permissions [A, B] with
            // grantResults [GRANTED] leaves denied = [B] and leads to onDenied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        PermissionCallback callback = pendingCallback;
        // Cleared before the callback runs, so a callback that starts a new request keeps its own
        // pending callback.
        pendingCallback = null;
        if (denied.isEmpty()) {
            callback.onGranted();
        } else {
            callback.onDenied(denied);
        }
    }
}
