package com.q1.sdk.united.server;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.common.sdk.FunModule;
import com.q1.sdk.common.sdk.FunSDK;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.login.server.LoginFunSDK;
import com.q1.sdk.pay.server.data.PayParams;

/**
 * Base of the module registered on "/united/Server": a channel's login and pay in one module,
 * with the channel's platforms in the manager it creates.
 */
public abstract class UnitedSDKModule implements FunSDK, FunModule, LoginFunSDK {

    public abstract CommPlatformManager createPlatformManager();

    public abstract void pay(PayParams payParams);

    protected abstract void onCreatePayCallback();

    protected abstract void onCreateLoginCallback();

    /**
     * The channel platform's extension, null when the module has no manager or platform for it.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <I extends DynamicApi> I fundPlatformExt(PlatformConstants type) {
        CommPlatformManager manager = createPlatformManager();
        return manager == null ? null : (I) manager.findSDK(type);
    }
}
