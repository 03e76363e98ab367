package com.q1.sdk.push.server;

import android.app.Application;

import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;

/**
 * A push platform (com.q1.sdk.push.platform.<tag>.<Tag>SDK), started by the push module with the
 * game's Application.
 */
public interface PushPlatformFun extends DynamicApi {
    void appInit(CommonConfig commonConfig, Application application);
}
