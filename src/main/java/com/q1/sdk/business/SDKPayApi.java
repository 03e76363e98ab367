/*
 * Each call resolves its target afresh. payModule() falls back to a new EmptyPayFunSDK, so
 * setPayCallback and pay always have an object to call. googlePay() then asks that module for its
 * GOOGLE platform and accepts it only if it implements GooglePayExtInterface. Without Google, the
 * store calls differ in what the caller gets: querySkuDetails hands the params back unchanged, the
 * cached-product calls return noProducts(), the billing config reports error 1003, and the rest do
 * nothing.
 */
package com.q1.sdk.business;

import com.q1.sdk.common.callback.IQ1Callback;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.pay.server.EmptyPayFunSDK;
import com.q1.sdk.pay.server.PayFunSDKModule;
import com.q1.sdk.pay.server.callback.GooglePointsListener;
import com.q1.sdk.pay.server.callback.QueryDetailCallback;
import com.q1.sdk.pay.server.callback.ResultCallback;
import com.q1.sdk.pay.server.callback.SDKPayCallback;
import com.q1.sdk.pay.server.data.BillingConfigParams;
import com.q1.sdk.pay.server.data.GooglePointsData;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.data.ProductCachedResult;
import com.q1.sdk.pay.server.extinterface.GooglePayExtInterface;

/**
 * Pay calls of the game: payments go to the pay module, the store's calls to its Google platform.
 * While no pay module or Google platform is registered, nothing is done: queries answer empty, the
 * billing country an error.
 */
public class SDKPayApi extends Q1Object.Q1PayObject {

    private static final SDKPayApi INSTANCE = new SDKPayApi();

    public static SDKPayApi getInstance() {
        return INSTANCE;
    }

    public void setPayCallback(SDKPayCallback callback) {
        payModule().setPayCallback(callback);
    }

    public void pay(PayParams payParams) {
        payModule().pay(payParams);
    }

    /**
     * Without Google this callback is never invoked, so a caller waiting on it gets no answer.
     */
    public void querySkuDetailsAsync(String[] productIds, int payType, QueryDetailCallback callback) {
        GooglePayExtInterface google = googlePay();
        if (google != null) {
            google.querySkuDetailsAsync(productIds, payType, callback);
        }
    }

    public void querySkuDetails(PayParams payParams, ResultCallback<PayParams> callback) {
        GooglePayExtInterface google = googlePay();
        if (google != null) {
            google.querySkuDetails(payParams, callback);
        } else {
            // The callback still fires, with payParams as given, so a caller continues with no
            // store details filled in by this path.
            callback.onResult(payParams);
        }
    }

    public ProductCachedResult getCachedProducts(String[] productIds) {
        GooglePayExtInterface google = googlePay();
        // A ternary rather than a null result, so callers always receive a ProductCachedResult.
        return google != null ? google.getCachedProducts(productIds) : noProducts();
    }

    public ProductCachedResult getCachedProducts() {
        GooglePayExtInterface google = googlePay();
        return google != null ? google.getCachedProducts() : noProducts();
    }

    public void getBillingConfigAsync(IQ1Callback<BillingConfigParams> callback) {
        GooglePayExtInterface google = googlePay();
        if (google != null) {
            google.getBillingConfigAsync(callback);
        } else {
            // The same message text as googlePay()'s warning, with 1003 as the code.
            callback.onError(1003, "Google pay is not integrated");
        }
    }

    public void queryGooglePointsProducts() {
        GooglePayExtInterface google = googlePay();
        if (google != null) {
            google.queryGooglePointsProducts();
        }
    }

    public void setGooglePointsListener(GooglePointsListener listener) {
        GooglePayExtInterface google = googlePay();
        if (google != null) {
            google.setGooglePointsListener(listener);
        }
    }

    public void requestGooglePoints(GooglePointsData[] data) {
        GooglePayExtInterface google = googlePay();
        if (google != null) {
            google.requestGooglePoints(data);
        }
    }

    /**
     * uid and pid: the player and the game server the points are delivered to.
     */
    public void requestGooglePoints(GooglePointsData[] data, String uid, int pid) {
        GooglePayExtInterface google = googlePay();
        if (google != null) {
            // Goes to the three-argument platform method; the shorter overload above passes no
            // player or server.
            google.requestGooglePoints(data, uid, pid);
        }
    }

    /**
     * A fresh result on every call: code 0 plus the message, with no product list set, so the
     * product data is whatever a new ProductCachedResult holds by default.
     */
    private static ProductCachedResult noProducts() {
        ProductCachedResult result = new ProductCachedResult();
        result.setCode(0);
        result.setMsg("Google pay is not integrated");
        return result;
    }

    /**
     * While the module is absent, each call logs a warning and returns a new EmptyPayFunSDK.
     * Nothing set on that object persists, so a pay callback set before the module is registered
     * is not kept.
     */
    private PayFunSDKModule payModule() {
        PayFunSDKModule pay = QModuleApi.getModule("/pay/Server");
        if (pay == null) {
            SDKLogger.w("pay module is not integrated");
            return new EmptyPayFunSDK();
        }
        return pay;
    }

    private GooglePayExtInterface googlePay() {
        // Runs payModule() first, so with no pay module one call can log the pay-module warning
        // before this lookup.
        DynamicApi ext = payModule().fundPlatformExt(PlatformConstants.GOOGLE);
        if (ext instanceof GooglePayExtInterface) {
            return (GooglePayExtInterface) ext;
        }
        // Logged on every store call made while no Google platform is found.
        SDKLogger.w("Google pay is not integrated");
        return null;
    }
}
