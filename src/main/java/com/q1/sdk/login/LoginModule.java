/*
 * Routes the game's login calls. A third-party login or binding first signs in on the platform
 * class found through LoginFunPlatformManager, then passes the platform's app id, token and user
 * id to RequestHelper; guest, email, refresh and unbinding calls go to RequestHelper directly.
 * Outcomes meant for the game pass through toGame, which forwards to whatever getLoginCallback
 * returns at that moment. Both logouts sign out of the platform, clear the saved user and report
 * the logout, in that order, before telling the game. Of the lifecycle hooks, only
 * onActivityResult does anything: it fans out to every platform.
 */
package com.q1.sdk.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.common.callback.IQ1Callback;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.data.BaseRespEntityV2;
import com.q1.sdk.common.error.LoginCode;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.common.utils.ParseUtils;
import com.q1.sdk.common.utils.SDKLogger;
import com.q1.sdk.login.http.BindResCallbackV2;
import com.q1.sdk.login.http.RequestHelper;
import com.q1.sdk.login.http.SendCaptchaResCallbackV2;
import com.q1.sdk.login.server.LoginFunSDKModule;
import com.q1.sdk.login.server.LoginPlatformFunIpm;
import com.q1.sdk.login.server.LoginReportCallback;
import com.q1.sdk.login.server.data.LoginParams;
import com.q1.sdk.login.server.data.LoginResult;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.login.server.error.LoginErrorType;
import com.q1.sdk.login.server.ext.EmailExt;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.report.ReportApi;
import com.q1.sdk.window.server.EmptyWindowFunSDK;
import com.q1.sdk.window.server.WindowFunSDKModule;

/**
 * Login module registered by LoginProvider under "/login/Server". A platform's sign-in (or a guest
 * or email login) goes to the back end through RequestHelper, which saves the session; every result
 * then goes to the game's callback. Its platforms come from LoginFunPlatformManager.
 */
public class LoginModule extends LoginFunSDKModule implements EmailExt {

    /**
     * Hands each result to the game; a login or binding that succeeds closes the SDK's dialogs.
     */
    private final LoginCallback toGame = new LoginCallback() {
        @Override
        public void onSuccess(LoginResult result) {
            // Runs before the game's callback; window() puts an EmptyWindowFunSDK in place of a
            // missing window module, so this never hits null.
            window().close();
            // Read at each result rather than kept, so a callback the game sets later is still
            // reached; with none set the result is dropped.
            LoginCallback game = getLoginCallback();
            if (game != null) {
                game.onSuccess(result);
            }
        }

        @Override
        public void onError(LoginError error) {
            // Every error is logged here, even when no game callback is set.
            SDKLogger.w("login error " + error.getErrorCode() + ": " + error.getErrorMessage());
            LoginCallback game = getLoginCallback();
            if (game != null) {
                game.onError(error);
            }
        }

        @Override
        public void onLogout() {
            // Unlike onSuccess, a logout leaves the SDK's dialogs as they are.
            LoginCallback game = getLoginCallback();
            if (game != null) {
                game.onLogout();
            }
        }
    };

    private static WindowFunSDKModule window() {
        // Looked up on every call, so callers never need to hold or null-check the window module.
        WindowFunSDKModule window = QModuleApi.getModule("/window/Server");
        return window == null ? new EmptyWindowFunSDK() : window;
    }

    /**
     * Signs in on the platform, then hands its token to the back end; a platform with no class, or
     * no activity to sign in from, answers with an error.
     */
    private void signIn(PlatformConstants platform, LoginPlatformFunIpm.SignInCallback callback) {
        LoginPlatformFunIpm sdk = LoginFunPlatformManager.getInstance().findSDK(platform);
        Activity activity = Q1ContextWrapper.getTopActivity();
        // Both failures answer with CODE_Q1_MODULE_IMPORT_ERROR as a LOGIN_ERROR, even when called
        // from bindingThird; only the message tells them apart.
        if (sdk == null || activity == null) {
            String message = sdk == null ? "login platform not integrated: " + platform.getPlatformTag()
                    : "no activity to sign in from";
            callback.onError(new LoginError(platform, LoginCode.CODE_Q1_MODULE_IMPORT_ERROR.getCode(), message,
                    LoginErrorType.LOGIN_ERROR));
            return;
        }
        // From here the platform class owns the flow and answers through onSignIn or onError, for
        // Google and Facebook only after onActivityResult hands it the sign-in screen's result.
        sdk.signIn(activity, callback);
    }

    @Override
    public void login(final PlatformConstants platform) {
        signIn(platform, new LoginPlatformFunIpm.SignInCallback() {
            @Override
            public void onSignIn(String openAppId, String token, String openId) {
                // The back end's answer, success or failure, goes straight to toGame.
                RequestHelper.thirdLogin(openAppId, token, platform, openId, toGame);
            }

            @Override
            public void onError(LoginError error) {
                toGame.onError(error);
            }
        });
    }

    /**
     * With a saved session the auto-login dialog counts down, then the session is refreshed; without
     * one, or when the refresh fails, the login entry shows.
     */
    @Override
    public void autoLogin() {
        // An empty or null refresh token counts as no saved session.
        if (TextUtils.isEmpty(UserSpUtils.getRefreshToken())) {
            window().showEntry();
            return;
        }
        // The callback is added before the dialog is shown, so it is in place when the countdown
        // ends.
        window().addWindowCallback(() -> refreshSession(new LoginCallback() {
            @Override
            public void onSuccess(LoginResult result) {
                toGame.onSuccess(result);
            }

            @Override
            public void onError(LoginError error) {
                // The refresh error is not passed to the game; the player sees the login entry
                // again instead.
                window().showEntry();
            }

            @Override
            public void onLogout() {
                toGame.onLogout();
            }
        }));
        window().showAutoLogin();
    }

