package com.q1.sdk.login.server;

import com.q1.sdk.common.constants.PlatformConstants;

/**
 * A login callback that is also told when a login on a platform starts.
 */
public interface LoginReportCallback extends LoginFunSDK.LoginCallback {

    void onStart(PlatformConstants platform);
}
