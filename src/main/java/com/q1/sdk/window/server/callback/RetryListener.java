/*
 * Listener for the retry dialog: doRetry when the user retries, onRefuse when the user declines.
 */
package com.q1.sdk.window.server.callback;

public interface RetryListener {
    void doRetry();
    void onRefuse();
}
