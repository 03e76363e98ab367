/*
 * Eagerly built singleton that tells the shared platform manager which platforms the united
 * function holds, the class-name pattern they are looked up by, and an init callback that only
 * logs each result.
 */
package com.q1.sdk.united;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;

/**
 * The channel platforms (TW, TW3), found by their path when first asked for.
 */
public class UnitedPlatformManager extends CommPlatformManager<DynamicApi> {

    private static final UnitedPlatformManager INSTANCE = new UnitedPlatformManager();

    public static UnitedPlatformManager getInstance() {
        return INSTANCE;
    }

    @Override
    public PlatformConstants[] getPlatforms() {
        return new PlatformConstants[]{PlatformConstants.TanWan, PlatformConstants.TanWan3};
    }

    @Override
    public String getPath() {
        // Platform classes such as tanwan.TanwanSDK and tanwan3.Tanwan3SDK must keep their package
        // and class names matching this two-slot pattern.
        return "com.q1.sdk.united.platform.%s.%sSDK";
    }

    @Override
    protected InitCallback initCallback() {
        return (function, platform, success, msg) -> SDKLogger.d(function + " " + platform + " init " + success + ": " + msg);
    }

    @Override
    protected FunctionConstants getFunctionConstants() {
        return FunctionConstants.UNITED;
    }
}
