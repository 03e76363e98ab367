/*
 * Passes the app start to every push platform and looks platforms up by type for the rest of the
 * SDK, while the activity lifecycle methods do nothing. appInit gives the same config and
 * Application to each platform, in the order getAllPlatform returns them.
 */
package com.q1.sdk.push;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.FunModule;
import com.q1.sdk.common.sdk.FunSDK;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.push.server.PushPlatformFun;

/**
 * Push module registered by PushProvider under "/push/Server"; its platforms come from
 * PushPlatformManager and start with the game's Application.
 */
public class PushModule implements FunSDK, FunModule {

    @Override
    public void appInit(CommonConfig commonConfig, Application application) {
        // If one platform's appInit throws, the platforms after it are not started.
        for (PushPlatformFun platform : PushPlatformManager.getInstance().getAllPlatform()) {
            platform.appInit(commonConfig, application);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <I extends DynamicApi> I fundPlatformExt(PlatformConstants type) {
        // The cast is unchecked, so whatever findSDK returns is handed back as the caller's type,
        // and a platform that does not implement that type fails with ClassCastException where the
        // caller assigns it.
        return (I) PushPlatformManager.getInstance().findSDK(type);
    }

    /**
     * Nothing happens here: the platforms are set up in appInit.
     */
    @Override
    public void init() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
