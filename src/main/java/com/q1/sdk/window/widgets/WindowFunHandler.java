/*
 * Singleton that looks up the login, pay and united modules in the module registry by route path.
 * Each getter runs a fresh lookup on every call and, when nothing is registered, returns a new
 * empty implementation, so callers never receive null.
 */
package com.q1.sdk.window.widgets;

import com.q1.sdk.login.server.EmptyLoginFunSDK;
import com.q1.sdk.login.server.LoginFunSDKModule;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.pay.server.EmptyPayFunSDK;
import com.q1.sdk.pay.server.PayFunSDKModule;
import com.q1.sdk.united.server.EmptyUnitedFunSDK;
import com.q1.sdk.united.server.UnitedSDKModule;

public class WindowFunHandler {
    private static final class Holder {
        private final static WindowFunHandler HANDLER = new WindowFunHandler();
    }
    /**
     * Private constructor leaves getInstance as the only way to obtain the handler.
     */
    private WindowFunHandler(){}

    public static WindowFunHandler getInstance() {
        return Holder.HANDLER;
    }

    public LoginFunSDKModule getLoginSdk(){
        // The cast expects the module registered at this path to implement LoginFunSDKModule; any
        // other type would throw ClassCastException. The pay and united getters follow the same
        // pattern.
        LoginFunSDKModule loginFunSDKModule = (LoginFunSDKModule) QModuleApi.getModule("/login/Server");
        if (loginFunSDKModule == null) {
            loginFunSDKModule = new EmptyLoginFunSDK();
        }
        return loginFunSDKModule;
    }

    public PayFunSDKModule getPaySdk(){
        PayFunSDKModule payFunSDKModule = (PayFunSDKModule) QModuleApi.getModule("/pay/Server");
        if (payFunSDKModule == null) {
            payFunSDKModule = new EmptyPayFunSDK();
        }
        return payFunSDKModule;
    }

    public UnitedSDKModule getUnitedSdk(){
        UnitedSDKModule unitedSDKModule = (UnitedSDKModule) QModuleApi.getModule("/united/Server");
        if (unitedSDKModule == null) {
            unitedSDKModule = new EmptyUnitedFunSDK();
        }
        return unitedSDKModule;
    }


}
