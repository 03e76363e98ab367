// Stand-in for AIHelp's OnOperationUnreadChangedCallback (AIHelp Android SDK 2.x, net.aihelp): whether the operation page has articles the player has not seen.
package net.aihelp.ui.listener;

public interface OnOperationUnreadChangedCallback {
    void onOperationUnreadChanged(boolean hasUnreadArticles);
}
