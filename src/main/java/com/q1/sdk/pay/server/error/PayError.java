/*
 * Defines the pay function's error, which reports its PayErrorType's code as the error code and
 * the constructor's message as the error message, and files itself under PAY.
 */
package com.q1.sdk.pay.server.error;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.error.FunError;

/**
 * 支付业务类型的错误: the type's code for the game, the platform's or server's own code as dev
 * code.
 */
public class PayError extends FunError {

    private final PayErrorType payErrorType;

    /**
     * The devCode and message go to FunError, while the type decides the code and the Chinese tip.
     */
    public PayError(PlatformConstants constants, String devCode, String message, PayErrorType payErrorType) {
        super(constants, devCode, message);
        this.payErrorType = payErrorType;
    }

    public PayErrorType getPayErrorType() {
        return payErrorType;
    }

    @Override
    public String getErrorCode() {
        // A null type makes this throw NullPointerException.
        return payErrorType.getCode();
    }

    @Override
    public String getErrorMessage() {
        return getMessage();
    }

    /**
     * Returns the type's Chinese tip, not the message passed in.
     */
    public String getZhTipMessage() {
        return payErrorType.getMultiLanguage().getLanguageToZN();
    }

    @Override
    public FunctionConstants getFun() {
        return FunctionConstants.PAY;
    }
}
