/*
 * Makes the Google login SDK available by registering its class with the shared login platform
 * manager when the provider initialises.
 */
package com.q1.sdk.login.platform.google;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.login.LoginFunPlatformManager;
import com.q1.sdk.report.base.ReportProvider;

/**
 * Google 登录 的第三方SDK
 */
public class GoogleLoginProvider extends ReportProvider {

    @Override
    protected void initModule() {
        // Keyed by the GOOGLE constant, and a class is passed rather than an instance.
        LoginFunPlatformManager.getInstance().addPlatformClass(PlatformConstants.GOOGLE, GoogleSDK.class);
    }
}
