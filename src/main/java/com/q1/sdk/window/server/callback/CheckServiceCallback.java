/*
 * Single-action callback for the service-check dialog, fired through onConfirm.
 */
package com.q1.sdk.window.server.callback;

public interface CheckServiceCallback {
    void onConfirm();
}
