package com.q1.sdk.common.callback;

/**
 * The SDK's answer to one request of the game: a result, or an error code and message.
 */
public interface IQ1Callback<T> {
    void onSuccess(T t);

    void onError(int code, String msg);
}
