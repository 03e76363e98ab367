/*
 * Sends the SDK's account requests: session refresh, third-party, guest and email login, platform
 * bind and unbind, and email captcha send, check and bind. Each method takes fresh public and body
 * maps from HttpParamsHelper, fills the body, passes both maps to putSignParams, builds the URL
 * from a Router command and the public map, then POSTs JSON through OkHttpUtils with a
 * JsonParserAdapter for the expected response type. Most methods end early through their callback
 * when the signature comes back empty. The login success handlers store the new tokens through
 * UserSpUtils and record the last platform with saveLoginPlatform. Binding, unbinding and the
 * email check and bind calls depend on a session that an earlier login saved.
 */
package com.q1.sdk.login.http;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.q1.common.net.okhttp.parser.JsonParserAdapter;
import com.q1.common.util.OkHttpUtils;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.ChannelType;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.RequestKeys;
import com.q1.sdk.common.data.BaseRespEntityV2;
import com.q1.sdk.common.helper.HttpParamsHelper;
import com.q1.sdk.common.net.Router;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.service.repository.AppRepository;
import com.q1.sdk.common.user.UserInfo;
import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.common.utils.AESHelper;
import com.q1.sdk.common.utils.ParseUtils;
import com.q1.sdk.common.utils.TextManager;
import com.q1.sdk.common.utils.ToastUtils;
import com.q1.sdk.login.data.TokenEntity;
import com.q1.sdk.login.server.LoginFunSDK;
import com.q1.sdk.login.server.LoginInterceptCallback;
import com.q1.sdk.login.server.LoginReportCallback;
import com.q1.sdk.login.server.constants.EmailType;
import com.q1.sdk.login.server.data.BindingEntity;
import com.q1.sdk.login.server.data.BindingType;
import com.q1.sdk.login.server.data.LoginEntity;
import com.q1.sdk.login.server.data.LoginResult;
import com.q1.sdk.login.server.data.UnBinding;
import com.q1.sdk.login.server.error.BindingError;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.login.server.error.LoginErrorType;
import com.q1.sdk.report.SDKReporterUtils;
import com.q1.sdk.report.constants.enums.EventStreamEnum;
import com.q1.sdk.report.data.EventStatusEntity;
import com.q1.sdk.report.usecase.ReportTraceUseCase;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only static methods are declared here and no fields, so every call is stateless apart from what
 * UserSpUtils and SpUtils hold.
 */
public class RequestHelper extends Q1Object.Q1LoginObject {

