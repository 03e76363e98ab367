/*
 * Singleton that drives the SDK's window dialogs. Stacked dialogs are kept as DialogParam entries:
 * showDialog pushes a param and builds a fresh dialog from it by reflection, back pops the top and
 * rebuilds the one beneath, and close empties the stack. Stack changes, the loading dialog and
 * these transitions are all posted to the main looper, so they run in order on the UI thread.
 * One-off dialogs (confirm, retry, billing, config tip, check-service, AI helper) skip the stack
 * and open on the caller's thread. It also relays login success to a registered window callback.
 */
package com.q1.sdk.window.widgets;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.window.R;
import com.q1.sdk.window.server.DialogApi;
import com.q1.sdk.window.server.WindowApi;
import com.q1.sdk.window.server.WindowFunSDKModule;
import com.q1.sdk.window.server.callback.CheckServiceCallback;
import com.q1.sdk.window.server.callback.RetryListener;
import com.q1.sdk.window.server.data.AiHelperDialogParam;
import com.q1.sdk.window.server.data.DialogParam;
import com.q1.sdk.window.widgets.dialog.AIHelperDialog;
import com.q1.sdk.window.widgets.dialog.AutoLoginDialog;
import com.q1.sdk.window.widgets.dialog.BaseDialog;
import com.q1.sdk.window.widgets.dialog.BillingServiceUpdateDialog;
import com.q1.sdk.window.widgets.dialog.CheckServiceDialog;
import com.q1.sdk.window.widgets.dialog.ConfigTipDialog;
import com.q1.sdk.window.widgets.dialog.ConfirmDialog;
import com.q1.sdk.window.widgets.dialog.EntryDialog;
import com.q1.sdk.window.widgets.dialog.ForceBindingConfirmDialog;
import com.q1.sdk.window.widgets.dialog.ForceBindingConfirmDialog.ParamTag;
import com.q1.sdk.window.widgets.dialog.ForceBindingHintDialog;
import com.q1.sdk.window.widgets.dialog.LoadingDialog;
import com.q1.sdk.window.widgets.dialog.RetryDialog;
import com.q1.sdk.window.widgets.dialog.VisitorLoginHintDialog;

import java.util.Stack;

public class ViewManagerImpl implements WindowApi, WindowFunSDKModule.WindowFunCallback {
    /**
     * History of stacked dialogs, newest on top. It is only read or changed inside main-looper
     * posts, so every access happens on one thread without locking.
     */
    private final Stack<DialogParam> dialogs = new Stack<>();
    /**
     * Created on first use and reused for every later loading request, so at most one loading
     * dialog exists.
     */
    private LoadingDialog loadingDialog;
    /**
     * Bound to the main looper, so callers on any thread can post UI work through it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Dialog currently on screen for the stack; replaced each time a stacked dialog is shown or
     * restored by back.
     */
    private BaseDialog shownDialog;
    /**
     * Receiver of forwarded login success; set by addWindowCallback, and a later call replaces the
     * earlier one.
     */
    private WindowFunSDKModule.WindowFunCallback callback;

    /**
     * Holder idiom: the instance is created when getInstance first loads this class, which the JVM
     * does once and with thread-safe initialisation.
     */
    private static final class Holder {
        public static final ViewManagerImpl VIEW_MANAGER = new ViewManagerImpl();
    }

    public static ViewManagerImpl getInstance() {
        return Holder.VIEW_MANAGER;
    }

    @Override
    public void addWindowCallback(WindowFunSDKModule.WindowFunCallback callback){
        this.callback = callback;
    }

    @Override
    public void onLoginSucceed() {
        // With no callback registered, the login-success event is dropped.
        if(callback != null){
            callback.onLoginSucceed();
        }
    }

    /**
     * The dialog on screen is dismissed rather than kept alive; only its param stays on the stack,
     * so back must rebuild it later.
     */
    private void showDialog(DialogParam param) {
        mainHandler.post(() -> {
            if (shownDialog != null) {
                shownDialog.dismiss();
            }
            // 拿到栈顶 dialog
            if (!dialogs.isEmpty()) {
                dialogs.peek();
            }
            // The param is pushed before the dialog is built, so it stays on the stack even when
            // createDialog returns null and nothing appears.
            dialogs.push(param);
            BaseDialog dialog = createDialog(param);
            if (dialog == null) {
                return;
            }
            dialog.syncData(param);
            shownDialog = dialog;
            shownDialog.show();
        });
    }

    /**
     * True only when an entry exists beneath the top one; with zero or one entry, back does
     * nothing.
     */
    private boolean canGoBack() {
        return dialogs.size() > 1;
    }


    /**
     * 后退到上一个弹窗,如果dialogs里只有一个dialog不响应
     */
    @Override
    public void back() {
        mainHandler.post(() -> {
            // Example: with [Entry, ForceBindingHint] the hint param is popped and its dialog
            // dismissed, then Entry is peeked (not popped) and rebuilt as a new instance from its
            // saved param, leaving [Entry].
            if (canGoBack()) {
                DialogParam dialog = dialogs.pop();
                if (shownDialog != null) {
                    shownDialog.dismiss();
                }
                dialog = dialogs.peek();
                BaseDialog newDialog = createDialog(dialog);
                if (newDialog == null) {
                    return;
                }
                newDialog.syncData(dialog);
                this.shownDialog = newDialog;
                newDialog.show();
            }
        });
    }


