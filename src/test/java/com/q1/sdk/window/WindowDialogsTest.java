/*
 * Opens each dialog of the window module, reached through QModuleApi under /window/Server, on a
 * fresh example activity per test, and checks what it shows and what its buttons do. Dialogs are
 * shown through the main looper, so shown idles it before taking Robolectric's latest dialog, and
 * passSeconds moves the looper's clock to run countdowns without real waiting. Buttons that start
 * a sign-in are checked by the action of the activity started for result, while server calls are
 * checked through the requests received by a BackendStub server shared by the whole class. After
 * each test every window dialog is closed so none carries over into the next.
 */
package com.q1.sdk.window;

import static com.q1.example.ExampleRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.q1.common.util.SpUtils;
import com.q1.example.ExampleActivity;
import com.q1.example.ExampleRun;
import com.q1.sdk.business.open.SDKOpenLoginApi;
import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.window.server.WindowFunSDKModule;
import com.q1.sdk.window.server.callback.RetryListener;
import com.q1.sdk.window.widgets.dialog.EntryDialog;
import com.q1.sdk.window.widgets.dialog.VisitorPayHintDialog;
import com.q1.stub.server.BackendStub;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The window module's dialogs, opened on the example game's activity as the other modules open
 * them, against the back end's stand-in. The login buttons go to the login module on
 * "/login/Server", whose flows SDKOpenLoginApiTest covers: here each must only start its login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleRun.Host.class)
public class WindowDialogsTest {

