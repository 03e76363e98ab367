/*
 * Static account entry points. Each method passes its arguments unchanged to the object returned
 * by SDKLoginApi.getInstance() and returns that call's result when there is one. This class keeps
 * no fields and makes no checks, so no required call order is enforced here, including the
 * logout-before-switching order mentioned in the docs. A few methods take a callback argument
 * (IQ1Callback or LoginFunSDK.LoginCallback); the rest return void or a value read at the time of
 * the call.
 */
package com.q1.sdk.business.open;

import com.q1.sdk.business.SDKLoginApi;
import com.q1.sdk.common.callback.IQ1Callback;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.user.UserInfo;
import com.q1.sdk.login.server.LoginFunSDK;
import com.q1.sdk.login.server.callback.SDKLoginCallback;
import com.q1.sdk.login.server.constants.EmailType;
import com.q1.sdk.login.server.data.LoginParams;

/**
 * 对外提供的登录相关接口
 */
public class SDKOpenLoginApi {

    /**
     * 设置了登录回调
     *
     * @param callback 登录接口回调
     */
    public static void setLoginCallback(SDKLoginCallback callback) {
        // The callback is not kept in this class; it goes straight to SDKLoginApi.
        SDKLoginApi.getInstance().setLoginCallback(callback);
    }

    /**
     * 调起渠道界面，登录
     *
     * @param platform 渠道
     */
    public static void login(PlatformConstants platform) {
        SDKLoginApi.getInstance().login(platform);
    }

    /**
     * 内包登出、登出界面、切换账号，记得先调用登出
     *
     * @param force         true内包登出，false界面登出，切换账号
     * @param platformKeyId 平台id
     */
    public static void logout(PlatformConstants platformKeyId, boolean force) {
        // force selects between the two modes described above. The one-argument overload below
        // forwards no force value at all, so the default is left to SDKLoginApi.
        SDKLoginApi.getInstance().logout(platformKeyId, force);
    }

    /**
     * 登出，登出界面
     *
     * @param platformKeyId 平台id
     */
    public static void logout(PlatformConstants platformKeyId) {
        SDKLoginApi.getInstance().logout(platformKeyId);
    }

    /**
     * 其它平台登录绑定
     *
     * @param platformOldCode 平台code
     */
    @Deprecated
    public static void oldPlatformBinding(int platformOldCode) {
        // This takes a raw int code rather than a PlatformConstants value, so no enum limits which
        // codes can be passed.
        SDKLoginApi.getInstance().oldPlatformBinding(platformOldCode);
    }

    /**
     * 执行第三方平台账户绑定操作
     *
     * @param platformKeyId 平台id
     */
    public static void bindingThird(PlatformConstants platformKeyId) {
        SDKLoginApi.getInstance().bindingThird(platformKeyId);
    }

    /**
     * 执行BC账户绑定的操作
     */
    public static void bcBinding(LoginParams loginParams) {
        // loginParams is forwarded as a single object, and no platform argument is taken, unlike
        // bindingThird.
        SDKLoginApi.getInstance().bcBinding(loginParams);
    }

    /**
     * 登出上次登录账号
     */
    public static void logoutAll() {
        SDKLoginApi.getInstance().logoutAll();
    }

    /**
     * 尝试自动登录
     */
    public static void autoLogin() {
        SDKLoginApi.getInstance().autoLogin();
    }

    /**
     * 获取当前登录用户的信息
     *
     * @return 当前用户
     */
    public static UserInfo currentUser() {
        // The value is returned as is, read from SDKLoginApi at the time of the call.
        return SDKLoginApi.getInstance().currentUser();
    }

    /**
     * 使用其他登录方式登录
     *
     * @param platformOldCode 平台code
     */
    @Deprecated
    public static void loginWithOldPlatform(int platformOldCode) {
        // This uses the same int-code style as oldPlatformBinding; login(PlatformConstants) is the
        // typed counterpart.
        SDKLoginApi.getInstance().loginWithOldPlatform(platformOldCode);
    }

    /**
     * 游客模式
     */
    public static void guestLogin() {
        SDKLoginApi.getInstance().guestLogin();
    }

    /**
     * 刷新Session
     */
    public static void refreshSession(final LoginFunSDK.LoginCallback callback) {
        // This is the only method in this class whose result comes through a
        // LoginFunSDK.LoginCallback, which is passed on as given.
        SDKLoginApi.getInstance().refreshSession(callback);
    }

    /**
     * 执行第三方平台账户解绑操作
     *
     * @param platform 第三方平台Id
     */
    public static void unBinding(PlatformConstants platform) {
        SDKLoginApi.getInstance().unBinding(platform);
    }

    /**
     * 获取当前用户的id(注意这个id不是用来做单点登录的 ,SSO用uuid)
     *
     * @return 当前用户id
     */
    public static String getUserId() {
        return SDKLoginApi.getInstance().getUserId();
    }

    /**
     * 获取当前用户的id给SSO使用
     *
     * @return uuid
     */
    public static String getUuid() {
        return SDKLoginApi.getInstance().getUuid();
    }

    /**
     * 判断是否是试用版本
     *
     * @return 试用bool值
     */
    public static boolean isTrial() {
        return SDKLoginApi.getInstance().isTrial();
    }

