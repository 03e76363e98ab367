/*
 * Base exception for function failures that keeps which platform failed and that platform's own
 * error code. The message and an optional cause go to Exception. Subclasses supply the function,
 * the error code and the error message through the three abstract getters.
 */
package com.q1.sdk.common.error;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;

/**
 * An error of one function (login, pay...) on one platform, with the platform's own code.
 */
public abstract class FunError extends Exception {

    private final PlatformConstants constants;
    private final String devCode;

    public FunError(PlatformConstants constants, String devCode, String message) {
        super(message);
        this.constants = constants;
        this.devCode = devCode;
    }

    /**
     * Keeps the cause, so getCause() and stack traces reach the underlying failure.
     */
    public FunError(PlatformConstants constants, String devCode, String message, Throwable cause) {
        super(message, cause);
        this.constants = constants;
        this.devCode = devCode;
    }

    public PlatformConstants getConstants() {
        return constants;
    }

    public String getDevCode() {
        return devCode;
    }

    /**
     * May differ from devCode, which keeps the platform's raw code.
     */
    public abstract String getErrorCode();

    public abstract String getErrorMessage();

    public abstract FunctionConstants getFun();
}
