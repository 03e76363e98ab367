/*
 * Defines the window operations the SDK can request: navigation with back and close, a loading
 * indicator with an optional tip, account-binding and login prompts, error, retry and
 * service-check dialogs, a config tip, an AI helper dialog and an entry view. The retry and
 * service-check dialogs report the user's choice through RetryListener and CheckServiceCallback.
 * addWindowCallback registers a login-success listener.
 */
package com.q1.sdk.window.server;

import com.q1.sdk.window.server.callback.CheckServiceCallback;
import com.q1.sdk.window.server.callback.RetryListener;
import com.q1.sdk.window.server.data.AiHelperDialogParam;

public interface WindowApi {

    void back();

    void close();

    void showLoading();

    void showLoading(String tip);

    void dismissLoading();

    void showForceBindingHint(String appId, String token, String userType, String userId);

    void showForceBindingConfirm(String appId, String token, String userType, String userId);

    void showVisitorLoginHint();

    void showAutoLogin();

    void showConfirmDialog(int responseCode, String responseMsg);

    void showRetryDialog(int code, String msg, RetryListener listener);

    void showCheckServiceDialog(int code, String msg, CheckServiceCallback listener);

    void showBillingServiceUpdate();

    void showConfigTipDialog();
    void addWindowCallback(WindowFunSDKModule.WindowFunCallback callback);

    void showAiHelperDialog(AiHelperDialogParam param);

    void showEntry();
}
