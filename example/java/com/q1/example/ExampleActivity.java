/*
 * Hands every lifecycle and system callback of the game's activity to the SDK facade, and
 * registers login and pay callbacks that only print what the SDK reports. All set-up happens in
 * onCreate. There the SDK's onCreate runs before either callback is set and before the meta-data,
 * first-run and emulator values are read, so the SDK knows the activity before anything is asked
 * of it. The other overrides are one-line pass-throughs. Their only logic is whether the SDK is
 * called before or after super.
 */
package com.q1.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.q1.sdk.login.server.callback.SDKLoginCallback;
import com.q1.sdk.login.server.data.LoginResult;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.open.SDKOpenApi;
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
        // Called right after super, so the SDK sees the activity and any saved state before the
        // callbacks below are registered or the meta-data is read.
        SDKOpenApi.onCreate(this, savedInstanceState);
        SDKOpenApi.setLoginCallback(new SDKLoginCallback() {
            @Override
            public void onSuccess(LoginResult result) {
                System.out.println("[game] logged in: " + result);
            }

            @Override
            public void onError(LoginError error) {
                System.out.println("[game] login failed: " + error.getErrorCode() + " " + error.getErrorMessage());
            }

            // A third case besides success and failure: a sign-out is reported through the same
            // login callback.
            @Override
            public void onLogout() {
                System.out.println("[game] logged out");
            }
        });
        SDKOpenApi.setPayCallback(new SDKPayCallback() {
            @Override
            public void onSuccess(PayResult result) {
                // Prints two ids for the same purchase: the game's own order number and the SDK's
                // order id.
                System.out.println("[game] paid: order " + result.getOrderNo() + ", SDK order " + result.getSdkOrderId());
            }

            @Override
            public void onFailed(PayError error) {
                System.out.println("[game] payment failed: " + error.getErrorCode() + " " + error.getErrorMessage());
            }
        });
        // Reads the Q1_APP_ID meta-data entry and two device facts through the facade; this runs
        // only after SDKOpenApi.onCreate above.
        System.out.println("[game] app id " + SDKOpenApi.getMetaString("Q1_APP_ID")
                + ", first run " + SDKOpenApi.isFirstRun()
                + ", emulator " + SDKOpenApi.isEmulator());
    }

    @Override
    protected void onStart() {
        // Each forward below calls super first, so the SDK is told after the framework has handled
        // the step.
        super.onStart();
        SDKOpenApi.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKOpenApi.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKOpenApi.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKOpenApi.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKOpenApi.onStop();
    }

    @Override
    protected void onDestroy() {
        // This is the last forward this activity makes; the SDK hears of it after the framework's
        // own destroy handling.
        super.onDestroy();
        SDKOpenApi.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SDKOpenApi.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKOpenApi.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on unfiltered, whatever its request code; any sorting by request
        // code is left to the SDK.
        SDKOpenApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passed on whole, with the same arrays the framework delivered.
        SDKOpenApi.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKOpenApi.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // The only override that calls the SDK before super. The default super.onBackPressed
        // finishes the activity, so the SDK gets the press while the activity is still alive.
        SDKOpenApi.onBackPressed();
        super.onBackPressed();
    }
}
