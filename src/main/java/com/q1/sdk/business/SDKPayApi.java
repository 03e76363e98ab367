package com.q1.sdk.business;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.FunModule;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.pay.server.extinterface.GooglePayExtInterface;

/**
 * Pay calls of the game, handed to the pay module's Google platform; nothing is done while no pay
 * module is registered.
 */
public class SDKPayApi {

    private static final SDKPayApi INSTANCE = new SDKPayApi();

    public static SDKPayApi getInstance() {
        return INSTANCE;
    }

    public void queryGooglePointsProducts() {
        GooglePayExtInterface google = googlePay();
        if (google != null) {
            google.queryGooglePointsProducts();
        }
    }

    private GooglePayExtInterface googlePay() {
        FunModule pay = QModuleApi.getModule("/pay/Server");
        DynamicApi ext = pay == null ? null : pay.fundPlatformExt(PlatformConstants.GOOGLE);
        return ext instanceof GooglePayExtInterface ? (GooglePayExtInterface) ext : null;
    }
}
