package com.q1.sdk.pay.server.callback;

/**
 * Written with the pay module; its members come with it.
 */
public interface QueryDetailCallback {
}
