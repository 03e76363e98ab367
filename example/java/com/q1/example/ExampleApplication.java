package com.q1.example;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.q1.sdk.business.SDKApi;
import com.q1.sdk.common.config.CommonConfig;

/**
 * The example game's Application: it hands the SDK its configuration and the app's hooks.
 * (The public facade com.q1.sdk.open.SDKOpenApi joins the build with the login, pay, ad and push
 * modules it also names; until then the game calls the SDKApi behind it.)
 */
public class ExampleApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SDKApi.getInstance().onAppAttachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SDKApi.getInstance().appInit(new CommonConfig().setDebug(true), this);
        SDKApi.getInstance().onAppCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKApi.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        SDKApi.getInstance().onTerminate(this);
        super.onTerminate();
    }
}
