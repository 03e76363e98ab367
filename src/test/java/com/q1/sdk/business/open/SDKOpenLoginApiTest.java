/*
 * Robolectric tests that drive SDKOpenLoginApi against a BackendStub started once for the class
 * and stopped after it. Each test starts ExampleActivity and installs a login callback that
 * appends every success, error and logout to toGame. next(type) waits for the oldest item, removes
 * it and checks its type, so answers are consumed in arrival order. Google and Facebook sign-in
 * screens are answered by answerSignIn, which returns the started intent as the result. Email
 * requests report through mailCallback into mailAnswers, which nextMailAnswer drains the same way.
 */
package com.q1.sdk.business.open;

import static com.q1.example.ExampleRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.q1.example.ExampleActivity;
import com.q1.example.ExampleRun;
import com.q1.sdk.common.callback.IQ1Callback;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.error.LoginCode;
import com.q1.sdk.common.user.UserInfo;
import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.login.server.callback.SDKLoginCallback;
import com.q1.sdk.login.server.constants.EmailType;
import com.q1.sdk.login.server.data.LoginParams;
import com.q1.sdk.login.server.data.LoginResult;
import com.q1.sdk.login.server.error.BindingError;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.open.SDKOpenApi;
import com.q1.sdk.window.widgets.dialog.AutoLoginDialog;
import com.q1.sdk.window.widgets.dialog.EntryDialog;
import com.q1.sdk.window.widgets.webview.H5WebViewActivity;
import com.q1.stub.server.BackendStub;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game's login calls, on the example game against the back end's stand-in; Google's and
 * Facebook's sign-in screens are answered as the device would, with what they were started with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleRun.Host.class)
public class SDKOpenLoginApiTest {

    /**
     * One back end shared by every test in the class; the tests read its received requests and
     * issued captchas.
     */
    static BackendStub backend;

