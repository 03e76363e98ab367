/*
 * Receives the result of connecting a BillingClient and hands success, failure and disconnection
 * to the subclass's hooks, reporting success and failure to tracking. Only a disconnection
 * triggers a retry; a setup failure is passed on without one.
 */
package com.q1.sdk.pay.platform.google.connect;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.pay.platform.google.ReportHelper;

/**
 * The connection to Play's billing service: the outcome goes to the subclass, and a lost
 * connection is retried up to MAX_RETRY times, 1, 2 then 3 s later.
 */
public abstract class GoogleServiceConnect extends Q1Object.Q1PayObject implements BillingClientStateListener {

    private static final int MAX_RETRY = 3;
    /**
     * Bound to the main looper, so retryConnect always runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Counts the retries since the last successful setup.
     */
    private int retryCount = 0;

    public void startConnect(BillingClient billingClient) {
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int code = billingResult.getResponseCode();
        if (code == BillingClient.BillingResponseCode.OK) {
            SDKLogger.d("Google Service 连接成功");
            // Resetting here gives each later disconnection a fresh budget of retries.
            retryCount = 0;
            ReportHelper.track("googleConnectSuc");
            connectSuc(code);
        } else {
            SDKLogger.w("Google Service 连接失败, code = " + code + ", " + billingResult.getDebugMessage());
            ReportHelper.track("googleConnectFail", code, billingResult.getDebugMessage());
            connectFailed(code, billingResult.getDebugMessage());
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        SDKLogger.w("Google Service 断开连接");
        disconnected();
        // Incrementing before scheduling gives delays of 1000, 2000 and 3000 ms. Once three
        // retries have been used with no success in between, further disconnections schedule
        // nothing.
        if (retryCount < MAX_RETRY) {
            retryCount++;
            handler.postDelayed(this::retryConnect, retryCount * 1000L);
        }
    }

    public abstract void retryConnect();

    public abstract void connectSuc(int code);

    public abstract void disconnected();

    public abstract void connectFailed(int code, String msg);
}
