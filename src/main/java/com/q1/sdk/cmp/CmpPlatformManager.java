/*
 * Singleton list of consent platforms. It names BC as the only platform, gives the class-name
 * pattern for loading one, logs each platform's init outcome and tags everything as the CMP
 * function.
 */
package com.q1.sdk.cmp;

import com.q1.sdk.cmp.server.ext.CmpExt;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;

/**
 * The consent platforms, added by their providers.
 */
public class CmpPlatformManager extends CommPlatformManager<CmpExt> {

    private static final CmpPlatformManager INSTANCE = new CmpPlatformManager();

    public static CmpPlatformManager getInstance() {
        return INSTANCE;
    }

    @Override
    public PlatformConstants[] getPlatforms() {
        // BC is the only consent platform listed here.
        return new PlatformConstants[]{PlatformConstants.BC};
    }

    @Override
    public String getPath() {
        // A pattern with two %s holes. Filled with "bc" and "Bc", it yields
        // com.q1.sdk.cmp.platform.bc.BcSDK, where BcSDK sits; moving that class breaks the match.
        return "com.q1.sdk.cmp.platform.%s.%sSDK";
    }

    @Override
    protected InitCallback initCallback() {
        // The init result is only logged; a failed init raises nothing.
        return (function, platform, success, msg) -> SDKLogger.d(function + " " + platform + " init " + success + ": " + msg);
    }

    @Override
    protected FunctionConstants getFunctionConstants() {
        return FunctionConstants.CMP;
    }
}
