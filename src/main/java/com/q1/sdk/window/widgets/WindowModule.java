/*
 * Window module registered with the module system. It implements the window SDK API by opening web
 * pages and the update dialog over the current top activity, routing the privacy-policy prompt
 * through UIManager and handing every other dialog call to the ViewManagerImpl singleton. The
 * DynamicApi lifecycle hooks and the request entry point have empty bodies, so the module does
 * nothing for them. A callback added here is stored both in the parent class and in
 * ViewManagerImpl, which relays login success to it.
 */
package com.q1.sdk.window.widgets;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;
import com.q1.sdk.window.server.WindowFunSDKModule;
import com.q1.sdk.window.server.callback.CheckServiceCallback;
import com.q1.sdk.window.server.callback.RetryListener;
import com.q1.sdk.window.server.data.AiHelperDialogParam;
import com.q1.sdk.window.server.interf.PrivacyPolicyCallback;
import com.q1.sdk.window.ui.help.NetWorkHelper;
import com.q1.sdk.window.ui.manager.CommonUIWindow;
import com.q1.sdk.window.ui.manager.UIManager;
import com.q1.sdk.window.widgets.dialog.UpdateApkDialog;
import com.q1.sdk.window.widgets.webview.H5WebViewActivity;
import com.q1.sdk.window.widgets.webview.WebActivity;

public class WindowModule extends WindowFunSDKModule implements DynamicApi {

    @Override
    public void showH5WebView(String url) {
        // Each launcher here needs a live activity; when none is on top, the request is dropped
        // without an error.
        Activity activity = Q1ContextWrapper.getTopActivity();
        if (activity == null) {
            return;
        }
        // The three showH5WebView overloads differ only in the launch overload they call: plain
        // url, a title-visibility flag, or an explicit title.
        H5WebViewActivity.launch(activity, url);
    }

    @Override
    public void showH5WebView(String url, boolean showTitle) {
        Activity activity = Q1ContextWrapper.getTopActivity();
        if (activity == null) {
            return;
        }
        H5WebViewActivity.launch(activity, url, showTitle);
    }

    @Override
    public void showH5WebView(String url, String title) {
        Activity activity = Q1ContextWrapper.getTopActivity();
        if (activity == null) {
            return;
        }
        H5WebViewActivity.launch(activity, url, title);
    }

    @Override
    public void showWebView(String url, boolean canRefresh, boolean isTransparent) {
        Activity activity = Q1ContextWrapper.getTopActivity();
        if (activity == null) {
            return;
        }
        // Opens WebActivity rather than H5WebViewActivity, passing the refresh and transparency
        // flags through.
        WebActivity.launch(activity, url, canRefresh, isTransparent);
    }

    @Override
    public void showUpdateDialog(String url, boolean forceUpdate) {
        Activity activity = Q1ContextWrapper.getTopActivity();
        if (activity == null) {
            return;
        }
        new UpdateApkDialog(activity, url, forceUpdate).show();
    }

    @Override
    public void showPrivacyPolicy(PrivacyPolicyCallback callback) {
        // Shown through UIManager's CommonUIWindow.PrivacyPolicyDialog entry rather than built
        // here, with the callback passed along to receive the user's choice.
        UIManager.getInstance().show(CommonUIWindow.PrivacyPolicyDialog, callback, 1);
    }

    @Override
    public void releasePrivacyPolicy() {
        // Releases that same UIManager entry, so it pairs with showPrivacyPolicy.
        UIManager.getInstance().release(CommonUIWindow.PrivacyPolicyDialog);
    }

    @Override
    public void checkNetworkState() {
        // Delegates to the NetWorkHelper singleton.
        NetWorkHelper.getInstance().checkNetworkState();
    }

    /**
     * Empty body: the callback is never invoked, so a caller waiting on it gets no reply.
     */
    @Override
    public void requestApi(ExpandData data, ExpandCallback callback) {

    }

    /**
     * init and the activity lifecycle hooks below all have empty bodies, so calling them has no
     * effect in this module.
     */
    @Override
    public void init() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public <I extends DynamicApi> I fundPlatformExt(PlatformConstants type) {
        return null;
    }

    @Override
    public void appInit(CommonConfig config, Application app) {

    }

    @Override
    public void addWindowCallback(WindowFunCallback callback) {
        // super keeps the callback for the parent class, and the second registration lets
        // ViewManagerImpl relay onLoginSucceed to the same object; without it, login success would
        // not reach the caller.
        super.addWindowCallback(callback);
        ViewManagerImpl.getInstance().addWindowCallback(callback);
    }

    /**
     * From here on each method passes its arguments unchanged to ViewManagerImpl, which decides
     * whether a dialog is stacked (force binding, auto login, entry, visitor hint) or shown once.
     */
    @Override
    public void showConfirmDialog(int responseCode, String responseMsg) {
        ViewManagerImpl.getInstance().showConfirmDialog(responseCode, responseMsg);
    }

    @Override
    public void showRetryDialog(int code, String msg, RetryListener listener) {
        ViewManagerImpl.getInstance().showRetryDialog(code, msg, listener);
    }

    @Override
    public void showBillingServiceUpdate() {
        ViewManagerImpl.getInstance().showBillingServiceUpdate();
    }

    @Override
    public void showConfigTipDialog() {
        ViewManagerImpl.getInstance().showConfigTipDialog();
    }

    @Override
    public void showCheckServiceDialog(int code, String message, CheckServiceCallback callback) {
        ViewManagerImpl.getInstance().showCheckServiceDialog(code, message, callback);
    }

    @Override
    public void showAiHelperDialog(AiHelperDialogParam aiHelperParam) {
        ViewManagerImpl.getInstance().showAiHelperDialog(aiHelperParam);
    }

    @Override
    public void showForceBindingHint(String appId, String token, String userType, String userId) {
        ViewManagerImpl.getInstance().showForceBindingHint(appId, token, userType, userId);
    }

    @Override
    public void showForceBindingConfirm(String appId, String token, String userType, String userId) {
        ViewManagerImpl.getInstance().showForceBindingConfirm(appId, token, userType, userId);
    }

    @Override
    public void back() {
        // back and close act only on the stacked dialogs, not on the loading dialog or the one-off
        // dialogs.
        ViewManagerImpl.getInstance().back();
    }

    @Override
    public void close() {
        ViewManagerImpl.getInstance().close();
    }

    @Override
    public void showAutoLogin() {
        ViewManagerImpl.getInstance().showAutoLogin();
    }

    @Override
    public void showEntry() {
        ViewManagerImpl.getInstance().showEntry();
    }

    @Override
    public void showLoading() {
        // Both loading overloads end up at ViewManagerImpl's single shared loading dialog.
        ViewManagerImpl.getInstance().showLoading();
    }

    @Override
    public void showLoading(String msg) {
        ViewManagerImpl.getInstance().showLoading(msg);
    }

    @Override
    public void dismissLoading() {
        ViewManagerImpl.getInstance().dismissLoading();
    }

    @Override
    public void showVisitorLoginHint() {
        ViewManagerImpl.getInstance().showVisitorLoginHint();
    }
}