    /**
     * 关闭所有弹窗
     */
    @Override
    public void close() {
        mainHandler.post(() -> {
            // Pops every entry; the earlier stacked dialogs were already dismissed by showDialog,
            // so only the visible one needs closing. The loading dialog is not touched.
            while (!dialogs.isEmpty()) {
                if (shownDialog != null) {
                    shownDialog.dismiss();
                }
                dialogs.pop();
            }
        });
    }

    /**
     * Builds a new dialog through the param class's no-arg constructor; returns null when
     * instantiation fails or when the class is a DialogApi that is not a BaseDialog.
     */
    private BaseDialog createDialog(DialogParam param) {
        Class<? extends DialogApi> aClass = param.getDialogClass();
        try {
            DialogApi dialogApi = aClass.newInstance();
            if (dialogApi instanceof BaseDialog) {
               return  (BaseDialog) dialogApi;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 显示渠道欢迎页面
     */
    @Override
    public void showAutoLogin() {
        showDialog(new DialogParam(AutoLoginDialog.class));
    }

    @Override
    public void showEntry() {
        showDialog(new DialogParam(EntryDialog.class));
    }

    @Override
    public void showVisitorLoginHint() {
        showDialog(new DialogParam(VisitorLoginHintDialog.class));
    }

    @Override
    public void showLoading() {
        // An empty message selects the default loading text in the overload below.
        showLoading("");
    }

    @Override
    public void showLoading(String msg) {
        mainHandler.post(() -> {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog();
            }
            ((TextView) loadingDialog.findViewById(R.id.tv_hint)).setText(TextUtils.isEmpty(msg) ? loadingDialog.getContext().getText(R.string.q1_loading) : msg);
            loadingDialog.show();
        });
    }

    @Override
    public void dismissLoading() {
        mainHandler.post(() -> {
            // Does nothing if the loading dialog was never created or is already hidden.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void showConfirmDialog(int responseCode, String responseMsg) {
        // With no top activity the dialog is silently not shown. This and the other one-off
        // dialogs run on the caller's thread, not through mainHandler.
        Activity activity = Q1ContextWrapper.getTopActivity();
        if (activity == null) {
            return;
        }
        new ConfirmDialog(activity, responseCode, responseMsg).show();
    }

    @Override
    public void showRetryDialog(int code, String msg, RetryListener listener) {
        Activity activity = Q1ContextWrapper.getTopActivity();
        if (activity == null) {
            return;
        }
        new RetryDialog(activity, code, msg, listener).show();
    }

    @Override
    public void showBillingServiceUpdate() {
        Activity activity = Q1ContextWrapper.getTopActivity();
        if (activity == null) {
            return;
        }
        new BillingServiceUpdateDialog(activity).show();
    }

    @Override
    public void showConfigTipDialog() {
        // Unlike the dialogs around it, this one is created without a top-activity check.
        new ConfigTipDialog().show();
    }

    @Override
    public void showCheckServiceDialog(int code, String message, CheckServiceCallback callback) {
        Activity activity = Q1ContextWrapper.getTopActivity();
        if (activity == null) {
            return;
        }
        new CheckServiceDialog(activity, code, message, callback).show();
    }

    @Override
    public void showAiHelperDialog(AiHelperDialogParam aiHelperParam) {
        Activity activity = Q1ContextWrapper.getTopActivity();
        if (activity == null) {
            return;
        }
        // The response code is passed as an int and also, via string concatenation, as text inside
        // AIHelperParams; for example 5 becomes "5". The response message is passed twice as well.
        new AIHelperDialog(activity, aiHelperParam.getResponseCode(), new AIHelperDialog.AIHelperParams(aiHelperParam.getAppName(), aiHelperParam.getPID(), aiHelperParam.getRoleId(), aiHelperParam.getUserId(),aiHelperParam.getGameOrderNo(), aiHelperParam.getResponseCode() + "", aiHelperParam.getResponseMsg()), aiHelperParam.getResponseMsg()).show();
    }

    @Override
    public void showForceBindingHint(String appId, String token, String userType, String userId) {
        // The four values are saved on the param under ForceBindingConfirmDialog.ParamTag keys, so
        // they stay on the stack and are handed to the dialog again if back returns to it.
        showDialog(new DialogParam(ForceBindingHintDialog.class).saveData(ParamTag.APP_ID, appId)
                .saveData(ParamTag.TOKEN, token)
                .saveData(ParamTag.USER_TYPE, userType)
                .saveData(ParamTag.USER_ID, userId));
    }

    @Override
    public void showForceBindingConfirm(String appId, String token, String userType, String userId) {
        // Same payload and keys as the hint dialog, so both screens receive the same account data
        // whether opened directly or restored by back.
        showDialog(new DialogParam(ForceBindingConfirmDialog.class).saveData(ParamTag.APP_ID, appId)
                .saveData(ParamTag.TOKEN, token)
                .saveData(ParamTag.USER_TYPE, userType)
                .saveData(ParamTag.USER_ID, userId));
    }
}
