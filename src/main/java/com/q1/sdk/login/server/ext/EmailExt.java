package com.q1.sdk.login.server.ext;

import com.q1.sdk.common.callback.IQ1Callback;

/**
 * Email operations. login and binding return nothing directly, while sending and check report
 * through callbacks.
 */
public interface EmailExt {

    /**
     * 邮箱登录
     */
    void login(String userName, String password);

    /**
     * 绑定邮箱
     *
     * @param bindId   需要绑定的uid
     */
    void binding(String userName, String password, int bindId);

    /**
     * 发送邮箱验证码
     */
    void sending(String userName, int type, IQ1Callback<Integer> callback);

    /**
     * 检查验证码
     */
    void check(String userName, String password, IQ1Callback<Integer> callback);
}
