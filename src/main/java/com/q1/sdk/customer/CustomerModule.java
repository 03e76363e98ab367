/*
 * The entry point of the customer-service module. At application start it calls appInit on every
 * platform CustomerPlatformManager holds. fundPlatformExt hands callers the platform registered
 * for a PlatformConstants value. init and the activity lifecycle callbacks are empty in this
 * module.
 */
package com.q1.sdk.customer;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.customer.server.CustomerFunSDK;
import com.q1.sdk.customer.server.ipm.CustomerBaseFun;

/**
 * Customer-service module registered by CustomerProvider under "/customer/Server"; its platforms
 * come from CustomerPlatformManager.
 */
public class CustomerModule extends CustomerFunSDK {

    /**
     * Starts every platform the providers added.
     */
    @Override
    public void appInit(CommonConfig commonConfig, Application application) {
        // Only the Application is passed on; the CommonConfig is not forwarded to the platforms.
        for (CustomerBaseFun platform : CustomerPlatformManager.getInstance().getAllPlatform()) {
            platform.appInit(application);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <I extends DynamicApi> I fundPlatformExt(PlatformConstants type) {
        // The unchecked cast returns the platform as whatever DynamicApi type the caller expects,
        // such as CustomerBaseFun. A mismatched type fails at the caller's assignment, not here.
        return (I) CustomerPlatformManager.getInstance().findSDK(type);
    }

    @Override
    public void init() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
