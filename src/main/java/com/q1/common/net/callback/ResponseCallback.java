package com.q1.common.net.callback;

public interface ResponseCallback<T> {
    void onStart();

    void onFinish();

    void onSuccess(T t);

    /**
     * code is the HTTP status, or -10000 when the request did not get through.
     */
    void onFailure(int code, Throwable throwable);
}
