/*
 * Singleton that tells CommPlatformManager which login platforms to look for, the class-name
 * pattern to find each by, and that they belong to LOGIN. Each platform's init outcome is only
 * logged and goes no further.
 */
package com.q1.sdk.login;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.login.server.LoginPlatformFunIpm;

/**
 * The login platforms, added by their providers.
 */
public class LoginFunPlatformManager extends CommPlatformManager<LoginPlatformFunIpm> {

    /**
     * Built when the class loads; LoginModule reaches every platform's class through this one
     * instance.
     */
    private static final LoginFunPlatformManager INSTANCE = new LoginFunPlatformManager();

    public static LoginFunPlatformManager getInstance() {
        return INSTANCE;
    }

    @Override
    public PlatformConstants[] getPlatforms() {
        // FacebookSDK and GoogleSDK sit in the matching com.q1.sdk.login.platform packages;
        // LoginModule treats a platform that findSDK gives no class for as not integrated.
        return new PlatformConstants[]{PlatformConstants.GOOGLE, PlatformConstants.Facebook,
                PlatformConstants.Huawei, PlatformConstants.Amazon, PlatformConstants.Twitter};
    }

    @Override
    public String getPath() {
        return "com.q1.sdk.login.platform.%s.%sSDK";
    }

    @Override
    protected InitCallback initCallback() {
        return (function, platform, success, msg) -> SDKLogger.d(function + " " + platform + " init " + success + ": " + msg);
    }

    @Override
    protected FunctionConstants getFunctionConstants() {
        return FunctionConstants.LOGIN;
    }
}
