// Stand-in for AIHelp's OnNetworkCheckResultCallback (AIHelp Android SDK 2.x, net.aihelp): the log of a network check run from the chat.
package net.aihelp.ui.listener;

public interface OnNetworkCheckResultCallback {
    void onNetworkCheckResult(String netLog);
}
