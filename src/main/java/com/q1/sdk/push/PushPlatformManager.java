/*
 * Gives CommPlatformManager the push function's settings: the platforms to look for, a class-name
 * format, an init logger and the PUSH function.
 */
package com.q1.sdk.push;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.push.server.PushPlatformFun;

/**
 * The push platforms, added by their providers.
 */
public class PushPlatformManager extends CommPlatformManager<PushPlatformFun> {

    /**
     * Created when the class loads, so getInstance always returns this same object.
     */
    private static final PushPlatformManager INSTANCE = new PushPlatformManager();

    public static PushPlatformManager getInstance() {
        return INSTANCE;
    }

    @Override
    public PlatformConstants[] getPlatforms() {
        return new PlatformConstants[]{PlatformConstants.Firebase};
    }

    @Override
    public String getPath() {
        // The format has two %s slots, and the class com.q1.sdk.push.platform.firebase.FirebaseSDK
        // fits it with firebase and Firebase.
        return "com.q1.sdk.push.platform.%s.%sSDK";
    }

    @Override
    protected InitCallback initCallback() {
        // Logs every init outcome at debug level, failures included, and reports nothing further.
        return (function, platform, success, msg) -> SDKLogger.d(function + " " + platform + " init " + success + ": " + msg);
    }

    @Override
    protected FunctionConstants getFunctionConstants() {
        return FunctionConstants.PUSH;
    }
}
