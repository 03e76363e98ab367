/*
 * Adds a LoginErrorType to FunError's platform, dev code and message, and derives the reported
 * code and the tip texts from that type. getErrorCode returns the dev code only for LOGIN_ERROR
 * and the type's own code otherwise. The function is always reported as LOGIN, which BindingError
 * inherits.
 */
package com.q1.sdk.login.server.error;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.error.FunError;
import com.q1.sdk.common.utils.ParseUtils;

/**
 * 登录业务类型的错误
 */

public class LoginError extends FunError {

    /**
     * Can be replaced through setLoginErrorType. It must be non-null for getErrorCode,
     * getErrorCodeInt and both tip methods, each of which calls a method on it.
     */
    private LoginErrorType loginErrorType;

    public LoginError(PlatformConstants constants, String devCode, String message, LoginErrorType loginErrorType) {
        super(constants, devCode, message);
        this.loginErrorType = loginErrorType;
    }

    public LoginError(PlatformConstants constants, String devCode, String message, Throwable cause, LoginErrorType loginErrorType) {
        super(constants, devCode, message, cause);
        this.loginErrorType = loginErrorType;
    }

    public LoginError(PlatformConstants constants, int code, String message, LoginErrorType loginErrorType) {
        // An int code is stored as its decimal string, so 1001 becomes the dev code "1001".
        super(constants, String.valueOf(code), message);
        this.loginErrorType = loginErrorType;
    }

    public LoginErrorType getLoginErrorType() {
        return loginErrorType;
    }

    public void setLoginErrorType(LoginErrorType loginErrorType) {
        this.loginErrorType = loginErrorType;
    }

    @Override
    public String getErrorCode() {
        if (loginErrorType == LoginErrorType.LOGIN_ERROR){
            return getDevCode();
        }else {
            return loginErrorType.getCode();
        }
    }

    /**
     * 建议使用getErrorCode
     */
    @Deprecated
    public int getErrorCodeInt() {
        // Parses the type's code, not the dev code, so for LOGIN_ERROR the result can differ from
        // getErrorCode; -1 is passed as the fallback.
        return ParseUtils.stringToInt(loginErrorType.getCode(), -1);
    }

    @Override
    public String getErrorMessage() {
        return getMessage();
    }

    public String getTipMessage(){
        return loginErrorType.getMultiLanguage().getLanguage();
    }
    public String getZhTipMessage(){
        return loginErrorType.getMultiLanguage().getLanguageToZN();
    }

    @Override
    public FunctionConstants getFun(){
        return FunctionConstants.LOGIN;
    }
}