    /**
     * Filled by the login callback and drained by next; a CopyOnWriteArrayList because the test
     * thread polls it while callbacks add to it.
     */
    private final List<Object> toGame = new CopyOnWriteArrayList<>();
    private final List<String> mailAnswers = new CopyOnWriteArrayList<>();
    /**
     * Success is recorded as "ok" and an error as its code in text, so one list can be compared
     * against either answer.
     */
    private final IQ1Callback<Integer> mailCallback = new IQ1Callback<Integer>() {
        @Override
        public void onSuccess(Integer code) {
            mailAnswers.add("ok");
        }

        @Override
        public void onError(int code, String msg) {
            mailAnswers.add(String.valueOf(code));
        }
    };
    /**
     * The running activity; sign-in screens are started from it, and shadowOf(game) is where they
     * are found and answered.
     */
    private Activity game;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new BackendStub().start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        SDKOpenLoginApi.setLoginCallback(new SDKLoginCallback() {
            @Override
            public void onSuccess(LoginResult result) {
                toGame.add(result);
            }

            @Override
            public void onError(LoginError error) {
                toGame.add(error);
            }

            @Override
            public void onLogout() {
                toGame.add("logout");
            }
        });
    }

    /**
     * The next thing the game's callback got.
     */
    private <T> T next(Class<T> type) {
        // Fails if nothing arrives before waitFor gives up; the assertion below prints the actual
        // item when its type is wrong.
        assertTrue(waitFor(() -> !toGame.isEmpty()));
        Object answer = toGame.remove(0);
        assertTrue(String.valueOf(answer), type.isInstance(answer));
        return type.cast(answer);
    }

    private String nextMailAnswer() {
        assertTrue(waitFor(() -> !mailAnswers.isEmpty()));
        return mailAnswers.remove(0);
    }

    /**
     * The sign-in screen the platform started answers OK with what it was started with.
     */
    private void answerSignIn() {
        // Takes the oldest activity started for a result; if none was started the call returns
        // null and the next line throws.
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        // The request intent is sent back as the result data, so the platform reads back what it
        // asked with; this is why the Google client id shows up inside the token checked below.
        shadowOf(game).receiveResult(started.intent, Activity.RESULT_OK, started.intent);
    }

    private LoginResult guest() {
        SDKOpenLoginApi.guestLogin();
        return next(LoginResult.class);
    }

    /**
     * Dialogs are posted to the main looper, so it is idled first; the result is null if no dialog
     * was ever shown.
     */
    private static Object shownDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void guestGoogleAndFacebookLoginReachTheGame() {
        LoginResult guest = guest();
        assertEquals(PlatformConstants.Guest, guest.getConstants());
        assertEquals(guest.getUserInfo().getSession(), SDKOpenLoginApi.currentUser().getSession());
        assertEquals(guest.getUserInfo().getUserId(), SDKOpenLoginApi.getUserId());
        // A guest login counts both as a visitor and as a trial account.
        assertTrue(SDKOpenLoginApi.visitor() && SDKOpenLoginApi.isTrial());

        SDKOpenLoginApi.googleLogin();
        answerSignIn();
        LoginResult google = next(LoginResult.class);
        assertEquals(PlatformConstants.GOOGLE, google.getConstants());
        assertNotEquals(guest.getUserInfo().getUserId(), google.getUserInfo().getUserId());
        // The latest login platform is reported as the platform's old code, not the
        // PlatformConstants value.
        assertEquals(PlatformConstants.GOOGLE.getOldPlatform(), SDKOpenLoginApi.getLatestLoginPlatform());
        assertFalse(SDKOpenLoginApi.visitor());
        List<BackendStub.Received> logins = backend.received(BackendStub.THIRD_LOGIN);
        assertEquals("1001-example.apps.googleusercontent.com", logins.get(0).json().get("openAppId"));
        assertTrue(String.valueOf(logins.get(0).json().get("token")).contains("1001-example.apps.googleusercontent.com"));

        SDKOpenLoginApi.facebookLogin();
        answerSignIn();
        assertEquals(PlatformConstants.Facebook, next(LoginResult.class).getConstants());
        assertEquals("100100100100100", backend.received(BackendStub.THIRD_LOGIN).get(1).json().get("openAppId"));
        SDKOpenLoginApi.facebookLogin();
        // A cancelled Facebook screen returns RESULT_CANCELED with no data, which reaches the game
        // as CODE_FACEBOOK_LOGIN_CANCEL.
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(LoginCode.CODE_FACEBOOK_LOGIN_CANCEL.getCode(), next(LoginError.class).getErrorCode());

        SDKOpenLoginApi.hwLogin();
        LoginError missing = next(LoginError.class);
        assertEquals(PlatformConstants.Huawei, missing.getConstants());
        // Huawei login reports error code 110201102 tagged with the Huawei platform instead of
        // opening a sign-in screen.
        assertEquals("110201102", missing.getErrorCode());
    }

    @Test
    public void autoLoginRefreshesTheSavedSessionOrShowsTheEntry() {
        LoginResult guest = guest();
        // With a saved session, autoLogin first shows AutoLoginDialog.
        SDKOpenLoginApi.autoLogin();
        assertTrue(shownDialog() instanceof AutoLoginDialog);
        // Advances the main looper's clock by 4 seconds, after which a refreshed result is
        // expected: same user id, new session, and that new session is now the current one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        LoginResult refreshed = next(LoginResult.class);
        assertEquals(guest.getUserInfo().getUserId(), refreshed.getUserInfo().getUserId());
        assertNotEquals(guest.getUserInfo().getSession(), refreshed.getSession());
        assertEquals(refreshed.getSession(), SDKOpenLoginApi.currentUser().getSession());

        // Saving a user with a refresh token the back end rejects makes the next autoLogin end on
        // the EntryDialog instead of a result.
        UserSpUtils.saveUserInfo(new UserInfo(refreshed.getSession(), "expired-refresh-token", 3));
        SDKOpenLoginApi.autoLogin();
        assertTrue(shownDialog() instanceof AutoLoginDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof EntryDialog));

        SDKOpenLoginApi.logoutAll();
        assertEquals("logout", next(String.class));
        // After logoutAll, nothing is saved, so autoLogin goes straight to the EntryDialog.
        SDKOpenLoginApi.autoLogin();
        assertTrue(shownDialog() instanceof EntryDialog);
    }

    @Test
    public void bindingAndUnbindingAPlatform() {
        SDKOpenLoginApi.googleLogin();
        answerSignIn();
        next(LoginResult.class);
        SDKOpenLoginApi.unBinding(PlatformConstants.GOOGLE);
        assertEquals(PlatformConstants.GOOGLE, next(LoginResult.class).getConstants());
        // A second unbind of the same platform fails with the back end's NOT_BOUND code.
        SDKOpenLoginApi.unBinding(PlatformConstants.GOOGLE);
        assertEquals(BackendStub.NOT_BOUND, next(BindingError.class).getErrorCode());

        SDKOpenLoginApi.bindingThird(PlatformConstants.GOOGLE);
        answerSignIn();
        LoginResult bound = next(LoginResult.class);
        assertTrue(bound.isBinding());
        assertEquals(PlatformConstants.GOOGLE, bound.getConstants());
        // bcBinding takes the platform credentials directly, so no sign-in screen is started or
        // answered.
        SDKOpenLoginApi.bcBinding(new LoginParams.LoginParamsBuilder().openAppId("100100100100100")
                .token("fb-token-7").userId("fb-user-7").constants(PlatformConstants.Facebook).build());
        assertTrue(next(LoginResult.class).isBinding());

        guest();
        // Binding a Google account that is already bound to the earlier user fails for the new
        // guest with BOUND_ELSEWHERE.
        SDKOpenLoginApi.bindingThird(PlatformConstants.GOOGLE);
        answerSignIn();
        assertEquals(BackendStub.BOUND_ELSEWHERE, next(BindingError.class).getErrorCode());

        // A saved session the back end never issued makes unbinding fail with UNKNOWN_SESSION.
        UserSpUtils.saveUserInfo(new UserInfo("stale-session", "", PlatformConstants.Guest.getPlatformCode()));
        SDKOpenLoginApi.unBinding(PlatformConstants.GOOGLE);
        assertEquals(BackendStub.UNKNOWN_SESSION, next(BindingError.class).getErrorCode());
    }

    @Test
    public void emailCodeLogsInAndBinds() {
        String mail = "player@example.com";
        SDKOpenLoginApi.emailSending(mail, EmailType.Login, mailCallback);
        assertEquals("ok", nextMailAnswer());
        SDKOpenLoginApi.emailLogin(mail, "wrong");
        assertEquals(BackendStub.WRONG_CAPTCHA, next(LoginError.class).getErrorCode());
        // captchaFor returns the code the back end issued for that address; "wrong" above is
        // refused with WRONG_CAPTCHA.
        SDKOpenLoginApi.emailLogin(mail, backend.captchaFor(mail));
        assertEquals(PlatformConstants.Email, next(LoginResult.class).getConstants());

        guest();
        String other = "guest@example.com";
        SDKOpenLoginApi.emailSending(other, EmailType.Bind, mailCallback);
        assertEquals("ok", nextMailAnswer());
        // emailCheck only verifies the code through mailCallback; emailBinding then uses the same
        // code to bind the address to the guest.
        SDKOpenLoginApi.emailCheck(other, "wrong", mailCallback);
        assertEquals(BackendStub.WRONG_CAPTCHA, nextMailAnswer());
        SDKOpenLoginApi.emailCheck(other, backend.captchaFor(other), mailCallback);
        assertEquals("ok", nextMailAnswer());
        SDKOpenLoginApi.emailBinding(other, backend.captchaFor(other), EmailType.Bind);
        assertTrue(next(LoginResult.class).isBinding());
    }

    @Test
    public void logoutAndDeleteAccountForgetTheUser() {
        guest();
        SDKOpenLoginApi.logout(PlatformConstants.Guest);
        assertEquals("logout", next(String.class));
        assertEquals("", SDKOpenLoginApi.currentUser().getSession());
        assertEquals("", SDKOpenLoginApi.getUserId());
        SDKOpenLoginApi.bindingThird(PlatformConstants.GOOGLE);
        answerSignIn();
        // With no user logged in, binding reports error 110201401 even after the sign-in screen
        // answers OK.
        assertEquals("110201401", next(LoginError.class).getErrorCode());

        String session = guest().getUserInfo().getSession();
        SDKOpenApi.deleteAccount();
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(H5WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Account deletion opens the back end's H5 logout page, with the session passed as the
        // token query parameter. After that, the game gets a logout and the current session is
        // cleared.
        assertEquals("http://127.0.0.1:18080/h5/logout.html?token=" + session, page.getStringExtra("url"));
        assertEquals("logout", next(String.class));
        assertEquals("", SDKOpenLoginApi.currentUser().getSession());
    }
}
