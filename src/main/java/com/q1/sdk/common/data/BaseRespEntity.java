package com.q1.sdk.common.data;

/**
 * Reply of the v1 (order and payment) APIs: code 1 is success.
 */
public class BaseRespEntity {
    public static final int CODE_SUCCESS = 1;

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
