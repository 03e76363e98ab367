/*
 * Robolectric tests that drive the window module through SDKOpenApi and through the module found
 * at "/window/Server", then check which activity the game screen started or which dialog appeared.
 * One BackendStub serves the whole class: it is started before the first test and stopped after
 * the last, and the network-tip test stops it for a while to make the check fail. Each test gets a
 * fresh ExampleActivity as the game screen. started() turns that screen's next started intent into
 * a real activity, so the test can read the loaded URL and the views. Dialogs are taken from
 * ShadowDialog's latest dialog, and idle() runs queued main-thread work before a dialog is read.
 */
package com.q1.sdk.window;

import static com.q1.example.ExampleRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.q1.example.ExampleActivity;
import com.q1.example.ExampleRun;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.service.repository.ConfigRepository;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.open.SDKOpenApi;
import com.q1.sdk.window.server.WindowFunSDKModule;
import com.q1.sdk.window.server.interf.PrivacyPolicyCallback;
import com.q1.sdk.window.widgets.dialog.UpdateApkDialog;
import com.q1.sdk.window.widgets.webview.H5WebViewActivity;
import com.q1.sdk.window.widgets.webview.WebActivity;
import com.q1.stub.server.BackendStub;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The window module's web pages, update prompt, network tip and privacy policy, on the example
 * game's activity after the example's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleRun.Host.class)
public class WindowPagesTest {

    /**
     * The tests only compare this URL with what the pages loaded or what the intents carried.
     */
    private static final String PAGE = "http://127.0.0.1:18080/h5/page.html";

    static BackendStub backend;

