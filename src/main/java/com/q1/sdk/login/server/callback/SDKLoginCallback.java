package com.q1.sdk.login.server.callback;

import com.q1.sdk.login.server.LoginFunSDK;

/**
 * The game's login callback: every login, binding and logout result of the SDK comes to it.
 */
public interface SDKLoginCallback extends LoginFunSDK.LoginCallback {
}
