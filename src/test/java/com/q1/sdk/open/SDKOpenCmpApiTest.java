/*
 * Checks consent through SDKOpenCmpApi after the example activity starts. The SDK's privacy-policy
 * dialog opens the back end's configured links in WebActivity and reports each refusal or
 * agreement to a listener. Once agreed, it stops showing until reset. Google's consent forms
 * appear only when the locale puts the player in the EEA. Helpers run the main looper and read the
 * latest dialog, the next started activity and the logs.
 */
package com.q1.sdk.open;

import static com.q1.example.ExampleRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.q1.example.ExampleActivity;
import com.q1.example.ExampleRun;
import com.q1.sdk.cmp.server.callback.CMPListener;
import com.q1.sdk.cmp.server.data.PrivacyPolicySetting;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.service.repository.ConfigRepository;
import com.q1.sdk.window.R;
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
 * Consent through SDKOpenCmpApi after the example game's start: the SDK's privacy-policy dialog,
 * with the links of the back end's configuration, and Google's consent forms (UMP's stand-in,
 * which takes the player's region from the locale).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleRun.Host.class)
public class SDKOpenCmpApiTest {

    /**
     * Started once per class; the SDK loads its configuration, including the policy links, from
     * it.
     */
    static BackendStub backend;

    private Activity game;
    /**
     * Listener answers in call order, compared as whole lists.
     */
    private final List<String> answers = new ArrayList<>();
    private final CMPListener listener = new CMPListener() {
        public void onAgreed() { answers.add("agreed"); }
        public void onRefused() { answers.add("refused"); }
    };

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
    }

    /**
     * Runs pending main-looper work first, then requires that the newest dialog is showing.
     */
    private static Dialog shown() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Takes the next activity the game started, requires it to be WebActivity, builds it, and
     * returns the URL its WebView last loaded.
     */
    private String opened() {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        return shadowOf((WebView) page.findViewById(R.id.web_content)).getLastLoadedUrl();
    }

    @Test
    public void privacyPolicyIsAskedUntilAgreedAndAgainAfterReset() {
        ConfigRepository config = CacheFactory.obtainRepository(ConfigRepository.class);
        // The dialog's links come from the loaded configuration, so the test waits until it has
        // arrived.
        assertTrue(waitFor(() -> config.getProtocalUrl() != null));

        SDKOpenCmpApi.showPrivacyPolicy(new PrivacyPolicySetting(), listener);
        Dialog first = shown();
        TextView protocol = first.findViewById(R.id.tv_protocol);
        ClickableSpan[] links = ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class);
        // The first link opens the privacy policy URL and the second the protocol URL.
        links[0].onClick(protocol);
        assertEquals(config.getPrivacyPolicyprotocalUrl(), opened());
        links[1].onClick(protocol);
        assertEquals(config.getProtocalUrl(), opened());
        // Refusing reports "refused" and leaves consent unrecorded, so the next call shows a new
        // dialog.
        first.findViewById(R.id.btn_refuse_bc_pr02).performClick();

        SDKOpenCmpApi.showPrivacyPolicy(new PrivacyPolicySetting(), listener);
        Dialog second = shown();
        assertNotSame(first, second);
        second.findViewById(R.id.btn_agree_bc_pr03).performClick();
        assertFalse(second.isShowing());

        // After agreement, a call shows no dialog but still reports "agreed", which gives the
        // second "agreed" in the list.
        int dialogs = ShadowDialog.getShownDialogs().size();
        SDKOpenCmpApi.showPrivacyPolicy(new PrivacyPolicySetting(), listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(List.of("refused", "agreed", "agreed"), answers);

        // reset forgets the agreement, so the dialog is shown again and one more dialog is
        // counted.
        SDKOpenCmpApi.reset();
        SDKOpenCmpApi.showPrivacyPolicy(new PrivacyPolicySetting(), listener);
        shown().findViewById(R.id.btn_refuse_bc_pr02).performClick();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertEquals(List.of("refused", "agreed", "agreed", "refused"), answers);
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void inTheEeaThePrivacySettingsButtonsShowUmpsForms() {
        assertTrue(SDKOpenCmpApi.isPrivacySettingsButtonEnabled());
        assertTrue(SDKOpenCmpApi.isEuPrivacySettingsButtonEnabled());

        SDKOpenCmpApi.showEuPrivacyOptionsForm();
        AlertDialog consent = (AlertDialog) shown();
        // Answers the consent form with its positive button and the options form with its negative
        // one; a different dialog is shown for each.
        consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SDKOpenCmpApi.showPrivacyOptionsForm();
        AlertDialog options = (AlertDialog) shown();
        assertNotSame(consent, options);
        options.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        assertTrue(SDKOpenCmpApi.isEuPrivacySettingsButtonEnabled());
        // The answer's consent status is logged, and the EU button stays enabled.
        assertTrue(logged("BcSDK form answered, consent status 3"));
    }

    @Test
    public void outsideTheEeaThereAreNoButtonsAndNoForms() {
        // In the default locale both buttons are off, and asking for either form shows no dialog
        // and only logs an error.
        assertFalse(SDKOpenCmpApi.isPrivacySettingsButtonEnabled());
        assertFalse(SDKOpenCmpApi.isEuPrivacySettingsButtonEnabled());

        int dialogs = ShadowDialog.getShownDialogs().size();
        SDKOpenCmpApi.showPrivacyOptionsForm();
        SDKOpenCmpApi.showEuPrivacyOptionsForm();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertTrue(logged("BcSDK form error 3: Privacy options form is not required"));
        assertTrue(logged("BcSDK consent form not loaded"));
    }

    private static boolean logged(String start) {
        // Matches the text anywhere in a log message, not only at its start.
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(start));
    }
}
