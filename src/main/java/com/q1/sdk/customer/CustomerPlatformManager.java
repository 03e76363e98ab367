/*
 * A singleton CommPlatformManager for customer service. It declares Aihelper as its only platform,
 * the class-name pattern that platform is found by and the CUSTOMER function. Each platform's init
 * result is logged at debug level.
 */
package com.q1.sdk.customer;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.customer.server.ipm.CustomerBaseFun;

/**
 * The customer-service platforms, added by their providers.
 */
public class CustomerPlatformManager extends CommPlatformManager<CustomerBaseFun> {

    private static final CustomerPlatformManager INSTANCE = new CustomerPlatformManager();

    public static CustomerPlatformManager getInstance() {
        return INSTANCE;
    }

    @Override
    public PlatformConstants[] getPlatforms() {
        return new PlatformConstants[]{PlatformConstants.Aihelper};
    }

    @Override
    public String getPath() {
        // With both %s filled in for a platform, Aihelper matches
        // com.q1.sdk.customer.platform.aihelper.AihelperSDK.
        return "com.q1.sdk.customer.platform.%s.%sSDK";
    }

    @Override
    protected InitCallback initCallback() {
        return (function, platform, success, msg) -> SDKLogger.d(function + " " + platform + " init " + success + ": " + msg);
    }

    @Override
    protected FunctionConstants getFunctionConstants() {
        return FunctionConstants.CUSTOMER;
    }
}