    /**
     * 获取登陆会话(自动登陆)
     */
    public static void refreshSession(LoginReportCallback loginCallback) {
        // This is read before any request, so the success handler stores the new UserInfo under
        // the platform code of the earlier login, not under Session's own code. The LoginResult
        // below also uses it as its login type.
        int platformCode = UserSpUtils.getPlatformCode();
        PlatformConstants platform = PlatformConstants.Session;
        // onStart fires before any check, so the callback receives it even when the call stops at
        // the empty-token or empty-sign exit.
        loginCallback.onStart(platform);

        // refreshToken为空
        if (TextUtils.isEmpty(UserSpUtils.getRefreshToken())) {
            // A missing refresh token ends the call here. A trace event is reported and the
            // callback gets Q1_LASTLOGIN_SESSION_EMPTY, and no network request is made.
            CacheFactory.obtainUseCase(ReportTraceUseCase.class)
                    .reportTraceEvent(new EventStatusEntity(EventStreamEnum.AutoLogin.tokenEmpty.name()));
            loginCallback.onError(new LoginError(platform,
                    "1002",
                    "RequestHelper:getLatestSession,UserSpUtils.getSession() is empty",
                    LoginErrorType.Q1_LASTLOGIN_SESSION_EMPTY));
            return;
        }

        Map<String, Object> publicParams = HttpParamsHelper.getPublicParams();
        Map<String, Object> bodyParams = HttpParamsHelper.getBodyParams();
        // Both the stored refresh token and the current access token go into the body before
        // signing, so putSignParams sees them.
        bodyParams.put(RequestKeys.refreshToken, UserSpUtils.getRefreshToken());
        bodyParams.put(RequestKeys.accessToken, UserSpUtils.getSession());

        String sign = HttpParamsHelper.putSignParams(publicParams, bodyParams);

        // An empty signature stops the call with Q1_FUNC_PARAMETER_EMPTY before any reporting or
        // request happens.
        if (TextUtils.isEmpty(sign)) {
            loginCallback.onError(new LoginError(platform,
                    "1002", "sign is empty",
                    LoginErrorType.Q1_FUNC_PARAMETER_EMPTY));
            return;
        }

        // The URL is built only after signing, because wrapperUrl takes the same public map that
        // putSignParams has already received.
        String url = HttpParamsHelper.wrapperUrl(Router.Cmd.REFRESH_TOKEN, publicParams);

        // 上报登陆模块的请求
        SDKReporterUtils.platformCall(platform.getPlatformTag(), FunctionConstants.LOGIN, getTag());
        // The call and success events are both reported before the request is sent, so they mark
        // that a refresh was started. The server's answer is traced separately in the two handlers
        // below.
        SDKReporterUtils.platformSuc(platform.getPlatformTag(), FunctionConstants.LOGIN, getTag());
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportReqTraceEvent(platform.getPlatformTag());

        OkHttpUtils.postJson()
                .url(url)
                .params(bodyParams)
                .build()
                .setAdapter(new JsonParserAdapter<>(TokenEntity.class))
                .execute(new LoginResCallbackV2<TokenEntity>() {

                    @Override
                    public void onNormal(TokenEntity entity) {
                        SDKLogger.d(platform.getPlatformTag() + "登陆校验成功");
                        // Report sdk login success action.
                        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportReqSucTraceEvent(platform.getPlatformTag());
                        // The new access token is saved as the session first. A fresh UserInfo
                        // holding both new tokens then replaces the stored one.
                        TokenEntity.resultBean result = entity.getResult();
                        // save session
                        UserSpUtils.saveSession(result.getAccessToken());

                        UserInfo userInfo = new UserInfo(result.getAccessToken(), result.getRefreshToken(), platformCode);
                        UserSpUtils.saveUserInfo(userInfo);
                        // An intercept callback takes over the success path and gets no
                        // LoginResult. Any other callback gets a result built here rather than by
                        // buildLoginData, so it carries the stored platformCode and setBinding is
                        // never called on it.
                        if (loginCallback instanceof LoginInterceptCallback) {
                            ((LoginInterceptCallback) loginCallback).intercept();
                        } else {
                            String msg = LoginErrorType.LOGIN_SUCCESS.getMultiLanguage().getLanguage();
                            LoginResult loginResult = new LoginResult(platform);
                            loginResult.setLoginType(platformCode);
                            loginResult.setResult("0");
                            loginResult.setMessage(msg);
                            // The user info is read back from storage after the save above, rather
                            // than taken from the local userInfo object.
                            loginResult.setUserInfo(UserSpUtils.getUserInfo());
                            loginResult.setSession(entity.getResult().getAccessToken());
                            loginCallback.onSuccess(loginResult);
                        }
                    }

                    @Override
                    public void onError(String code, Throwable e, LoginErrorType errorType) {
                        // A failure is logged, then traced with the error type's code and its
                        // getLanguageToZN text. It is then passed on as a LoginError carrying the
                        // server code, the throwable and the error type.
                        SDKLogger.i(platform.getPlatformTag() + "登陆校验失败:" + e.getMessage());
                        // Report sdk login failed action.
                        CacheFactory.obtainUseCase(ReportTraceUseCase.class)
                                .reportReqFailTraceEvent(platform.getPlatformTag(),
                                        "[" + errorType.getCode() + "]" + errorType.getMultiLanguage().getLanguageToZN());
                        // session刷新失败
                        loginCallback.onError(new LoginError(platform, code, buildErrorMessage(code, e), e, errorType));
                    }
                });
    }

    /**
     * 第三方登录
     */
    public static void thirdLogin(final String openAppId, String token, final PlatformConstants platform,
                                  final String openId, final LoginFunSDK.LoginCallback loginCallback) {
        // This overload passes an empty ext and a null openInfo. TextUtils.isEmpty(null) is true,
        // so the success handler skips the usertypelist step.
        thirdLogin(openAppId, token, platform, openId, "", null, loginCallback);
    }

