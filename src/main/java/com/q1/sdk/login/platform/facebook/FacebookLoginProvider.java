/*
 * Makes the Facebook login SDK available by registering its class with the shared login platform
 * manager when the provider initialises.
 */
package com.q1.sdk.login.platform.facebook;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.login.LoginFunPlatformManager;
import com.q1.sdk.report.base.ReportProvider;

/**
 * Facebook 登陆 的第三方SDK
 */
public class FacebookLoginProvider extends ReportProvider {

    @Override
    protected void initModule() {
        // Same constant as the Facebook ad provider, but this goes to the login manager.
        LoginFunPlatformManager.getInstance().addPlatformClass(PlatformConstants.Facebook, FacebookSDK.class);
    }
}
