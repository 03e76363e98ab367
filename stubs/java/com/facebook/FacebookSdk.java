// Stand-in for the Facebook SDK's FacebookSdk (facebook-core 17): initialised, as its init provider does at start, from the manifest's app id and client token; a process has one application, so it answers for the running one.
package com.facebook;

import android.app.ActivityThread;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

public final class FacebookSdk {
    private static final String TAG = "FacebookSdk";
    private static Context sApplication;
    private static String sApplicationId;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        Context app = context.getApplicationContext();
        if (app == sApplication) {
            return;
        }
        Bundle meta = null;
        try {
            meta = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        String appId = meta == null ? null : meta.getString("com.facebook.sdk.ApplicationId");
        String clientToken = meta == null ? null : meta.getString("com.facebook.sdk.ClientToken");
        if (TextUtils.isEmpty(appId)) {
            throw new FacebookException("A valid Facebook app id must be set in the AndroidManifest.xml");
        }
        if (TextUtils.isEmpty(clientToken)) {
            throw new FacebookException("A valid Facebook client token must be set in the AndroidManifest.xml");
        }
        sApplication = app;
        sApplicationId = appId;
        Log.i(TAG, "initialized for app " + appId);
    }

    public static synchronized boolean isInitialized() {
        return sApplication != null && sApplication == ActivityThread.currentApplication();
    }

    public static String getApplicationId() {
        return sApplicationId;
    }

    /**
     * Only logs the value; the SDK keeps the flag, which this stub never stores.
     */
    public static void setIsDebugEnabled(boolean enabled) {
        Log.i(TAG, "setIsDebugEnabled " + enabled);
    }

    /**
     * Only logs the behaviour; the SDK adds it to its set of logging behaviours, which this stub
     * never keeps.
     */
    public static void addLoggingBehavior(LoggingBehavior behavior) {
        Log.i(TAG, "addLoggingBehavior " + behavior);
    }
}
