package com.q1.sdk.common.error;

/**
 * A reply whose code is not the success code; the message is the server's, the code travels
 * beside it to onFail.
 */
public class ServerError extends Exception {

    public ServerError(String code, String message) {
        super(message);
    }
}
