/*
 * Abstract base for window modules that combines the FunSDK, FunModule and WindowApi contracts. It
 * adds the web view, H5 page, network-check, privacy-policy and update-dialog operations that
 * subclasses must supply. The one concrete behaviour is holding a single WindowFunCallback.
 */
package com.q1.sdk.window.server;

import com.q1.sdk.common.sdk.FunModule;
import com.q1.sdk.common.sdk.FunSDK;
import com.q1.sdk.window.server.interf.PrivacyPolicyCallback;

public abstract class WindowFunSDKModule implements FunSDK, FunModule, WindowApi {
    /**
     * Only one callback is kept; it is visible to this class alone.
     */
    private WindowFunCallback callback;

    @Override
    public void addWindowCallback(WindowFunCallback callback) {
        // Each call replaces any earlier callback, and passing null clears it.
        this.callback = callback;
    }

    public abstract void showWebView(String url, boolean canRefresh, boolean isTransparent);

    public abstract void showH5WebView(String uri);
    public abstract void showH5WebView(String uri, String title);
    public abstract void showH5WebView(String uri, boolean showTitle);

    public abstract void checkNetworkState();

    /**
     * Listener notified with onLoginSucceed when login succeeds.
     */
    public interface WindowFunCallback {
        void onLoginSucceed();
    }

    public abstract void showPrivacyPolicy(PrivacyPolicyCallback callback);

    public abstract void showUpdateDialog(String url, boolean forceUpdate);

    public abstract void releasePrivacyPolicy();
}
