package com.q1.sdk.business;

import android.text.TextUtils;

import com.q1.sdk.common.callback.IQ1Callback;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.error.LoginCode;
import com.q1.sdk.common.net.Router;
import com.q1.sdk.common.user.UserInfo;
import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.login.server.EmptyLoginFunSDK;
import com.q1.sdk.login.server.LoginFunSDK;
import com.q1.sdk.login.server.LoginFunSDKModule;
import com.q1.sdk.login.server.LoginPlatformFunIpm;
import com.q1.sdk.login.server.callback.SDKLoginCallback;
import com.q1.sdk.login.server.constants.EmailType;
import com.q1.sdk.login.server.data.LoginParams;
import com.q1.sdk.login.server.ext.EmailExt;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.united.server.EmptyUnitedFunSDK;
import com.q1.sdk.united.server.UnitedSDKModule;
import com.q1.sdk.window.server.EmptyWindowFunSDK;
import com.q1.sdk.window.server.WindowFunSDKModule;

/**
 * The game's login and account calls: they go to the login module on "/login/Server", whose
 * results reach the game's SDKLoginCallback; the saved account is read from UserSpUtils.
 */
public class SDKLoginApi extends Q1Object.Q1LoginObject {

    private static final SDKLoginApi INSTANCE = new SDKLoginApi();

    public static SDKLoginApi getInstance() {
        return INSTANCE;
    }

    private static LoginFunSDKModule login() {
        LoginFunSDKModule login = QModuleApi.getModule("/login/Server");
        return login == null ? new EmptyLoginFunSDK() : login;
    }

    private static WindowFunSDKModule window() {
        WindowFunSDKModule window = QModuleApi.getModule("/window/Server");
        return window == null ? new EmptyWindowFunSDK() : window;
    }

    private static UnitedSDKModule united() {
        UnitedSDKModule united = QModuleApi.getModule("/united/Server");
        return united == null ? new EmptyUnitedFunSDK() : united;
    }

    /**
     * The email jobs, where the login module offers them.
     */
    private static EmailExt email() {
        LoginFunSDKModule login = login();
        if (login instanceof EmailExt) {
            return (EmailExt) login;
        }
        SDKLogger.w("no email login in the login module");
        return null;
    }

    public void setLoginCallback(SDKLoginCallback callback) {
        login().setLoginCallback(callback);
    }

    public void login(PlatformConstants platform) {
        login().login(platform);
    }

    /**
     * force: the game's own logout; otherwise the login entry shows after it (switching account).
     */
    public void logout(PlatformConstants platform, boolean force) {
        login().logout(platform);
        if (!force) {
            window().showEntry();
        }
    }

    public void logout(PlatformConstants platform) {
        login().logout(platform);
    }

    public void logoutAll() {
        login().logoutAll();
    }

    public void autoLogin() {
        login().autoLogin();
    }

    public void guestLogin() {
        login().guestLogin();
    }

    /**
     * The channel (united) module's logout.
     */
    public void unitedLogOut() {
        united().logoutAll();
    }

    /**
     * Deletes the account: the back end's account-cancel page for the session opens in the SDK's
     * web page, and the saved account is forgotten.
     */
    public void logoutAccountAction() {
        String session = UserSpUtils.getSession();
        if (TextUtils.isEmpty(session)) {
            SDKLogger.w("deleteAccount: no account signed in");
            return;
        }
        String link = CommonConfig.getEnvironment() == 0 ? Router.ACCOUNT_CANCEL_LINK_EA
                : CommonConfig.getEnvironment() == 1 ? Router.ACCOUNT_CANCEL_LINK_REVIEW : Router.ACCOUNT_CANCEL_LINK_DEBUG;
        window().showH5WebView(link + session);
        login().logoutAll();
    }

    public void switchAccount() {
        login().logoutAll();
        window().showEntry();
    }

    /**
     * @param platformOldCode the platform's old code (PlatformConstants.getOldPlatform)
     */
    @Deprecated
    public void oldPlatformBinding(int platformOldCode) {
        bindingThird(PlatformConstants.oldPlatform2Platform(platformOldCode));
    }

    @Deprecated
    public void loginWithOldPlatform(int platformOldCode) {
        login(PlatformConstants.oldPlatform2Platform(platformOldCode));
    }

    public void bindingThird(PlatformConstants platform) {
        login().bindingThird(platform);
    }

    public void bcBinding(LoginParams loginParams) {
        login().bcBinding(loginParams);
    }

    public void unBinding(PlatformConstants platform) {
        login().unBinding(platform);
    }

