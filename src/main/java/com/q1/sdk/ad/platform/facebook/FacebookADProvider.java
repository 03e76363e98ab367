/*
 * Makes the Facebook ad SDK available by registering its class with the shared ad platform manager
 * when the provider initialises.
 */
package com.q1.sdk.ad.platform.facebook;

import com.q1.sdk.ad.AdPlatformManager;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.report.base.ReportProvider;

/**
 * Facebook 广告 的第三方SDK
 */
public class FacebookADProvider extends ReportProvider {

    @Override
    protected void initModule() {
        // Same constant as the Facebook login provider, but this goes to the ad manager.
        AdPlatformManager.getInstance().addPlatformClass(PlatformConstants.Facebook, FacebookSDK.class);
    }
}