    /**
     * 判断是否是游客账号
     *
     * @return true:游客  false:不是游客
     */
    public static boolean visitor() {
        return SDKLoginApi.getInstance().visitor();
    }

    /**
     * 清除google和facebook的信息
     */
    public static void clearGoogleAndFbCache() {
        SDKLoginApi.getInstance().clearGoogleAndFbCache();
    }

    /**
     * 只清除对应平台数据
     *
     * @param platform 第三方平台Id
     */
    public static void clearCache(PlatformConstants platform) {
        SDKLoginApi.getInstance().clearCache(platform);
    }

    /**
     * 返回通过哪种账号登录成功的平台码
     */
    public static int getLatestLoginPlatform() {
        // The result is an int code, not a PlatformConstants value, so callers compare it against
        // raw codes.
        return SDKLoginApi.getInstance().getLatestLoginPlatform();
    }

    /**
     * google登录方式
     */
    public static void googleLogin() {
        // Each provider method from here on takes no argument and calls the matching SDKLoginApi
        // method, whereas login(platform) picks the provider from its argument.
        SDKLoginApi.getInstance().googleLogin();
    }

    /**
     * facebook登录方式
     */
    public static void facebookLogin() {
        SDKLoginApi.getInstance().facebookLogin();
    }

    /**
     * 华为登录方式
     */
    public static void hwLogin() {
        SDKLoginApi.getInstance().hwLogin();
    }

    /**
     * 亚马逊登录方式
     */
    public static void amazonLogin() {
        SDKLoginApi.getInstance().amazonLogin();
    }

    /**
     * 推特方式
     */
    public static void twitterLogin() {
        SDKLoginApi.getInstance().twitterLogin();
    }

    /**
     * AW登录方式
     */
    public static void awLogin() {
        SDKLoginApi.getInstance().awLogin();
    }

    /**
     * 神魂登录方式
     */
    public static void shenhunLogin() {
        SDKLoginApi.getInstance().shenhunLogin();
    }

    /**
     * 台湾方式
     */
    public static void twLogin() {
        SDKLoginApi.getInstance().twLogin();
    }

    /**
     * Steam方式
     */
    public static void snLogin() {
        // This is overloaded with snLogin(int type). This form passes no type, which leaves the
        // choice to SDKLoginApi.
        SDKLoginApi.getInstance().snLogin();
    }

    /**
     * Steam解绑
     */
    public static void snUnbinding(String uid) {
        // uid is passed as given. This is separate from unBinding(platform), which takes an enum
        // instead of an id.
        SDKLoginApi.getInstance().snUnbinding(uid);
    }

    /**
     * Steam方式
     *
     * @param type 登录类型
     */
    public static void snLogin(int type) {
        SDKLoginApi.getInstance().snLogin(type);
    }

    /**
     * 调用登录界面切换账号
     */
    public static void switchAccount() {
        SDKLoginApi.getInstance().switchAccount();
    }

    /**
     * united的登出
     */
    public static void unitedLogOut() {
        SDKLoginApi.getInstance().unitedLogOut();
    }

    /**
     * The string from SDKLoginApi is returned without being parsed.
     */
    public static String queryAwAccountInfo() {
        return SDKLoginApi.getInstance().queryAwAccountInfo();
    }

    /**
     * 获取第三方信息
     */
    public static String getThirdUserInfo() {
        return SDKLoginApi.getInstance().getThirdUserInfo();
    }

    public static void threegunUserCenter() {
        SDKLoginApi.getInstance().threegunUserCenter();
    }

    public static void threegunContactPage() {
        SDKLoginApi.getInstance().threegunContactPage();
    }

    /**
     * 执行第三方平台账户绑定的接口
     *
     * @param platform 第三方平台Id
     */
    public static void twBinding(PlatformConstants platform) {
        SDKLoginApi.getInstance().twBinding(platform);
    }

    /**
     * 注销账号
     */
    public static void logoutAccountAction() {
        SDKLoginApi.getInstance().logoutAccountAction();
    }

    /**
     * 发送邮箱验证码
     */
    public static void emailSending(String email, EmailType emailType, IQ1Callback<Integer> callback) {
        // The outcome of sending arrives as an Integer through callback; the method itself returns
        // nothing.
        SDKLoginApi.getInstance().emailSending(email, emailType, callback);
    }

    /**
     * 邮箱登录
     */
    public static void emailLogin(String email, String checkNum) {
        // Unlike emailSending and emailCheck, this takes no callback, so this method does not hand
        // back a login result.
        SDKLoginApi.getInstance().emailLogin(email, checkNum);
    }

    /**
     * 邮箱核对验证码，账号业务
     */
    public static void emailCheck(String email, String checkNum, IQ1Callback<Integer> callback) {
        SDKLoginApi.getInstance().emailCheck(email, checkNum, callback);
    }

    /**
     * emailType is passed through together with email and checkNum. As with emailLogin, no
     * callback is given.
     */
    public static void emailBinding(String email, String checkNum, EmailType emailType) {
        SDKLoginApi.getInstance().emailBinding(email, checkNum, emailType);
    }


}