    /**
     * On a TW build the TW platform continues the binding; elsewhere it is a plain binding.
     */
    public void twBinding(PlatformConstants platform) {
        if (SDKUnitedTWApi.isTwChannel()) {
            SDKUnitedTWApi.getInstance().twBinding(platform);
        } else {
            bindingThird(platform);
        }
    }

    public void refreshSession(LoginFunSDK.LoginCallback callback) {
        login().refreshSession(callback);
    }

    public UserInfo currentUser() {
        return UserSpUtils.getUserInfo();
    }

    public String getUserId() {
        return UserSpUtils.getUserId();
    }

    public String getUuid() {
        return currentUser().getUuid();
    }

    /**
     * A trial account: a guest account with no platform bound to it yet.
     */
    public boolean isTrial() {
        String types = currentUser().getUserTypeList();
        return visitor() && (TextUtils.isEmpty(types) || "[]".equals(types));
    }

    /**
     * The saved account was signed in as a guest.
     */
    public boolean visitor() {
        UserInfo user = currentUser();
        return !TextUtils.isEmpty(user.getSession()) && user.getPlatformCode() == PlatformConstants.Guest.getPlatformCode();
    }

    public int getLatestLoginPlatform() {
        return UserSpUtils.getLatestLoginPlatform();
    }

    /**
     * No AW channel in this build: empty.
     */
    public String queryAwAccountInfo() {
        SDKLogger.w("queryAwAccountInfo: no AW channel");
        return "";
    }

    /**
     * The third-party accounts bound to the saved account (its openInfo).
     */
    public String getThirdUserInfo() {
        return currentUser().getOpenInfo();
    }

    public void clearGoogleAndFbCache() {
        clearCache(PlatformConstants.GOOGLE);
        clearCache(PlatformConstants.Facebook);
    }

    /**
     * Forgets the platform's signed-in account on this device.
     */
    public void clearCache(PlatformConstants platform) {
        LoginPlatformFunIpm sdk = login().fundPlatformExt(platform);
        if (sdk != null) {
            sdk.signOut();
        }
    }

    public void googleLogin() {
        login(PlatformConstants.GOOGLE);
    }

    public void facebookLogin() {
        login(PlatformConstants.Facebook);
    }

    public void hwLogin() {
        login(PlatformConstants.Huawei);
    }

    public void amazonLogin() {
        login(PlatformConstants.Amazon);
    }

    public void twitterLogin() {
        login(PlatformConstants.Twitter);
    }

    public void awLogin() {
        login(PlatformConstants.AiWan);
    }

    public void shenhunLogin() {
        login(PlatformConstants.ShenHun);
    }

    /**
     * On a TW build the TW platform continues the login; elsewhere the login module has no TanWan
     * platform and answers as for any absent one.
     */
    public void twLogin() {
        if (SDKUnitedTWApi.isTwChannel()) {
            SDKUnitedTWApi.getInstance().twLogin(PlatformConstants.TanWan);
        } else {
            login(PlatformConstants.TanWan);
        }
    }

    public void snLogin() {
        login(PlatformConstants.SN);
    }

    /**
     * @param type the Steam login's type, which only an SN platform class would read
     */
    public void snLogin(int type) {
        login(PlatformConstants.SN);
    }

    public void snUnbinding(String uid) {
        unBinding(PlatformConstants.SN);
    }

    /**
     * No Threegun channel in this build: nothing to show.
     */
    public void threegunUserCenter() {
        SDKLogger.w("threegunUserCenter: no Threegun channel");
    }

    public void threegunContactPage() {
        SDKLogger.w("threegunContactPage: no Threegun channel");
    }

    public void emailSending(String email, EmailType emailType, IQ1Callback<Integer> callback) {
        EmailExt ext = email();
        if (ext != null) {
            ext.sending(email, emailType.getType(), callback);
        } else {
            callback.onError(Integer.parseInt(LoginCode.CODE_Q1_MODULE_IMPORT_ERROR.getCode()),
                    "no email login in the login module");
        }
    }

    public void emailLogin(String email, String checkNum) {
        EmailExt ext = email();
        if (ext != null) {
            ext.login(email, checkNum);
        }
    }

    public void emailCheck(String email, String checkNum, IQ1Callback<Integer> callback) {
        EmailExt ext = email();
        if (ext != null) {
            ext.check(email, checkNum, callback);
        } else {
            callback.onError(Integer.parseInt(LoginCode.CODE_Q1_MODULE_IMPORT_ERROR.getCode()),
                    "no email login in the login module");
        }
    }

    public void emailBinding(String email, String checkNum, EmailType emailType) {
        EmailExt ext = email();
        if (ext != null) {
            ext.binding(email, checkNum, emailType.getType());
        }
    }
}
