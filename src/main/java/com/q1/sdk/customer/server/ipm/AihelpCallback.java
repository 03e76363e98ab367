package com.q1.sdk.customer.server.ipm;

/**
 * Customer service's unread counts, for the game's red dots.
 */
public interface AihelpCallback {
    /**
     * The player's unread replies, after setOnUnreadMessageCountPolling.
     */
    void onMessageCountArrived(int msgCount);

    /**
     * Whether the operation page has unseen articles, after setOnOperationUnreadChangedCallback.
     */
    void onOperationUnreadChanged(boolean hasUnreadArticles);
}
