package com.q1.sdk.ad.server.ext;

import com.q1.sdk.common.sdk.dynamic.DynamicApi;

/**
 * What an AppsFlyer platform offers.
 */
public interface AppsflyerExt extends DynamicApi {
    String getAppsFlyerUID();
}