    /**
     * Rebuilt before each test, so intents left queued by one test never reach the next.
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
        // setup() takes the activity through create, start and resume, so the game is in the
        // foreground before the SDK calls.
        game = Robolectric.buildActivity(ExampleActivity.class).setup().get();
    }

    private static WindowFunSDKModule window() {
        return QModuleApi.getModule("/window/Server");
    }

    /**
     * The activity the game's screen started, created as Android would.
     */
    private <A extends Activity> A started(Class<A> page) {
        // Removes the next started intent from the shadow's queue. If nothing was started it is
        // null, and getComponent fails with a NullPointerException.
        Intent intent = shadowOf(game).getNextStartedActivity();
        // Checking the class name first makes a wrong page fail with a readable assertion, not a
        // cast or inflation error.
        assertEquals(page.getName(), intent.getComponent().getClassName());
        // Building the activity from the captured intent hands it the extras the SDK put in, so
        // its onCreate reads them as it would on a device.
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static void idle() {
        // Runs every task queued on the main looper so far; under Robolectric's paused looper,
        // posted work otherwise waits.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String loaded(Activity page) {
        // Gives the URL of the last loadUrl call on web_content, so this checks what the page
        // asked for, not what was fetched.
        return shadowOf((WebView) page.findViewById(R.id.web_content)).getLastLoadedUrl();
    }

    @Test
    public void sdkApiOpensTheWebPages() {
        SDKOpenApi.openWebView(PAGE);
        assertEquals(PAGE, loaded(started(WebActivity.class)));

        // The space in the query must arrive percent-encoded: "a b" is loaded as "a%20b".
        SDKOpenApi.openUrl(PAGE + "?title=a b", true, false);
        assertEquals(PAGE + "?title=a%20b", loaded(started(WebActivity.class)));

        // With these flags the URL goes to an outside app, as a plain ACTION_VIEW intent rather
        // than one of the SDK's activities.
        SDKOpenApi.openUrl(PAGE, false, true);
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(PAGE, view.getDataString());

        SDKOpenApi.openH5Url(PAGE);
        assertEquals(PAGE, loaded(started(H5WebViewActivity.class)));

        // Uri.encode escapes the JSON. With sdk_openType 2 and sdk_webType "pay", openWebView
        // opens H5WebViewActivity instead of WebActivity, and the title shows the webType.
        String pay = PAGE + "?sdkUrlConfigParams=" + Uri.encode("{\"sdk_openType\":2,\"sdk_webType\":\"pay\"}");
        SDKOpenApi.openWebView(pay);
        H5WebViewActivity h5 = started(H5WebViewActivity.class);
        assertEquals(pay, loaded(h5));
        assertEquals("pay", ((TextView) h5.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void backGoesBackInThePageThenLeavesAndCloseLeaves() {
        SDKOpenApi.openWebView(PAGE);
        WebActivity page = started(WebActivity.class);
        WebView web = page.findViewById(R.id.web_content);
        // the player has followed a link in the page
        shadowOf(web).pushEntryToHistory(PAGE);
        shadowOf(web).pushEntryToHistory(PAGE + "?next=1");
        page.findViewById(R.id.iv_back).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());

        SDKOpenApi.openH5Url(PAGE);
        H5WebViewActivity h5 = started(H5WebViewActivity.class);
        h5.findViewById(R.id.iv_close).performClick();
        assertTrue(h5.isFinishing());
    }

    @Test
    public void updatePromptOpensTheUrl() {
        SDKOpenApi.showUpdateApkDialog("http://127.0.0.1:18080/apk/game.apk");
        // getLatestDialog returns the last dialog created, so the prompt's type and showing state
        // are checked before its views are used.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof UpdateApkDialog && prompt.isShowing());
        assertEquals(game.getString(com.q1.sdk.common.R.string.hint_update_apk),
                ((TextView) prompt.findViewById(R.id.tip_update_apk)).getText().toString());
        prompt.findViewById(R.id.btn_update_apk).performClick();
        assertEquals("http://127.0.0.1:18080/apk/game.apk", shadowOf(game).getNextStartedActivity().getDataString());

        // Without a URL the button opens the Play Store page for the game's own package, which is
        // details?id= followed by getPackageName().
        SDKOpenApi.showUpdateApkDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_update_apk).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + game.getPackageName(),
                shadowOf(game).getNextStartedActivity().getDataString());

        // a forced update stays on screen after its button
        window().showUpdateDialog("http://127.0.0.1:18080/apk/game.apk", true);
        Dialog forced = ShadowDialog.getLatestDialog();
        forced.findViewById(R.id.btn_update_apk).performClick();
        assertTrue(forced.isShowing());
    }

    @Test
    public void networkTipOnlyWhenTheBackEndIsDown() throws IOException {
        // With the backend down the reachability check fails, and only then does the tip show. The
        // finally block starts it again for the tests that follow.
        backend.stop();
        try {
            window().checkNetworkState();
            // The result arrives later, so the test polls with waitFor until a dialog is showing.
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            Dialog tip = ShadowDialog.getLatestDialog();
            // Confirming opens the wireless settings screen and dismisses the tip.
            tip.findViewById(R.id.btn_confirm_bc_nw02).performClick();
            assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());
            assertFalse(tip.isShowing());
        } finally {
            backend.start();
        }
        // The number of dialogs shown so far. It must not grow once the backend answers.
        int shown = ShadowDialog.getShownDialogs().size();
        window().checkNetworkState();
        // The "pingSuccess" log line marks the end of the second check, so the dialog count is
        // compared only after it.
        assertTrue(waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("pingSuccess"))));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void privacyPolicyAnswersTheCallbackAndOpensTheConfigPages() {
        ConfigRepository config = CacheFactory.obtainRepository(ConfigRepository.class);
        // The privacy links read their URLs from this repository, which fills in later, so the
        // test waits for the protocol URL before showing the dialog.
        assertTrue(waitFor(() -> config.getProtocalUrl() != null));
        // Collects the callback's answers in call order. Both dialogs' answers are checked
        // together further down.
        List<String> answers = new ArrayList<>();
        PrivacyPolicyCallback callback = new PrivacyPolicyCallback() {
            public void onAgreed() { answers.add("agreed"); }
            public void onRefused() { answers.add("refused"); }
            public void onClickPrivacyPolicy() { answers.add("policy"); }
            public void onClickUserAgreement() { answers.add("agreement"); }
        };

        window().showPrivacyPolicy(callback);
        // Runs the queued main-thread work so the dialog exists before getLatestDialog is read.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView protocol = dialog.findViewById(R.id.tv_protocol);
        // The spans come in text order. The first opens the privacy policy URL and answers
        // "policy"; the second opens the user agreement URL and answers "agreement".
        ClickableSpan[] links = ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class);
        links[0].onClick(protocol);
        assertEquals(config.getPrivacyPolicyprotocalUrl(), loaded(started(WebActivity.class)));
        links[1].onClick(protocol);
        assertEquals(config.getProtocalUrl(), loaded(started(WebActivity.class)));
        // Agreeing closes the dialog and answers "agreed", the third entry.
        dialog.findViewById(R.id.btn_agree_bc_pr03).performClick();
        assertFalse(dialog.isShowing());

        window().showPrivacyPolicy(callback);
        idle();
        // Refusing the second dialog adds "refused" after the first dialog's three answers.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_refuse_bc_pr02).performClick();
        assertEquals(List.of("policy", "agreement", "agreed", "refused"), answers);

        window().showPrivacyPolicy(callback);
        idle();
        // The third dialog is neither agreed nor refused. releasePrivacyPolicy closes it from
        // outside, after idle() runs the work it queues.
        Dialog third = ShadowDialog.getLatestDialog();
        assertTrue(third.isShowing());
        window().releasePrivacyPolicy();
        idle();
        assertFalse(third.isShowing());
    }
}
