package com.q1.sdk.common.data;

/**
 * Base of a function's result: a result code ("0" is success) and its message.
 */
public class Result {
    protected String mResult;
    protected String mMessage;

    public void setResult(String result) {
        mResult = result;
    }

    public void setMessage(String message) {
        mMessage = message;
    }
}
