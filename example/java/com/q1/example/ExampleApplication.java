/*
 * Forwards the Application's four hooks to the SDK facade, and configures it in onCreate with
 * debug switched on before onAppCreate is called.
 */
package com.q1.example;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.open.SDKOpenApi;

/**
 * The example game's Application: it hands the SDK its configuration and the app's hooks through
 * the public facade.
 */
public class ExampleApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Passes this rather than base, after super, so the application's base context is already
        // attached.
        SDKOpenApi.onAppAttachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // appInit must come before onAppCreate, so the config, with debug on, is handed over
        // before the SDK's own create step runs.
        SDKOpenApi.appInit(new CommonConfig().setDebug(true), this);
        SDKOpenApi.onAppCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKOpenApi.onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        // Unlike the other hooks, the SDK is told before super, while the application is still
        // fully up.
        SDKOpenApi.onTerminate(this);
        super.onTerminate();
    }
}
