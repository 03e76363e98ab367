/*
 * Declares email login, binding, code sending and code checking. Binding takes an EmailType value
 * as an int, and sending and check report an Integer through a callback.
 */
package com.q1.sdk.login.server.ext;

import com.q1.sdk.common.callback.IQ1Callback;

public interface EmailExt {

    /**
     * 邮箱登录
     */
    void login(String email, String captcha);

    /**
     * 绑定邮箱
     *
     * @param emailType EmailType的数值
     */
    void binding(String email, String captcha, int emailType);

    /**
     * 发送邮箱验证码
     */
    void sending(String email, int type, IQ1Callback<Integer> callback);

    /**
     * 检查验证码
     */
    void check(String email, String captcha, IQ1Callback<Integer> callback);
}