    /**
     * Started once per class, so request lists hold earlier tests' requests; tests compare against
     * a count taken first or wait for an exact size.
     */
    static BackendStub backend;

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
        // A new activity per test; signInStarted and the restart checks read the intents started
        // from it.
        game = Robolectric.buildActivity(ExampleActivity.class).setup().get();
    }

    @After
    public void closeDialogs() {
        // close ends all window dialogs, and idling lets their dismissal run before the next test.
        window().close();
        idle();
    }

    private static WindowFunSDKModule window() {
        return QModuleApi.getModule("/window/Server");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void passSeconds(int seconds) {
        // Advances the main looper's clock and runs the tasks due within it, so a 3 s countdown
        // finishes at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Dialog shown() {
        // Dialogs can be shown by posted work, so the looper is drained before the latest dialog
        // is taken, and that dialog must be showing.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private String string(int id, Object... args) {
        return game.getString(id, args);
    }

    /**
     * The action of the sign-in screen the login started on the game's activity.
     */
    private String signInStarted() {
        // Takes and removes the next activity started for result, so two clicks in a row yield two
        // separate intents.
        return shadowOf(game).getNextStartedActivityForResult().intent.getAction();
    }

    @Test
    public void autoLoginWelcomesTheUserThenCompletesTheLogin() {
        // Saves a user id so showAutoLogin has someone to welcome.
        SpUtils.putString("q1_user_id", "10086");
        AtomicInteger succeeded = new AtomicInteger();
        window().addWindowCallback(succeeded::incrementAndGet);

        window().showAutoLogin();
        Dialog welcome = shown();
        assertEquals(string(com.q1.sdk.common.R.string.placeholder_welcome, "10086"), text(welcome, R.id.tv_account));
        // The switch button starts its countdown at 3.
        assertEquals(string(com.q1.sdk.common.R.string.str_change_account_format, "3"), text(welcome, R.id.btn_switch));

        // Four seconds run past the 3 s countdown: the welcome closes and the window callback
        // fires once.
        passSeconds(4);
        assertFalse(welcome.isShowing());
        assertEquals(1, succeeded.get());

        // switch account: the saved user is forgotten, the refresh fails and the entry shows
        window().showAutoLogin();
        shown().findViewById(R.id.btn_switch).performClick();
        assertEquals("", UserSpUtils.getUserId());
        assertTrue(shown() instanceof EntryDialog);
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void entryOffersTheLoginWays() {
        // The qualifiers give a 320 dp wide phone screen and native graphics lays text out for
        // real, so the line count below is measured, not faked.
        window().showEntry();
        Dialog entry = shown();
        assertEquals(string(com.q1.sdk.common.R.string.hint_choose_login_way), text(entry, R.id.tv_title));
        // drawn on a phone's width, the title fits on its line
        assertEquals(1, ((TextView) entry.findViewById(R.id.tv_title)).getLineCount());
        // The back arrow is hidden but keeps its space (INVISIBLE, not GONE), while the close
        // button shows.
        assertEquals(View.INVISIBLE, entry.findViewById(R.id.iv_back).getVisibility());
        assertEquals(View.VISIBLE, entry.findViewById(R.id.iv_close).getVisibility());
        // Google and Facebook each start their sign-in activity, and signInStarted consumes each
        // intent in turn.
        entry.findViewById(R.id.ll_google_login).performClick();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signInStarted());
        entry.findViewById(R.id.ll_fb_login).performClick();
        assertEquals("com.facebook.LOGIN", signInStarted());
        // Counted first because the class-wide server can already hold guest logins from other
        // tests; the click must add exactly one.
        int guestLogins = backend.received(BackendStub.GUEST_LOGIN).size();
        entry.findViewById(R.id.ll_guest_login).performClick();
        assertTrue(waitFor(() -> backend.received(BackendStub.GUEST_LOGIN).size() == guestLogins + 1));
    }

    @Test
    public void visitorHintLogsInWithGoogleOrFacebook() {
        window().showVisitorLoginHint();
        Dialog hint = shown();
        assertEquals("温馨提示", text(hint, R.id.tv_title));
        assertEquals(string(com.q1.sdk.common.R.string.str_google_login), text(hint, R.id.iv_google));
        assertEquals(string(com.q1.sdk.common.R.string.str_facebook_login), text(hint, R.id.iv_facebook));
        hint.findViewById(R.id.iv_google).performClick();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signInStarted());
        hint.findViewById(R.id.iv_facebook).performClick();
        assertEquals("com.facebook.LOGIN", signInStarted());
    }

    @Test
    public void visitorPayHintShowsItsTitle() {
        // Shown directly, not through the window module.
        new VisitorPayHintDialog().show();
        assertEquals(string(com.q1.sdk.common.R.string.str_reminder), text(shown(), R.id.tv_title));
    }

    @Test
    public void forceBindingAsksForTheShownCodeThenBinds() {
        // binding needs a session
        SDKOpenLoginApi.guestLogin();
        assertTrue(waitFor(() -> !UserSpUtils.getSession().isEmpty()));
        // The last two arguments come back in the bind request as userType 2 and openId user-1.
        window().showForceBindingHint("app-1", "token-1", "2", "user-1");
        Dialog hint = shown();
        assertEquals(string(com.q1.sdk.common.R.string.str_reminder), text(hint, R.id.tv_title));
        // Confirming replaces the hint with a second dialog that shows a code and takes it as
        // input.
        hint.findViewById(R.id.btn_confirm).performClick();

        Dialog confirm = shown();
        assertNotSame(hint, confirm);
        assertFalse(hint.isShowing());
        TextView input = confirm.findViewById(R.id.view_verification_code);
        // A code taken to differ from the shown one: the input is checked as it is set, and a
        // wrong one raises the invalid-code toast.
        input.setText("0000");
        idle();
        assertEquals(string(com.q1.sdk.common.R.string.hint_invalid_verify_code), ShadowToast.getTextOfLatestToast());

        // Typing the shown code raises no further toast (the count stays at 1) and sends exactly
        // one BIND request.
        input.setText(text(confirm, R.id.tv_verification_code));
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(waitFor(() -> backend.received(BackendStub.BIND).size() == 1));
        Map<String, Object> bind = backend.received(BackendStub.BIND).get(0).json();
        assertEquals("user-1", bind.get("openId"));
        assertEquals(2, ((Number) bind.get("userType")).intValue());
    }

    @Test
    public void loadingShowsAndGoes() {
        window().showLoading();
        Dialog loading = shown();
        // The dismissal also goes through the looper, so it is idled before the check.
        window().dismissLoading();
        idle();
        assertFalse(loading.isShowing());
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void promptsShowTheirMessageAndAnswer() {
        // Confirm just closes its dialog, while the service check also runs the given callback
        // once.
        window().showConfirmDialog(1, "Order done");
        Dialog confirm = shown();
        assertEquals("Order done", text(confirm, R.id.tv_hint));
        assertEquals(string(com.q1.sdk.common.R.string.str_confirm), text(confirm, R.id.btn_confirm));
        confirm.findViewById(R.id.btn_confirm).performClick();
        assertFalse(confirm.isShowing());

        AtomicInteger confirmed = new AtomicInteger();
        window().showCheckServiceDialog(2, "Google Play services are missing", confirmed::incrementAndGet);
        Dialog check = shown();
        assertEquals("Google Play services are missing", text(check, R.id.tv_hint));
        // drawn on a phone's width, the button's word fits on its line
        assertEquals(1, ((TextView) check.findViewById(R.id.btn_confirm)).getLineCount());
        check.findViewById(R.id.btn_confirm).performClick();
        assertFalse(check.isShowing());
        assertEquals(1, confirmed.get());
    }

    @Test
    public void retryButtonWorksOnlyAfterTheCountdown() {
        AtomicInteger retried = new AtomicInteger();
        // onRefuse does nothing; the test never refuses.
        window().showRetryDialog(3, "Network busy", new RetryListener() {
            @Override
            public void doRetry() {
                retried.incrementAndGet();
            }

            @Override
            public void onRefuse() {
            }
        });
        Dialog retry = shown();
        String retryText = string(com.q1.sdk.common.R.string.str_retry);
        // During the countdown the button is disabled and reads the retry string plus the seconds
        // left, (3s) at first.
        assertFalse(retry.findViewById(R.id.btn_confirm).isEnabled());
        assertEquals(retryText + "(3s)", text(retry, R.id.btn_confirm));

        // After 4 s the 3 s countdown is over: the button is enabled and shows the plain text.
        passSeconds(4);
        assertTrue(retry.findViewById(R.id.btn_confirm).isEnabled());
        assertEquals(retryText, text(retry, R.id.btn_confirm));
        retry.findViewById(R.id.btn_confirm).performClick();
        assertFalse(retry.isShowing());
        assertEquals(1, retried.get());
    }

    @Test
    public void billingUpdateOpensGooglePlayServicesInThePlayStore() {
        // Registers a Play Store activity that takes https VIEW intents, so the update button's
        // intent resolves in Robolectric's package manager.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        ShadowPackageManager packages = shadowOf(game.getPackageManager());
        packages.addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        packages.addIntentFilterForActivity(store, filter);

        window().showBillingServiceUpdate();
        Dialog update = shown();
        assertEquals(string(com.q1.sdk.common.R.string.google_pay_service_lower), text(update, R.id.tv_hint));
        update.findViewById(R.id.btn_confirm).performClick();

        // The button opens the Play Store page of Google Play services as a VIEW intent aimed at
        // com.android.vending, then closes the dialog.
        Intent opened = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("com.android.vending", opened.getPackage());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms"), opened.getData());
        assertFalse(update.isShowing());
    }

    @Test
    public void configTipRestartsTheGame() {
        // Registers ExampleActivity as the launcher activity so the restart has an entry point to
        // start.
        ComponentName launcher = new ComponentName(game, ExampleActivity.class);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        window().showConfigTipDialog();
        Dialog tip = shown();
        // The tip is built without a title bar.
        assertTrue(tip.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertEquals(string(com.q1.sdk.common.R.string.hint_config_failed), text(tip, R.id.tv_tip));
        tip.findViewById(R.id.btn_restart).performClick();

        // Restart starts the launcher activity with FLAG_ACTIVITY_CLEAR_TASK set and closes the
        // tip.
        Intent restart = shadowOf(game).getNextStartedActivity();
        assertEquals(launcher, restart.getComponent());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(tip.isShowing());
    }

    @Test
    public void backReturnsToTheDialogBelowAndCloseEndsThemAll() {
        window().showEntry();
        Dialog entry = shown();
        // Opening a second dialog hides the one below rather than keeping both on screen.
        window().showVisitorLoginHint();
        Dialog visitor = shown();
        assertFalse(entry.isShowing());

        // back closes the top dialog and shows the entry again, so the dialog is fetched anew and
        // identified by its title.
        window().back();
        Dialog entryAgain = shown();
        assertFalse(visitor.isShowing());
        assertEquals(string(com.q1.sdk.common.R.string.hint_choose_login_way), text(entryAgain, R.id.tv_title));

        // Close on the entry ends it, and after idling nothing of it is showing.
        entryAgain.findViewById(R.id.iv_close).performClick();
        idle();
        assertFalse(entryAgain.isShowing());
    }
}
