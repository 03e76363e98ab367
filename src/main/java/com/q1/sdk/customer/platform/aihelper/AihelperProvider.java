/*
 * Makes the Aihelper customer service SDK available by registering its class with the shared
 * customer platform manager when the provider initialises.
 */
package com.q1.sdk.customer.platform.aihelper;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.customer.CustomerPlatformManager;
import com.q1.sdk.report.base.ReportProvider;

/**
 * Aihelper 客服 的第三方SDK
 */
public class AihelperProvider extends ReportProvider {

    @Override
    protected void initModule() {
        // Keyed by the Aihelper platform constant, and a class is passed rather than an instance.
        CustomerPlatformManager.getInstance().addPlatformClass(PlatformConstants.Aihelper, AihelperSDK.class);
    }
}
