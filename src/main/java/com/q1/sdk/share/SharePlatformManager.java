/*
 * Singleton manager for the share function, listing Facebook as its only platform and giving a
 * class-name pattern for its implementations.
 */
package com.q1.sdk.share;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.share.server.ipm.ShareBaseFun;

/**
 * The share platforms, added by their providers.
 */
public class SharePlatformManager extends CommPlatformManager<ShareBaseFun> {

    private static final SharePlatformManager INSTANCE = new SharePlatformManager();

    public static SharePlatformManager getInstance() {
        return INSTANCE;
    }

    @Override
    public PlatformConstants[] getPlatforms() {
        // A new array on each call, so callers can't change the list.
        return new PlatformConstants[]{PlatformConstants.Facebook};
    }

    @Override
    public String getPath() {
        // Two %s slots; the shown FacebookSDK class,
        // com.q1.sdk.share.platform.facebook.FacebookSDK, fits this pattern.
        return "com.q1.sdk.share.platform.%s.%sSDK";
    }

    @Override
    protected InitCallback initCallback() {
        // A platform's init result, success or not, is only logged here, with the function,
        // platform and message.
        return (function, platform, success, msg) -> SDKLogger.d(function + " " + platform + " init " + success + ": " + msg);
    }

    @Override
    protected FunctionConstants getFunctionConstants() {
        return FunctionConstants.SHARE;
    }
}
