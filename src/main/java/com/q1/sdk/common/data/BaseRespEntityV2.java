package com.q1.sdk.common.data;

/**
 * Reply of the v2 APIs: code "0" is success; subclasses add result.
 */
public class BaseRespEntityV2 {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
