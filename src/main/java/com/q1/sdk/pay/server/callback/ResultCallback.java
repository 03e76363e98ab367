/*
 * A single-method callback that hands one result of type T to its receiver.
 */
package com.q1.sdk.pay.server.callback;

public interface ResultCallback<T> {
    void onResult(T result);
}
