package com.q1.sdk.pay;

import android.app.Application;

import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.LifecycleInterface;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.pay.server.data.PayParams;

/**
 * Base of a pay platform (com.q1.sdk.pay.platform.<tag>.<Tag>SDK): it takes the activity hooks,
 * pays an order the SDK has placed and finishes the purchases left unfinished.
 */
public abstract class PayPlatformFunIpm extends Q1Object.Q1PayObject implements DynamicApi, LifecycleInterface {

    private boolean initialized;

    public abstract PlatformConstants getPlatform();

    public abstract void appInit(CommonConfig config, Application application);

    public abstract void pay(PayParams paymentInfo);

    /**
     * Finds the purchases paid and not yet finished, and finishes them.
     */
    public abstract void queryPurchase();

    /**
     * Run by the pay module at the game's appInit; the platform is ready from then on.
     */
    public void init(CommonConfig config, Application application) {
        appInit(config, application);
        initialized = true;
    }

    /**
     * Logs the action; true, with a warning, while the platform has not been initialised.
     */
    protected boolean checkInitFail(String action) {
        SDKLogger.d(action);
        if (!initialized) {
            SDKLogger.w(getPlatform() + " pay platform is not initialised (appInit not called): " + action);
        }
        return !initialized;
    }
}
