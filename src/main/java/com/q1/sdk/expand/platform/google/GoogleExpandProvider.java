/*
 * Makes the Google expand SDK available by registering its class with the shared expand platform
 * manager when the provider initialises.
 */
package com.q1.sdk.expand.platform.google;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.expand.ExpandPlatformManager;
import com.q1.sdk.report.base.ReportProvider;

/**
 * Google 扩展功能 的第三方SDK
 */
public class GoogleExpandProvider extends ReportProvider {

    @Override
    protected void initModule() {
        // The GOOGLE constant is also used by the login and pay providers, each with its own
        // manager.
        ExpandPlatformManager.getInstance().addPlatformClass(PlatformConstants.GOOGLE, GoogleSDK.class);
    }
}
