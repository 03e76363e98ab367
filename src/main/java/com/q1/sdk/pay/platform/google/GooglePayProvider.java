/*
 * Makes the Google pay SDK available by registering its class with the shared pay platform manager
 * when the provider initialises.
 */
package com.q1.sdk.pay.platform.google;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.pay.PayFunPlatformManager;
import com.q1.sdk.report.base.ReportProvider;

/**
 * Google 支付 的第三方SDK
 */
public class GooglePayProvider extends ReportProvider {

    @Override
    protected void initModule() {
        // Keyed by the GOOGLE constant, and a class is passed rather than an instance.
        PayFunPlatformManager.getInstance().addPlatformClass(PlatformConstants.GOOGLE, GoogleSDK.class);
    }
}
