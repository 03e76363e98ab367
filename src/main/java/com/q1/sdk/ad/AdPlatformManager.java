/*
 * Singleton manager for the ad platforms. It supplies the hooks that CommPlatformManager declares:
 * the platform list, a class-name pattern with two %s slots, an init callback that only logs, and
 * the AD function constant.
 */
package com.q1.sdk.ad;

import com.q1.sdk.ad.server.AdPlatformFunIpm;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;

/**
 * The ad platforms, added by their providers. AdMob is the GOOGLE platform here.
 */
public class AdPlatformManager extends CommPlatformManager<AdPlatformFunIpm> {

    private static final AdPlatformManager INSTANCE = new AdPlatformManager();

    public static AdPlatformManager getInstance() {
        return INSTANCE;
    }

    @Override
    public PlatformConstants[] getPlatforms() {
        // The order of this array is the order of the candidates given to the base class. A new
        // array is returned on each call, so a caller that changes it doesn't affect later calls.
        return new PlatformConstants[]{PlatformConstants.Facebook, PlatformConstants.Adjust,
                PlatformConstants.GOOGLE, PlatformConstants.Appsflyer, PlatformConstants.Tiktok};
    }

    @Override
    public String getPath() {
        return "com.q1.sdk.ad.platform.%s.%sSDK";
    }

    @Override
    protected InitCallback initCallback() {
        // Init results, successful or not, are only logged at debug level; nothing here retries a
        // failed init.
        return (function, platform, success, msg) -> SDKLogger.d(function + " " + platform + " init " + success + ": " + msg);
    }

    @Override
    protected FunctionConstants getFunctionConstants() {
        // Ties these platforms to the AD function.
        return FunctionConstants.AD;
    }
}
