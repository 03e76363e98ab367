package com.q1.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.q1.sdk.business.SDKApi;
import com.q1.sdk.login.server.callback.SDKLoginCallback;
import com.q1.sdk.login.server.data.LoginResult;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.pay.server.callback.SDKPayCallback;
import com.q1.sdk.pay.server.data.PayResult;
import com.q1.sdk.pay.server.error.PayError;

/**
 * The example game's only screen: it forwards its lifecycle to the SDK, as a game does.
 */
public class ExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKApi.getInstance().onCreate(this, savedInstanceState);
        SDKApi.getInstance().setLoginCallback(new SDKLoginCallback() {
            @Override
            public void onSuccess(LoginResult result) {
                System.out.println("[game] logged in: " + result);
            }

            @Override
            public void onError(LoginError error) {
                System.out.println("[game] login failed: " + error.getErrorCode() + " " + error.getErrorMessage());
            }

            @Override
            public void onLogout() {
                System.out.println("[game] logged out");
            }
        });
        SDKApi.getInstance().setPayCallback(new SDKPayCallback() {
            @Override
            public void onSuccess(PayResult result) {
                System.out.println("[game] paid: order " + result.getOrderNo() + ", SDK order " + result.getSdkOrderId());
            }

            @Override
            public void onFailed(PayError error) {
                System.out.println("[game] payment failed: " + error.getErrorCode() + " " + error.getErrorMessage());
            }
        });
        System.out.println("[game] app id " + SDKApi.getInstance().getMetaString("Q1_APP_ID")
                + ", first run " + SDKApi.getInstance().isFirstRun()
                + ", emulator " + SDKApi.getInstance().isEmulator());
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKApi.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKApi.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKApi.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKApi.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKApi.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKApi.getInstance().onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SDKApi.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKApi.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKApi.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKApi.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKApi.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        SDKApi.getInstance().onBackPressed();
        super.onBackPressed();
    }
}
