/*
 * During module initialisation, registers FacebookSDK as the implementation class for the Facebook
 * entry in the shared SharePlatformManager singleton.
 */
package com.q1.sdk.share.platform.facebook;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.report.base.ReportProvider;
import com.q1.sdk.share.SharePlatformManager;

public class FacebookProvider extends ReportProvider {

    @Override
    protected void initModule() {
        SharePlatformManager.getInstance().addPlatformClass(PlatformConstants.Facebook, FacebookSDK.class);
    }
}
