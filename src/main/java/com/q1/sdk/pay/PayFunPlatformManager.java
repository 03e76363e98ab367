/*
 * Holds the single registry of pay platform modules on top of CommPlatformManager. It names five
 * supported platforms and a class-name pattern for locating each module. It keeps one pay listener
 * and also pushes it to every platform known at the time of the call. PaySDK reads that listener
 * to report failures, and ApplyOrder looks up platform modules here.
 */
package com.q1.sdk.pay;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.pay.server.callback.PlatformPayCallback;
import com.q1.sdk.report.ReportInitCallback;

public class PayFunPlatformManager extends CommPlatformManager<PayPlatformFun> {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * These platforms are the ones this manager returns from getPlatforms, and no other platform
     * is listed.
     */
    private static final PlatformConstants[] sPayPlatform = new PlatformConstants[]{
            PlatformConstants.GOOGLE, PlatformConstants.Amazon, PlatformConstants.Huawei,
            PlatformConstants.Catappult, PlatformConstants.OneStore
    };


    public static PayFunPlatformManager getInstance() {
        return PayFunPlatformManagerHandler.PAY_FUN_PLATFORM_MANAGER;
    }

    private PayFunPlatformManager() {

    }

    /**
     * The holder class creates the instance on first getInstance call, and JVM class
     * initialisation makes that creation thread-safe.
     */
    private static final class PayFunPlatformManagerHandler {
        private static final PayFunPlatformManager PAY_FUN_PLATFORM_MANAGER = new PayFunPlatformManager();
    }

    public PlatformPayCallback listener;

    void setPayListener(PlatformPayCallback defaultPayCallback) {
        // Stored so PaySDK.getPayCallback can return it for failures that occur before any
        // platform is involved.
        listener = defaultPayCallback;
        for (PayPlatformFun platform : getAllPlatform()) {
            platform.setPayCallback(defaultPayCallback);
        }
    }

    @Override
    public PlatformConstants[] getPlatforms() {
        return sPayPlatform;
    }

    @Override
    public String getPath() {
        return PAY_PKG_PATH;
    }

    @Override
    protected InitCallback initCallback() {
        return new ReportInitCallback();
    }

    @Override
    protected FunctionConstants getFunctionConstants() {
        return FunctionConstants.PAY;
    }

    /**
     * Has two %s slots, and the resulting class name lies under com.q1.sdk.pay.platform and ends
     * in SDK.
     */
    private static final String PAY_PKG_PATH = "com.q1.sdk.pay.platform.%s.%sSDK";
}
