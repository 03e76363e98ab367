/*
 * Reports a login-family error under bind-specific codes, so getErrorCode and getErrorCodeInt read
 * the type's bind code instead of its login code. It can be built directly, or by wrapping an
 * existing LoginError whose fields it copies and whose message it then returns.
 */
package com.q1.sdk.login.server.error;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.utils.ParseUtils;

/**
 * 绑定业务类型的错误
 */

public class BindingError extends LoginError {
    /**
     * Stays null unless the wrapping constructor ran; getErrorMessage checks it before falling
     * back to its own message.
     */
    private LoginError error = null;

    public BindingError(PlatformConstants constants, String devCode, String message, LoginErrorType loginErrorType) {
        super(constants, devCode, message, loginErrorType);
    }

    public BindingError(PlatformConstants constants, int code, String message, LoginErrorType loginErrorType) {
        super(constants, code, message, loginErrorType);
    }

    public BindingError(PlatformConstants constants, String devCode, String message, Throwable cause, LoginErrorType loginErrorType) {
        super(constants, devCode, message, cause, loginErrorType);
    }

    public BindingError(LoginError error) {
        super(error.getConstants(), error.getDevCode(), error.getErrorMessage(), error.getLoginErrorType());
        this.error = error;
    }

    @Override
    public String getErrorCode() {
        // Only the BIND_ERROR type reports the raw dev code. Every other type is mapped to its
        // bind code, so a wrapped error's own dev code is not returned here.
        if (getLoginErrorType() == LoginErrorType.BIND_ERROR) {
            return getDevCode();
        }else {
            return getLoginErrorType().getBindCode();
        }
    }

    /**
     * 建议使用getErrorCode
     */
    @Deprecated
    @Override
    public int getErrorCodeInt() {
        // Unlike getErrorCode, this ignores BIND_ERROR and always parses the type's bind code,
        // passing -1 as the fallback.
        return ParseUtils.stringToInt(getLoginErrorType().getBindCode(),-1);
    }
    @Override
    public String getErrorMessage() {
        if (error != null){
            return error.getErrorMessage();
        }
        return super.getErrorMessage();
    }
    @Override
    public String getTipMessage(){
        return getLoginErrorType().getMultiLanguage().getLanguage();
    }

    @Override
    public FunctionConstants getFun() {
        return super.getFun();
    }
}
