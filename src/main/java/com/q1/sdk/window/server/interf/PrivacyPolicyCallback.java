/*
 * Callback contract for a privacy-policy prompt: one method per user action, agreeing, refusing,
 * or tapping either linked text.
 */
package com.q1.sdk.window.server.interf;

public interface PrivacyPolicyCallback  {
    /**
     * 同意按钮回调
     */
    void onAgreed();

    /**
     * 拒绝按钮点击
     */
    void onRefused();

    /**
     * 隐私政策文字点击
     */
    void onClickPrivacyPolicy();

    /**
     * 用户协议文字点击
     */
    void onClickUserAgreement();

}