    /**
     * Trades a third-party token and openId for SDK tokens. openInfo is never sent to the server;
     * it is only merged into the saved user data after a successful response.
     */
    public static void thirdLogin(final String openAppId, String token, final PlatformConstants platform,
                                  final String openId, String ext, String openInfo, final LoginFunSDK.LoginCallback loginCallback) {
        Map<String, Object> publicParams = HttpParamsHelper.getPublicParams();
        Map<String, Object> bodyParams = HttpParamsHelper.getBodyParams();

        bodyParams.put(RequestKeys.token, token);
        bodyParams.put(RequestKeys.openID, openId);
        bodyParams.put(RequestKeys.openAppId, openAppId);
        // A userType string that does not parse as an integer is sent as -1 rather than throwing.
        bodyParams.put(RequestKeys.userType, ParseUtils.stringToInt(platform.getUserType(), -1));
        bodyParams.put(RequestKeys.ext, ext);

        // Twitter is signed through the three-argument overload with false, and every other
        // platform through the two-argument form. binding makes the same choice.
        String sign = platform.equals(PlatformConstants.Twitter) ?
                HttpParamsHelper.putSignParams(publicParams, bodyParams, false) :
                HttpParamsHelper.putSignParams(publicParams, bodyParams);

        if (TextUtils.isEmpty(sign)) {
            loginCallback.onError(new LoginError(platform,
                    "1002",
                    "sign is empty",
                    LoginErrorType.Q1_FUNC_PARAMETER_EMPTY));
            return;
        }

        String url = HttpParamsHelper.wrapperUrl(Router.Cmd.THIRD_LOGIN, publicParams);

        // Report sdk login request action.
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportReqTraceEvent(platform.getPlatformTag());
        // Gson escapes characters such as <, >, & and = as unicode sequences by default. Disabling
        // HTML escaping keeps them literal in the JSON body, so tokens that contain them are sent
        // as-is.
        OkHttpUtils.postJson()
                .setGson(new GsonBuilder().disableHtmlEscaping().create())
                .params(bodyParams)
                .url(url)
                .build()
                .setAdapter(new JsonParserAdapter<>(LoginEntity.class))
                .execute(new LoginResCallbackV2<LoginEntity>() {
                    @Override
                    public void onNormal(LoginEntity entity) {
                        SDKLogger.d(platform.getPlatformTag() + "登陆校验成功");
                        // Report sdk login success action.
                        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportReqSucTraceEvent(platform.getPlatformTag());
                        // The UserInfo is built from the returned tokens and the calling
                        // platform's own code, not a code read from storage.
                        UserInfo data = new UserInfo(entity.getResult().getAccessToken(), entity.getResult().getRefreshToken(), platform.getPlatformCode());
                        // openInfo不为空时，写入登陆结果的usertypelist
                        if (!TextUtils.isEmpty(openInfo)) {
                            // The openInfo JSON already held by the UserInfo is parsed, and the
                            // caller's openInfo string is stored in it under usertypelist. If
                            // parsing throws JSONException, the trace is printed, the stored
                            // openInfo stays as it was, and the login still succeeds.
                            try {
                                SDKLogger.d("openInfo不为空，设置给登陆结果的usertypelist" + openInfo);
                                JSONObject jsonObject = new JSONObject(data.getOpenInfo());
                                jsonObject.put("usertypelist", openInfo);
                                data.setOpenInfo(jsonObject.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Saves happen in this order: user type list, user info, then last
                        // platform. The LoginResult then wraps the local data object rather than
                        // re-reading storage.
                        UserSpUtils.saveUserTypeList(data.getUserTypeList());
                        SDKLogger.d("data.getOpeninfo is:" + data.getOpenInfo());
                        UserSpUtils.saveUserInfo(data);
                        saveLoginPlatform(platform);
                        String msg = LoginErrorType.LOGIN_SUCCESS.getMultiLanguage().getLanguage();
                        LoginResult result = buildLoginData(platform, data, false, msg);
                        loginCallback.onSuccess(result);
                    }

                    @Override
                    public void onError(String code, Throwable e, LoginErrorType errorType) {
                        SDKLogger.i(platform.getPlatformTag() + "登陆校验失败:" + e.getMessage());
                        // Report sdk login failed action.
                        CacheFactory.obtainUseCase(ReportTraceUseCase.class)
                                .reportReqFailTraceEvent(platform.getPlatformTag(),
                                        "[" + errorType.getCode() + "]" + errorType.getMultiLanguage().getLanguageToZN());
                        loginCallback.onError(new LoginError(platform, code, buildErrorMessage(code, e), e, errorType));
                    }
                });
    }


    /**
     * 用户绑定
     */
    public static void binding(final String openAppId, String token, final String openId,
                               String ext, final PlatformConstants platform, final LoginFunSDK.LoginCallback loginCallback) {
        // Links a third-party account to the user who is already logged in. It needs a stored
        // session and issues no new tokens.
        Map<String, Object> publicParams = HttpParamsHelper.getPublicParams();
        Map<String, Object> bodyParams = HttpParamsHelper.getBodyParams();

        bodyParams.put(RequestKeys.openAppId, openAppId);
        // Unlike thirdLogin, the user type goes through Integer.parseInt here. A non-numeric value
        // throws NumberFormatException before any callback is invoked.
        bodyParams.put(RequestKeys.userType, Integer.parseInt(platform.getUserType()));
        bodyParams.put(RequestKeys.token, token);
        bodyParams.put(RequestKeys.openID, openId);
        bodyParams.put(RequestKeys.ext, ext);

        // The stored session identifies the account being bound. Without it the call ends with
        // Q1_BIND_SESSION_EMPTY before signing.
        String accessToken = UserSpUtils.getUserInfo().getSession();
        if (TextUtils.isEmpty(accessToken)) {
            loginCallback.onError(new LoginError(platform,
                    "1002",
                    "RequestHelper:binding,userInfo.getAccessToken() is empty",
                    LoginErrorType.Q1_BIND_SESSION_EMPTY));
            return;
        }
        // loginToken is added before putSignParams, so the signing call receives it along with the
        // rest of the body.
        bodyParams.put(RequestKeys.loginToken, accessToken);

        String sign = platform.equals(PlatformConstants.Twitter) ?
                HttpParamsHelper.putSignParams(publicParams, bodyParams, false) :
                HttpParamsHelper.putSignParams(publicParams, bodyParams);

        if (TextUtils.isEmpty(sign)) {
            loginCallback.onError(new LoginError(platform,
                    "1002", "sign is empty",
                    LoginErrorType.Q1_FUNC_PARAMETER_EMPTY));
            return;
        }

        String url = HttpParamsHelper.wrapperUrl(Router.Cmd.USER_BIND, publicParams);

        // Unlike the login calls, binding reports no trace events before or after the request.
        OkHttpUtils.postJson()
                .setGson(new GsonBuilder().disableHtmlEscaping().create())
                .params(bodyParams)
                .url(url)
                .build()
                .setAdapter(new JsonParserAdapter<>(BindingEntity.class))
                .execute(new BindResCallbackV2<BindingEntity>() {
                    @Override
                    public void onNormal(BindingEntity entity) {
                        // The BindingEntity is not read. The result reuses the stored user info
                        // with binding set to true, and the bound platform becomes the saved last
                        // login platform.
                        SDKLogger.d(platform.getPlatformTag() + "绑定校验成功");
                        saveLoginPlatform(platform);
                        String msg = LoginErrorType.BIND_SUCCESS.getMultiLanguage().getLanguage();
                        LoginResult result = buildLoginData(platform, UserSpUtils.getUserInfo(), true, msg);
                        loginCallback.onSuccess(result);
                    }

                    @Override
                    public void onError(String code, Throwable e, LoginErrorType errorType) {
                        SDKLogger.i(platform.getPlatformTag() + "绑定校验失败:" + e.getMessage());
                        // Failures reach the caller as BindingError rather than LoginError, with
                        // the same code, message and error type.
                        loginCallback.onError(new BindingError(platform, code, buildErrorMessage(code, e), e, errorType));
                    }
                });
    }

    /**
     * 解绑
     **/
    public static void unBinding(final PlatformConstants platform, final LoginFunSDK.LoginCallback callback) {
        // Removes the link between the logged-in account and the given platform; the account is
        // identified by the stored session.
        Map<String, Object> publicParams = HttpParamsHelper.getPublicParams();
        Map<String, Object> bodyParams = HttpParamsHelper.getBodyParams();

        // The server's answer goes to the callback, and is also shown as a toast.
        String accessToken = UserSpUtils.getUserInfo().getSession();
        if (TextUtils.isEmpty(accessToken)) {
            callback.onError(new LoginError(platform,
                    "1002",
                    "RequestHelper:unBinding,userInfo.getAccessToken() is empty",
                    LoginErrorType.Q1_BIND_SESSION_EMPTY));
            return;
        }
        // The platform is sent as the type BindingType.platform2type maps it to, not as
        // platform.getUserType() as in binding.
        bodyParams.put(RequestKeys.loginToken, accessToken);
        // 解绑平台
        bodyParams.put(RequestKeys.userType, BindingType.platform2type(platform).getType());
        HttpParamsHelper.putSignParams(publicParams, bodyParams);
        String url = HttpParamsHelper.wrapperUrl(Router.Cmd.USER_DELETE, publicParams);

        OkHttpUtils.postJson()
                .params(bodyParams)
                .url(url)
                .build()
                .setAdapter(new JsonParserAdapter<>(UnBinding.class))
                .execute(new BindResCallbackV2<UnBinding>() {
                    @Override
                    public void onError(String code, Throwable e, LoginErrorType errorType) {
                        ToastUtils.showTips("解绑失败：" + e.getMessage());
                        callback.onError(new BindingError(platform, code, buildErrorMessage(code, e), e, errorType));
                    }

                    @Override
                    public void onNormal(UnBinding data) {
                        ToastUtils.showTips("解绑成功");
                        // On success the saved last login platform is left unchanged and binding
                        // is false. The message passed to the caller is the one from the server's
                        // response.
                        callback.onSuccess(buildLoginData(platform, UserSpUtils.getUserInfo(), false, data.getMessage()));
                    }
                });
    }

    /**
     * 获取临时登陆账号
     * */
    public static void guestLogin(final LoginFunSDK.LoginCallback loginCallback) {
        // Logs in with the guest credentials stored through SpUtils. When none are stored, both
        // fields are sent as empty strings.
        Map<String, Object> publicParams = HttpParamsHelper.getPublicParams();
        Map<String, Object> bodyParams = HttpParamsHelper.getBodyParams();

        String userName = SpUtils.getString("q1_guest_account", "");
        String password = SpUtils.getString("q1_guest_pwd", "");

        bodyParams.put(RequestKeys.USER_NAME, userName);
        // The password is AES-encrypted only when present; an empty one is sent as an empty
        // string, not encrypted.
        bodyParams.put(RequestKeys.PWD, !TextUtils.isEmpty(password) ? AESHelper.encrypt(password) : "");

        String sign = HttpParamsHelper.putSignParams(publicParams, bodyParams);

        if (TextUtils.isEmpty(sign)) {
            loginCallback.onError(new LoginError(PlatformConstants.Guest,
                    "1002",
                    "sign is empty",
                    LoginErrorType.Q1_FUNC_PARAMETER_EMPTY));
            return;
        }

        String url = HttpParamsHelper.wrapperUrl(Router.Cmd.GUEST_LOGIN, publicParams);
        // Report sdk login request action.
        CacheFactory.obtainUseCase(ReportTraceUseCase.class)
                .reportReqTraceEvent(PlatformConstants.Guest.getPlatformTag());
        OkHttpUtils.postJson()
                .params(bodyParams)
                .url(url)
                .build()
                .setAdapter(new JsonParserAdapter<>(LoginEntity.class))
                .execute(new LoginResCallbackV2<LoginEntity>() {
                    @Override
                    public void onNormal(LoginEntity entity) {
                        SDKLogger.d(PlatformConstants.Guest.getPlatformTag() + "登陆校验成功");
                        // Report sdk login success action.
                        CacheFactory.obtainUseCase(ReportTraceUseCase.class)
                                .reportReqSucTraceEvent(PlatformConstants.Guest.getPlatformTag());
                        // Unlike thirdLogin, the LoginResult below is built from the user info
                        // read back from storage after the save, not from the local object.
                        UserInfo data = new UserInfo(entity.getResult().getAccessToken(), entity.getResult().getRefreshToken(), PlatformConstants.Guest.getPlatformCode());
                        UserSpUtils.saveUserTypeList(data.getUserTypeList());
                        UserSpUtils.saveUserInfo(data);
                        saveLoginPlatform(PlatformConstants.Guest);
                        String msg = LoginErrorType.LOGIN_SUCCESS.getMultiLanguage().getLanguage();
                        LoginResult result = buildLoginData(PlatformConstants.Guest, UserSpUtils.getUserInfo(), false, msg);
                        loginCallback.onSuccess(result);
                    }

                    @Override
                    public void onError(String code, Throwable e, LoginErrorType errorType) {
                        SDKLogger.i(PlatformConstants.Guest.getPlatformTag() + "登陆校验失败:" + e.getMessage());
                        // Report sdk login failed action.
                        CacheFactory.obtainUseCase(ReportTraceUseCase.class)
                                .reportReqFailTraceEvent(PlatformConstants.Guest.getPlatformTag(),
                                        "[" + errorType.getCode() + "]" + errorType.getMultiLanguage().getLanguageToZN());
                        loginCallback.onError(new LoginError(PlatformConstants.Guest, code, buildErrorMessage(code, e), e, errorType));
                    }
                });
    }

    /***
     * 发送邮件验证码
     */
    public static void emailSending(String email, int emailType, SendCaptchaResCallbackV2<BaseRespEntityV2> callback) {
        // Asks the server to email a captcha. The caller's callback receives the parsed response
        // directly, so nothing is stored and no LoginResult is built here.
        Map<String, Object> publicParams = HttpParamsHelper.getPublicParams();
        Map<String, Object> bodyParams = HttpParamsHelper.getBodyParams();

        // The address is AES-encrypted before it is placed in the body and signed. The app name
        // and the caller's emailType go along with it.
        bodyParams.put(RequestKeys.MAIL, AESHelper.encrypt(email));
        // 存入AppName
        bodyParams.put(RequestKeys.PACK_NAME, CacheFactory.obtainRepository(AppRepository.class).getAppName());
        bodyParams.put(RequestKeys.TYPE, emailType);

        String sign = HttpParamsHelper.putSignParams(publicParams, bodyParams);

        if (TextUtils.isEmpty(sign)) {
            // An empty signature is reported as SEND_ERROR here, while the other signature checks
            // use Q1_FUNC_PARAMETER_EMPTY.
            callback.onError("1002",
                    new Throwable("sign is null."),
                    LoginErrorType.SEND_ERROR);
            return;
        }

        String url = HttpParamsHelper.wrapperUrl(Router.Cmd.EMAIL_SEND, publicParams);

        // Accept-Language is set from TextManager.languageCode() on this request only; the other
        // calls send no such header.
        OkHttpUtils.postJson()
                .params(bodyParams)
                .addHeader(RequestKeys.ACCEPT_LANGUAGE, TextManager.languageCode())
                .url(url)
                .build()
                .setAdapter(new JsonParserAdapter<>(BaseRespEntityV2.class))
                .execute(callback);
    }


    /***
     * 检测邮箱验证码
     */
    public static void emailCheck(String email, String captcha, BindResCallbackV2<BaseRespEntityV2> callback) {
        // Verifies a captcha before a bind change. The type is fixed to
        // EmailType.Change_Bind_Before, and the request goes to the same EMAIL_BIND route that
        // emailBinding uses.
        Map<String, Object> publicParams = HttpParamsHelper.getPublicParams();
        Map<String, Object> bodyParams = HttpParamsHelper.getBodyParams();

        bodyParams.put(RequestKeys.MAIL, AESHelper.encrypt(email));
        // 存入AppName
        bodyParams.put(RequestKeys.PACK_NAME, CacheFactory.obtainRepository(AppRepository.class).getAppName());
        bodyParams.put(RequestKeys.TYPE, EmailType.Change_Bind_Before.getType());
        bodyParams.put(RequestKeys.CAPTCHA, captcha);

        String sign = HttpParamsHelper.putSignParams(publicParams, bodyParams);

        // The signature is checked before the session, so when both are missing the caller sees
        // the signature error.
        if (TextUtils.isEmpty(sign)) {
            callback.onError("1002",
                    new Throwable("sign is empty"),
                    LoginErrorType.Q1_FUNC_PARAMETER_EMPTY);
            return;
        }

        // The session travels as a Bearer Authorization header and is not in the body, so
        // putSignParams never sees it, unlike loginToken in binding.
        String accessToken = UserSpUtils.getUserInfo().getSession();
        if (TextUtils.isEmpty(accessToken)) {
            callback.onError("1002",
                    new Throwable("RequestHelper:binding,userInfo.getAccessToken() is empty"),
                    LoginErrorType.Q1_BIND_SESSION_EMPTY);
            return;
        }

        String url = HttpParamsHelper.wrapperUrl(Router.Cmd.EMAIL_BIND, publicParams);

        OkHttpUtils.postJson()
                .params(bodyParams)
                .addHeader("Authorization", "Bearer " + accessToken)
                .url(url)
                .build()
                .setAdapter(new JsonParserAdapter<>(BaseRespEntityV2.class))
                .execute(callback);
    }

    /***
     * 绑定邮箱
     */
    public static void emailBinding(String email, String captcha, int emailType, LoginFunSDK.LoginCallback loginCallback) {
        // Binds an email to the logged-in account with a captcha. Unlike emailCheck, the caller's
        // emailType is passed through unchanged, and the same sign-then-session check order
        // applies.
        Map<String, Object> publicParams = HttpParamsHelper.getPublicParams();
        Map<String, Object> bodyParams = HttpParamsHelper.getBodyParams();

        bodyParams.put(RequestKeys.MAIL, AESHelper.encrypt(email));
        // 存入AppName
        bodyParams.put(RequestKeys.PACK_NAME, CacheFactory.obtainRepository(AppRepository.class).getAppName());
        bodyParams.put(RequestKeys.TYPE, emailType);
        bodyParams.put(RequestKeys.CAPTCHA, captcha);

        String sign = HttpParamsHelper.putSignParams(publicParams, bodyParams);

        if (TextUtils.isEmpty(sign)) {
            loginCallback.onError(new LoginError(PlatformConstants.Email,
                    "1002",
                    "sign is empty",
                    LoginErrorType.Q1_FUNC_PARAMETER_EMPTY));
            return;
        }

        String accessToken = UserSpUtils.getUserInfo().getSession();
        if (TextUtils.isEmpty(accessToken)) {
            loginCallback.onError(new LoginError(PlatformConstants.Email,
                    "1002",
                    "RequestHelper:binding,userInfo.getAccessToken() is empty",
                    LoginErrorType.Q1_BIND_SESSION_EMPTY));
            return;
        }

        String url = HttpParamsHelper.wrapperUrl(Router.Cmd.EMAIL_BIND, publicParams);

        OkHttpUtils.postJson()
                .params(bodyParams)
                .addHeader("Authorization", "Bearer " + accessToken)
                .url(url)
                .build()
                .setAdapter(new JsonParserAdapter<>(BaseRespEntityV2.class))
                .execute(new BindResCallbackV2<BaseRespEntityV2>() {
                    @Override
                    public void onNormal(BaseRespEntityV2 entity) {
                        // The response body is not read. Success saves Email as the last login
                        // platform and returns the stored user with binding true.
                        SDKLogger.d(PlatformConstants.Email.getPlatformTag() + "绑定成功");
                        saveLoginPlatform(PlatformConstants.Email);
                        String msg = LoginErrorType.BIND_SUCCESS.getMultiLanguage().getLanguage();
                        LoginResult result = buildLoginData(PlatformConstants.Email, UserSpUtils.getUserInfo(), true, msg);
                        loginCallback.onSuccess(result);
                    }

                    @Override
                    public void onError(String code, Throwable e, LoginErrorType errorType) {
                        SDKLogger.i(PlatformConstants.Email.getPlatformTag() + "绑定失败:" + e.getMessage());
                        loginCallback.onError(new BindingError(PlatformConstants.Email, code, buildErrorMessage(code, e), e, errorType));
                    }
                });
    }

    /**
     * 邮箱登陆
     */
    public static void emailLogin(String email, String captcha, final LoginFunSDK.LoginCallback loginCallback) {
        // Logs in with an email and a captcha. Unlike the email bind calls, neither the app name
        // nor a type is sent, and no Authorization header is needed.
        Map<String, Object> publicParams = HttpParamsHelper.getPublicParams();
        Map<String, Object> bodyParams = HttpParamsHelper.getBodyParams();

        bodyParams.put(RequestKeys.MAIL, AESHelper.encrypt(email));
        bodyParams.put(RequestKeys.CAPTCHA, captcha);

        String sign = HttpParamsHelper.putSignParams(publicParams, bodyParams);

        if (TextUtils.isEmpty(sign)) {
            loginCallback.onError(new LoginError(PlatformConstants.Email,
                    "1002", "sign is empty",
                    LoginErrorType.Q1_FUNC_PARAMETER_EMPTY));
            return;
        }

        String url = HttpParamsHelper.wrapperUrl(Router.Cmd.EMAIL_LOGIN, publicParams);

        // Report sdk login request action.
        CacheFactory.obtainUseCase(ReportTraceUseCase.class)
                .reportReqTraceEvent(PlatformConstants.Email.getPlatformTag());
        OkHttpUtils.postJson()
                .params(bodyParams)
                .url(url)
                .build()
                .setAdapter(new JsonParserAdapter<>(LoginEntity.class))
                .execute(new LoginResCallbackV2<LoginEntity>() {
                    @Override
                    public void onNormal(LoginEntity entity) {
                        SDKLogger.d(PlatformConstants.Email.getPlatformTag() + "登陆校验成功");
                        // Report sdk login success action.
                        CacheFactory.obtainUseCase(ReportTraceUseCase.class)
                                .reportReqSucTraceEvent(PlatformConstants.Email.getPlatformTag());
                        // The new tokens are stored under the Email platform code, then the same
                        // save order as guestLogin follows.
                        UserInfo data = new UserInfo(
                                entity.getResult().getAccessToken(),
                                entity.getResult().getRefreshToken(),
                                PlatformConstants.Email.getPlatformCode());
                        UserSpUtils.saveUserTypeList(data.getUserTypeList());
                        UserSpUtils.saveUserInfo(data);
                        saveLoginPlatform(PlatformConstants.Email);
                        String msg = LoginErrorType.LOGIN_SUCCESS.getMultiLanguage().getLanguage();
                        LoginResult result = buildLoginData(PlatformConstants.Email, UserSpUtils.getUserInfo(), false, msg);
                        loginCallback.onSuccess(result);
                    }

                    @Override
                    public void onError(String code, Throwable e, LoginErrorType errorType) {
                        SDKLogger.i(PlatformConstants.Email.getPlatformTag() + "登陆校验失败:" + e.getMessage());
                        // Report sdk login failed action.
                        CacheFactory.obtainUseCase(ReportTraceUseCase.class)
                                .reportReqFailTraceEvent(PlatformConstants.Email.getPlatformTag(),
                                        "[" + errorType.getCode() + "]" + errorType.getMultiLanguage().getLanguageToZN());
                        loginCallback.onError(new LoginError(PlatformConstants.Email, code, buildErrorMessage(code, e), e, errorType));
                    }
                });
    }

    /**
     * Every result built here has result "0" and takes its login type from the platform's own
     * code. binding is true only from binding and emailBinding, and false from the login paths and
     * unBinding.
     */
    private static LoginResult buildLoginData(PlatformConstants platform, UserInfo data, boolean binding, String msg) {
        LoginResult result = new LoginResult(platform);
        result.setLoginType(platform.getPlatformCode());
        result.setResult("0");
        result.setMessage(msg);
        result.setUserInfo(data);
        result.setBinding(binding);
        return result;
    }

    private static void saveLoginPlatform(PlatformConstants platform) {
        int channel = CommonConfig.getChannelType();
        // Only the SN and TW_V2 channels remap GOOGLE and Facebook. For example, a GOOGLE login on
        // the SN channel stores PlatformConstants.SN_Google.getOldPlatform(), while a Guest login
        // there stores Guest.getOldPlatform().
        boolean isEqualsToSN = channel == ChannelType.CHANNEL_SN.getChanelCode();
        boolean isEqualsToTW = channel == ChannelType.CHANNEL_TW_V2.getChanelCode();
        if (isEqualsToSN) {
            switch (platform) {
                case GOOGLE:
                    UserSpUtils.saveLatestLoginPlatform(PlatformConstants.SN_Google.getOldPlatform());
                    break;
                case Facebook:
                    UserSpUtils.saveLatestLoginPlatform(PlatformConstants.SN_Facebook.getOldPlatform());
                    break;
                default:
                    UserSpUtils.saveLatestLoginPlatform(platform.getOldPlatform());
                    break;
            }
        } else if (isEqualsToTW) {
            // On TW_V2 the same two platforms map to TanWan_Google and TanWan_Facebook, and every
            // other platform keeps its own value.
            switch (platform) {
                case GOOGLE:
                    UserSpUtils.saveLatestLoginPlatform(PlatformConstants.TanWan_Google.getOldPlatform());
                    break;
                case Facebook:
                    UserSpUtils.saveLatestLoginPlatform(PlatformConstants.TanWan_Facebook.getOldPlatform());
                    break;
                default:
                    UserSpUtils.saveLatestLoginPlatform(platform.getOldPlatform());
                    break;
            }
        } else {
            // Any other channel stores the platform's own getOldPlatform value with no remapping.
            UserSpUtils.saveLatestLoginPlatform(platform.getOldPlatform());
        }
    }

}
