package com.q1.sdk.login.http;

import static com.q1.example.ExampleRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.q1.example.ExampleRun;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.data.BaseRespEntityV2;
import com.q1.sdk.common.user.UserInfo;
import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.login.server.LoginReportCallback;
import com.q1.sdk.login.server.constants.EmailType;
import com.q1.sdk.login.server.data.LoginResult;
import com.q1.sdk.login.server.error.BindingError;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.login.server.error.LoginErrorType;
import com.q1.stub.server.BackendStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.function.Consumer;

/**
 * The account requests as the login module sends them, against the back end's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleRun.Host.class)
public class RequestHelperTest {

    static BackendStub backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new BackendStub().start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** What a login callback was given. */
    static class Answer implements LoginReportCallback {
        LoginResult result;
        LoginError error;

        public void onStart(PlatformConstants platform) {
        }

        public void onSuccess(LoginResult result) {
            this.result = result;
        }

        public void onError(LoginError error) {
            this.error = error;
        }

        public void onLogout() {
        }
    }

    private static Answer call(Consumer<Answer> request) {
        Answer answer = new Answer();
        request.accept(answer);
        assertTrue(waitFor(() -> answer.result != null || answer.error != null));
        return answer;
    }

    /** "ok", or the error code a captcha callback was given. */
    private static String mailCall(Consumer<String[]> request) {
        String[] answer = new String[1];
        request.accept(answer);
        assertTrue(waitFor(() -> answer[0] != null));
        return answer[0];
    }

    private static SendCaptchaResCallbackV2<BaseRespEntityV2> sent(String[] answer) {
        return new SendCaptchaResCallbackV2<BaseRespEntityV2>() {
            public void onNormal(BaseRespEntityV2 entity) {
                answer[0] = "ok";
            }

            public void onError(String code, Throwable e, LoginErrorType errorType) {
                answer[0] = code;
            }
        };
    }

    private static BindResCallbackV2<BaseRespEntityV2> checked(String[] answer) {
        return new BindResCallbackV2<BaseRespEntityV2>() {
            public void onNormal(BaseRespEntityV2 entity) {
                answer[0] = "ok";
            }

            public void onError(String code, Throwable e, LoginErrorType errorType) {
                answer[0] = code;
            }
        };
    }

    @Test
    public void guestLoginSavesTheSession() {
        LoginResult result = call(RequestHelper::guestLogin).result;

        assertEquals(PlatformConstants.Guest, result.getConstants());
        assertFalse(UserSpUtils.getSession().isEmpty());
        assertEquals(UserSpUtils.getSession(), result.getUserInfo().getSession());
        assertFalse(UserSpUtils.getUserId().isEmpty());
        assertEquals("[]", result.getUserInfo().getUserTypeList());
    }

    @Test
    public void thirdLoginThenRefreshKeepsTheAccount() {
        Consumer<Answer> google = a -> RequestHelper.thirdLogin("google-client", "google-token",
                PlatformConstants.GOOGLE, "g-1", a);
        LoginResult first = call(google).result;
        String userId = UserSpUtils.getUserId();
        assertEquals("[2]", first.getUserInfo().getUserTypeList());
        assertEquals(userId, call(google).result.getUserInfo().getUserId());

        String session = UserSpUtils.getSession();
        LoginResult refreshed = call(RequestHelper::refreshSession).result;
        assertNotEquals(session, UserSpUtils.getSession());
        assertEquals(UserSpUtils.getSession(), refreshed.getSession());
        assertEquals(PlatformConstants.GOOGLE.getPlatformCode(), refreshed.getLoginType());
        assertEquals(userId, UserSpUtils.getUserId());
    }

    @Test
    public void refreshWithAnUnknownOrSpentTokenFails() {
        call(RequestHelper::guestLogin);
        UserInfo saved = UserSpUtils.getUserInfo();
        call(RequestHelper::refreshSession);
        UserSpUtils.saveUserInfo(saved);
        assertEquals(BackendStub.BAD_REFRESH_TOKEN, call(RequestHelper::refreshSession).error.getErrorCode());

        UserSpUtils.saveUserInfo(new UserInfo(saved.getSession(), "no-such-token", saved.getPlatformCode()));
        assertEquals(BackendStub.BAD_REFRESH_TOKEN, call(RequestHelper::refreshSession).error.getErrorCode());
    }

    @Test
    public void bindAndUnbindAnswerTheirCallbacks() {
        call(RequestHelper::guestLogin);
        assertTrue(call(a -> RequestHelper.binding("fb-app", "fb-token", "fb-1", "", PlatformConstants.Facebook, a))
                .result.isBinding());
        assertNull(call(a -> RequestHelper.unBinding(PlatformConstants.Facebook, a)).error);

        LoginError again = call(a -> RequestHelper.unBinding(PlatformConstants.Facebook, a)).error;
        assertTrue(again instanceof BindingError);
        assertEquals(BackendStub.NOT_BOUND, again.getErrorCode());

        UserSpUtils.saveUserInfo(new UserInfo("stale-session", "", PlatformConstants.Guest.getPlatformCode()));
        assertEquals(BackendStub.UNKNOWN_SESSION,
                call(a -> RequestHelper.unBinding(PlatformConstants.Facebook, a)).error.getErrorCode());
    }

    @Test
    public void mailCodeIsCheckedThenBindsAndLogsIn() {
        String mail = "player@example.com";
        LoginResult guest = call(RequestHelper::guestLogin).result;
        assertEquals("ok", mailCall(a -> RequestHelper.emailSending(mail, EmailType.Bind.getType(), sent(a))));
        String captcha = backend.captchaFor(mail);
        assertEquals(BackendStub.WRONG_CAPTCHA,
                mailCall(a -> RequestHelper.emailCheck(mail, "x" + captcha, checked(a))));
        assertEquals("ok", mailCall(a -> RequestHelper.emailCheck(mail, captcha, checked(a))));
        assertTrue(call(a -> RequestHelper.emailBinding(mail, captcha, EmailType.Bind.getType(), a)).result.isBinding());

        assertEquals("ok", mailCall(a -> RequestHelper.emailSending(mail, EmailType.Login.getType(), sent(a))));
        assertEquals(BackendStub.WRONG_CAPTCHA,
                call(a -> RequestHelper.emailLogin(mail, "x", a)).error.getErrorCode());
        LoginResult login = call(a -> RequestHelper.emailLogin(mail, backend.captchaFor(mail), a)).result;
        assertEquals(guest.getUserInfo().getUserId(), login.getUserInfo().getUserId());
        assertEquals("[9999]", login.getUserInfo().getUserTypeList());
    }
}
