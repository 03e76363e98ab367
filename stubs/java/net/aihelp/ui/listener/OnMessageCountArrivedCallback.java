// Stand-in for AIHelp's OnMessageCountArrivedCallback (AIHelp Android SDK 2.x, net.aihelp): the player's unread support messages.
package net.aihelp.ui.listener;

public interface OnMessageCountArrivedCallback {
    void onMessageCountArrived(int msgCount);
}
