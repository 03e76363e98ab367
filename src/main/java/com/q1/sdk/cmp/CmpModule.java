/*
 * Consent module whose only active work is at activity creation: onCreate takes the top activity
 * and asks every platform CmpPlatformManager holds to refresh its consent state there.
 * fundPlatformExt hands out a platform from the same manager under whatever type the caller
 * expects. The remaining lifecycle and init hooks are empty.
 */
package com.q1.sdk.cmp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.cmp.server.ext.CmpExt;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.FunModule;
import com.q1.sdk.common.sdk.FunSDK;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;

/**
 * Consent module registered by CmpProvider under "/cmp/Server"; its platforms come from
 * CmpPlatformManager. When the game's activity is created, each platform asks for the player's
 * consent state on it.
 */
public class CmpModule implements FunSDK, FunModule {

    @Override
    public void appInit(CommonConfig commonConfig, Application application) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public <I extends DynamicApi> I fundPlatformExt(PlatformConstants type) {
        // The cast is unchecked through erasure. Asking for the wrong interface fails with
        // ClassCastException where the caller assigns the result, not here.
        return (I) CmpPlatformManager.getInstance().findSDK(type);
    }

    @Override
    public void init() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The top activity may be null. BcSDK.updateConsentInfo then logs and returns, so no
        // consent refresh happens for that start.
        Activity activity = Q1ContextWrapper.getTopActivity();
        for (CmpExt platform : CmpPlatformManager.getInstance().getAllPlatform()) {
            platform.updateConsentInfo(activity);
        }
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
