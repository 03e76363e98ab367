/*
 * Each constant pairs a LoginCode with a MultiLanguage tip in English and Chinese; callers read
 * the code, the binding code or the tip.
 */
package com.q1.sdk.login.server.error;

import com.q1.sdk.common.data.MultiLanguage;
import com.q1.sdk.common.error.LoginCode;

/**
 * The kinds of login error, each with its code and the tip shown to the player.
 */
public enum LoginErrorType {

    /**
     * Success kinds sit in this enum as well, so a LoginErrorType does not always mean a failure.
     */
    LOGIN_SUCCESS(LoginCode.CODE_LOGIN_SUCCESS, "Login successful", "登录成功"),
    LOGIN_ERROR(LoginCode.CODE_LOGIN_ERROR, "Login failed", "登录失败"),
    BIND_SUCCESS(LoginCode.CODE_BIND_SUCCESS, "Binding successful", "绑定成功"),
    BIND_ERROR(LoginCode.CODE_BIND_ERROR, "Binding failed", "绑定失败"),
    SEND_ERROR(LoginCode.CODE_SEND_ERROR, "Failed to send the code", "验证码发送失败"),
    Q1_FUNC_PARAMETER_EMPTY(LoginCode.CODE_Q1_FUNC_PARAMETER_EMPTY, "Missing parameter", "参数为空"),
    Q1_BIND_SESSION_EMPTY(LoginCode.CODE_Q1_BIND_SESSION_EMPTY, "Please log in first", "请先登录"),
    Q1_LASTLOGIN_SESSION_EMPTY(LoginCode.CODE_Q1_LASTLOGIN_SESSION_EMPTY, "No previous login", "没有上次登录的账号");

    private final LoginCode loginCode;
    private final MultiLanguage multiLanguage;

    LoginErrorType(LoginCode loginCode, String language, String languageToZN) {
        this.loginCode = loginCode;
        // The MultiLanguage is built once per constant when the enum loads, and every later lookup
        // shares that same instance.
        this.multiLanguage = new MultiLanguage.Builder().language(language).languageToZN(languageToZN).build();
    }

    /**
     * getCode and getBindCode both delegate to the LoginCode, which holds a separate code for the
     * binding flow.
     */
    public String getCode() {
        return loginCode.getCode();
    }

    public String getBindCode() {
        return loginCode.getBindCode();
    }

    public MultiLanguage getMultiLanguage() {
        return multiLanguage;
    }
}
