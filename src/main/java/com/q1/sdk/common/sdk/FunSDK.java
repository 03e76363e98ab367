package com.q1.sdk.common.sdk;

import android.app.Application;

import com.q1.sdk.common.config.CommonConfig;

/**
 * The app and activity hooks a module receives from the game.
 */
public interface FunSDK extends LifecycleInterface {
    void appInit(CommonConfig commonConfig, Application application);
}
