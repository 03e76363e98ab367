/*
 * Share module that sends share requests to the Facebook platform held by SharePlatformManager. It
 * relays each activity result to every share platform so their dialogs can report an outcome.
 * fundPlatformExt hands out a platform cast to the caller's expected type. The app and activity
 * lifecycle hooks do nothing.
 */
package com.q1.sdk.share;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.FunModule;
import com.q1.sdk.common.sdk.FunSDK;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.share.server.ipm.ShareBaseFun;

/**
 * Share module registered by ShareProvider under "/share/Server": a link shared on Facebook, one
 * of SharePlatformManager's platforms, whose share screen answers through onActivityResult.
 */
public class ShareModule extends Q1Object implements FunSDK, FunModule {

    public void shareLink(String title, String description, String url) {
        // Facebook is the only platform shareLink uses, whatever else the manager holds.
        ShareBaseFun facebook = SharePlatformManager.getInstance().findSDK(PlatformConstants.Facebook);
        Activity activity = Q1ContextWrapper.getTopActivity();
        if (facebook == null || activity == null) {
            // The share is dropped with a warning. When both are missing, only the missing
            // platform is named.
            SDKLogger.w(facebook == null ? "no share platform integrated" : "no activity to share from");
            return;
        }
        // Title, description and url are passed unchanged; the platform decides how they're shown.
        facebook.shareLink(activity, title, description, url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every platform gets every result, whatever the request code, and each decides whether
        // the result is its own.
        for (ShareBaseFun platform : SharePlatformManager.getInstance().getAllPlatform()) {
            platform.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void appInit(CommonConfig commonConfig, Application application) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public <I extends DynamicApi> I fundPlatformExt(PlatformConstants type) {
        // Unchecked cast: asking for a type the platform doesn't implement fails with
        // ClassCastException where the caller assigns the result, not here.
        return (I) SharePlatformManager.getInstance().findSDK(type);
    }

    @Override
    public void init() {
    }

    @Override
    public void onCreate(Bundle bundle) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }
}
