/*
 * Singleton that tells its base class CommPlatformManager which expand platforms to look for, the
 * class-name pattern to find each by, and the function group they belong to. Each platform's init
 * outcome is only logged.
 */
package com.q1.sdk.expand;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.expand.server.ipm.ExpandBaseFun;

/**
 * The expand platforms, added by their providers.
 */
public class ExpandPlatformManager extends CommPlatformManager<ExpandBaseFun> {

    private static final ExpandPlatformManager INSTANCE = new ExpandPlatformManager();

    public static ExpandPlatformManager getInstance() {
        return INSTANCE;
    }

    @Override
    public PlatformConstants[] getPlatforms() {
        return new PlatformConstants[]{PlatformConstants.GOOGLE};
    }

    @Override
    public String getPath() {
        // When both %s are filled from the platform's tag, GOOGLE matches the GoogleSDK class in
        // com.q1.sdk.expand.platform.google.
        return "com.q1.sdk.expand.platform.%s.%sSDK";
    }

    @Override
    protected InitCallback initCallback() {
        return (function, platform, success, msg) -> SDKLogger.d(function + " " + platform + " init " + success + ": " + msg);
    }

    @Override
    protected FunctionConstants getFunctionConstants() {
        return FunctionConstants.EXPAND;
    }
}