    @Override
    public void refreshSession(final LoginCallback callback) {
        // onStart is ignored, and each of the other three answers goes unchanged to the caller's
        // callback. The dialogs close only when that callback is toGame or forwards to it, as
        // autoLogin's does.
        RequestHelper.refreshSession(new LoginReportCallback() {
            @Override
            public void onStart(PlatformConstants platform) {
            }

            @Override
            public void onSuccess(LoginResult result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(LoginError error) {
                callback.onError(error);
            }

            @Override
            public void onLogout() {
                callback.onLogout();
            }
        });
    }

    @Override
    public void guestLogin() {
        RequestHelper.guestLogin(toGame);
    }

    @Override
    public void bindingThird(final PlatformConstants platform) {
        signIn(platform, new LoginPlatformFunIpm.SignInCallback() {
            @Override
            public void onSignIn(String openAppId, String token, String openId) {
                // Same binding request as bcBinding, filled from the platform that just signed in,
                // with an empty fourth argument in both.
                RequestHelper.binding(openAppId, token, openId, "", platform, toGame);
            }

            @Override
            public void onError(LoginError error) {
                toGame.onError(error);
            }
        });
    }

    /**
     * Signs out of the platform and forgets the saved account.
     */
    @Override
    public void logout(PlatformConstants platform) {
        // A platform with no class is skipped, but the saved user is still cleared and the logout
        // still reported.
        LoginPlatformFunIpm sdk = LoginFunPlatformManager.getInstance().findSDK(platform);
        if (sdk != null) {
            sdk.signOut();
        }
        // Cleared before the game's onLogout, so the game hears of the logout only after the saved
        // account is gone.
        UserSpUtils.clear();
        ReportApi.trackLogout(platform.getPlatformTag());
        toGame.onLogout();
    }

    @Override
    public void loginCancel(LoginError error) {
        toGame.onError(error);
    }

    /**
     * Binds the account the forced-binding dialogs carry: the third party's app id, token and user.
     */
    @Override
    public void bcBinding(LoginParams loginParams) {
        // The user id from LoginParams fills the openId slot that login and bindingThird fill from
        // the platform's sign-in.
        RequestHelper.binding(loginParams.getOpenAppId(), loginParams.getToken(), loginParams.getUserId(), "",
                loginParams.getConstants(), toGame);
    }

    @Override
    public void unBinding(PlatformConstants platform) {
        RequestHelper.unBinding(platform, toGame);
    }

    /**
     * Signs out of every platform and forgets the saved account.
     */
    @Override
    public void logoutAll() {
        // Signs out every platform class found, then reports the logout under the Default
        // platform's tag rather than under any one platform.
        for (LoginPlatformFunIpm sdk : LoginFunPlatformManager.getInstance().getAllPlatform()) {
            sdk.signOut();
        }
        UserSpUtils.clear();
        ReportApi.trackLogout(PlatformConstants.Default.getPlatformTag());
        toGame.onLogout();
    }

    @Override
    public void login(String email, String captcha) {
        RequestHelper.emailLogin(email, captcha, toGame);
    }

    /**
     * emailType is the EmailType's number, which RequestHelper sends as the mail's type.
     */
    @Override
    public void binding(String email, String captcha, int emailType) {
        RequestHelper.emailBinding(email, captcha, emailType, toGame);
    }

    @Override
    public void sending(String email, int type, final IQ1Callback<Integer> callback) {
        // On success the server's code, parsed as an int with 0 as the default, is the value the
        // caller gets. On failure the code is parsed with -1 as the default, and the error type is
        // dropped.
        RequestHelper.emailSending(email, type, new SendCaptchaResCallbackV2<BaseRespEntityV2>() {
            @Override
            public void onNormal(BaseRespEntityV2 entity) {
                callback.onSuccess(ParseUtils.stringToInt(entity.getCode(), 0));
            }

            @Override
            public void onError(String code, Throwable e, LoginErrorType errorType) {
                callback.onError(ParseUtils.stringToInt(code, -1), e.getMessage());
            }
        });
    }

    @Override
    public void check(String email, String captcha, final IQ1Callback<Integer> callback) {
        // Handles replies the same way as sending, except that failures arrive through
        // BindResCallbackV2 as BIND_ERROR.
        RequestHelper.emailCheck(email, captcha, new BindResCallbackV2<BaseRespEntityV2>() {
            @Override
            public void onNormal(BaseRespEntityV2 entity) {
                callback.onSuccess(ParseUtils.stringToInt(entity.getCode(), 0));
            }

            @Override
            public void onError(String code, Throwable e, LoginErrorType errorType) {
                callback.onError(ParseUtils.stringToInt(code, -1), e.getMessage());
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public <I extends DynamicApi> I fundPlatformExt(PlatformConstants type) {
        return (I) LoginFunPlatformManager.getInstance().findSDK(type);
    }

    /**
     * The platforms' sign-in screens answer here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every platform gets every result and must filter on requestCode itself, as GoogleSDK
        // does with RC_SIGN_IN and FacebookSDK does through its CallbackManager.
        for (LoginPlatformFunIpm sdk : LoginFunPlatformManager.getInstance().getAllPlatform()) {
            sdk.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * No work at app start or at init; platform classes are reached only through
     * LoginFunPlatformManager when a call needs them.
     */
    @Override
    public void appInit(CommonConfig commonConfig, Application application) {
    }

    @Override
    public void init() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * New intents are not passed on to platforms; only activity results reach them.
     */
    @Override
    public void onNewIntent(Intent intent) {
    }
}
