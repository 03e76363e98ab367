/*
 * Gives a WindowFunSDKModule in which every window, dialog, lifecycle and setup method does
 * nothing. The one exception is fundPlatformExt, which returns null. It does not override
 * addWindowCallback, so a callback passed in is still stored by the base class. Callbacks and
 * listeners handed to its methods are never invoked, so a caller cannot rely on getting a reply
 * from them. This lets code call the full window API when no real window module is present.
 */
package com.q1.sdk.window.server;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.window.server.callback.CheckServiceCallback;
import com.q1.sdk.window.server.callback.RetryListener;
import com.q1.sdk.window.server.data.AiHelperDialogParam;
import com.q1.sdk.window.server.interf.PrivacyPolicyCallback;

public class EmptyWindowFunSDK extends WindowFunSDKModule {
    /**
     * Lifecycle and init hooks ignore their arguments, so repeated or out-of-order calls have no
     * effect.
     */
    @Override
    public void appInit(CommonConfig commonConfig, Application application) {

    }

    @Override
    public void onCreate(Bundle bundle) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void checkNetworkState() {

    }

    /**
     * The privacy callback is never called, so any flow that waits on its result will not continue
     * through this module.
     */
    @Override
    public void showPrivacyPolicy(PrivacyPolicyCallback callback) {

    }

    @Override
    public void showUpdateDialog(String updateUrl, boolean isForce) {

    }

    @Override
    public void showWebView(String url, boolean canRefresh, boolean isTransparent) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(String text) {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showForceBindingHint(String appId, String token, String userType, String userId) {

    }

    @Override
    public void showForceBindingConfirm(String appId, String token, String userType, String userId) {

    }

    @Override
    public void showVisitorLoginHint() {

    }

    @Override
    public void showConfirmDialog(int responseCode, String responseMsg) {

    }

    @Override
    public void releasePrivacyPolicy() {

    }

    @Override
    public void back() {

    }

    @Override
    public void close() {

    }

    /**
     * Always null, whatever platform is passed, so callers must handle a null extension.
     */
    @Override
    public <I extends DynamicApi> I fundPlatformExt(PlatformConstants platformConstants) {
        return null;
    }

    @Override
    public void showConfigTipDialog() {

    }

    @Override
    public void showAutoLogin() {

    }

    @Override
    public void init() {

    }

    @Override
    public void showAiHelperDialog(AiHelperDialogParam param){

    }

    /**
     * Neither doRetry nor onRefuse is ever called on the listener.
     */
    @Override
    public void showRetryDialog(int code, String msg, RetryListener listener) {

    }

    /**
     * onConfirm is never called on the callback.
     */
    @Override
    public void showCheckServiceDialog(int code, String msg, CheckServiceCallback listener) {

    }

    @Override
    public void showBillingServiceUpdate() {
        // 缺省不处理
    }

    @Override
    public void showEntry() {

    }

    @Override
    public void showH5WebView(String uri, String title) {

    }

    @Override
    public void showH5WebView(String uri) {

    }

    @Override
    public void showH5WebView(String uri, boolean showTitle) {

    }
}
