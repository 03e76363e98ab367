/*
 * Makes the Adjust ad SDK available by registering its class with the shared ad platform manager
 * when the provider initialises.
 */
package com.q1.sdk.ad.platform.adjust;

import com.q1.sdk.ad.AdPlatformManager;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.report.base.ReportProvider;

/**
 * Adjust 广告 的第三方SDK
 */
public class AdjustADProvider extends ReportProvider {

    @Override
    protected void initModule() {
        // Keyed by the Adjust platform constant, and a class is handed over rather than an
        // instance.
        AdPlatformManager.getInstance().addPlatformClass(PlatformConstants.Adjust, AdjustSDK.class);
    }
}
