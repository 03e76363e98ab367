/*
 * Drives the TW, TW_V2 and TW3 channel facades through the example game's activity, against a
 * BackendStub that is started once for the whole class. Each test picks its channel by writing the
 * channel code into CommonConfig; defaultChannel then sets it back and drops the third-party
 * report callback. Login outcomes are queued in toGame and taken in arrival order by next, which
 * waits for an entry and checks its type. Sign-in screens that were started for a result are
 * completed with RESULT_OK by answerSignIn. Reports are checked in the requests the backend
 * received and in the ThinkingAnalytics records.
 */
package com.q1.sdk;

import static com.q1.example.ExampleRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import cn.thinkingdata.analytics.TDConfig;
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import com.facebook.share.widget.ShareDialog;
import com.q1.example.ExampleActivity;
import com.q1.example.ExampleRun;
import com.q1.sdk.business.open.SDKOpenLoginApi;
import com.q1.sdk.common.app.PermissionManagerImp;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.ChannelType;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.login.server.callback.SDKLoginCallback;
import com.q1.sdk.login.server.data.LoginResult;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.open.SDKOpenApi;
import com.q1.sdk.report.BCReportCallback;
import com.q1.sdk.report.ReportApi;
import com.q1.sdk.report.data.EventParams;
import com.q1.sdk.window.widgets.webview.H5WebViewActivity;
import com.q1.stub.server.BackendStub;
import com.tanwan.sdk.TwChannelSdk;

import net.aihelp.init.AIHelpSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The TW and TW3 channel facades on the example game, built for each channel in turn, against the
 * back end's stand-in; the channel's own SDK is its stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleRun.Host.class)
public class SDKUnitedTWApiTest {

    /**
     * Static so that one server serves every test of the class; it starts before the first test
     * and stops after the last.
     */
    static BackendStub backend;

    /**
     * Holds a LoginResult, a LoginError or the string "logout" for each callback, in order. It is
     * copy-on-write because callbacks may add entries while the test thread polls and removes
     * them.
     */
    private final List<Object> toGame = new CopyOnWriteArrayList<>();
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
        // Replaces the game's login callback, so every login, error and logout lands in toGame for
        // next to take.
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

    @After
    public void defaultChannel() {
        // Runs after each test, so the next test starts on the default channel whatever this one
        // picked, and earlier callbacks are not called again.
        channel(ChannelType.CHANNEL_DEFAULT);
        ReportApi.setBcReportCallback(null);
    }

    private static void channel(ChannelType type) {
        // Writing the code through a new CommonConfig changes which channel the facades reach on
        // their next call, as the loop in otherChannelsReachNoChannelPlatform relies on.
        new CommonConfig().setChannelType(type.getChanelCode());
    }

    /**
     * Fails if nothing arrives within waitFor's wait, or if the oldest answer has another type;
     * the failure message prints that answer. Removing index 0 keeps answers in callback order.
     */
    private <T> T next(Class<T> type) {
        assertTrue(waitFor(() -> !toGame.isEmpty()));
        Object answer = toGame.remove(0);
        assertTrue(String.valueOf(answer), type.isInstance(answer));
        return type.cast(answer);
    }

    private void answerSignIn() {
        // The login started a sign-in activity for a result; sending its own intent back with
        // RESULT_OK completes that sign-in.
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        shadowOf(game).receiveResult(started.intent, Activity.RESULT_OK, started.intent);
    }

    private static boolean logged(String path, String action) {
        // True once any request to this path carries a JSON body whose "action" field equals the
        // given action.
        return backend.received(path).stream().anyMatch(r -> action.equals(r.json().get("action")));
    }

    private static boolean tracked(String event) {
        // Copies the records before streaming them, since the SDK may add records on another
        // thread while this reads.
        return new ArrayList<>(ThinkingAnalyticsSDK.sharedInstance(
                TDConfig.getInstance(RuntimeEnvironment.getApplication(), "example-thinking-app-001", null))
                .getRecords()).stream().anyMatch(r -> event.equals(r.name));
    }

    /**
     * Builds the one-entry HashMap that the event calls with extra parameters take.
     */
    private static HashMap<String, Object> params(String key, Object value) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(key, value);
        return params;
    }

    @Test
    public void twAccountFollowsTheLoginsTheChannelContinues() throws Exception {
        // On the TW channel, the Google login's user id and open info appear in the account JSON,
        // and awAccount returns that same JSON.
        channel(ChannelType.CHANNEL_TW);
        SDKUnitedTWApi tw = SDKUnitedTWApi.getInstance();
        tw.twLogin(PlatformConstants.GOOGLE);
        answerSignIn();
        LoginResult google = next(LoginResult.class);
        JSONObject account = new JSONObject(tw.queryAccountInfo());
        assertEquals(google.getUserInfo().getUserId(), account.getString("userId"));
        assertEquals("google", account.getString("loginPlatform"));
        assertEquals(tw.queryAccountInfo(), SDKOpenApi.awAccount());
        assertEquals(google.getUserInfo().getOpenInfo(), new JSONObject(tw.getThirdUserInfo()).getString("openInfo"));

        // Binding Facebook goes through its own sign-in, answers with a Facebook LoginResult and
        // sends exactly one bind request.
        tw.twBinding(PlatformConstants.Facebook);
        answerSignIn();
        assertEquals(PlatformConstants.Facebook, next(LoginResult.class).getConstants());
        assertEquals(1, backend.received(BackendStub.BIND).size());

        // the channel-wide login entry continues with the TanWan account, which no login platform signs in
        SDKOpenLoginApi.twLogin();
        assertTrue(next(LoginError.class).getErrorMessage().contains("tanwan"));

        // Counted before and after the call, since the channel SDK object is shared across tests
        // and may already have shown the user center.
        int shown = TwChannelSdk.getInstance().getUserCenterShown();
        tw.showUserCenter();
        assertEquals(shown + 1, TwChannelSdk.getInstance().getUserCenterShown());

        // Deleting the account opens the H5 web page and logs the game out, which leaves the
        // account info empty.
        tw.deleteAccount();
        assertEquals(H5WebViewActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertEquals("logout", next(String.class));
        assertEquals("", tw.queryAccountInfo());

        SDKOpenLoginApi.guestLogin();
        next(LoginResult.class);
        // After a guest login, switching to the tourist account marks the channel SDK as tourist.
        // switchAccount then logs out and clears that flag.
        tw.switchTouristsAccount();
        assertTrue(TwChannelSdk.getInstance().isTourist());
        tw.switchAccount();
        assertEquals("logout", next(String.class));
        assertEquals("", tw.queryAccountInfo());
        assertFalse(TwChannelSdk.getInstance().isTourist());
    }

    @Test
    public void twReportsShareAndServiceReachTheSDK() {
        // The TW_V2 channel is served by the same SDKUnitedTWApi facade.
        channel(ChannelType.CHANNEL_TW_V2);
        SDKUnitedTWApi tw = SDKUnitedTWApi.getInstance();
        // trackEvent ends up in the start log and trackUserEvent in the action log.
        tw.trackEvent(new EventParams.Builder().action("tw_castle_open").build());
        tw.trackUserEvent(new EventParams.Builder().action("tw_role_named").build());
        assertTrue(waitFor(() -> logged(BackendStub.START_LOG, "tw_castle_open")
                && logged(BackendStub.ACTION_LOG, "tw_role_named")));
        // These two calls reach the ThinkingAnalytics records instead of a backend path.
        tw.eventTrack("tw_gift_taken");
        tw.setLogEvent("tw_level_won", params("level", 3));
        assertTrue(waitFor(() -> tracked("tw_gift_taken") && tracked("tw_level_won")));
        List<String> third = new ArrayList<>();
        // Only the track method records anything, so the expected list also shows that
        // onTrackEvent takes the third-party track path.
        ReportApi.setBcReportCallback(new BCReportCallback() {
            public void trackThirdUserEvent(EventParams p) {
            }

            public void trackThirdStartEvent(EventParams p) {
            }

            public void trackThirdTrackEvent(EventParams p) {
                third.add(p.getAction() + p.getExtras());
            }
        });
        tw.onTrackEvent("fb_tutorial_done", params("step", 5));
        // Each entry is the action followed by the extras map's text: "fb_tutorial_done" with
        // {step=5} gives "fb_tutorial_done{step=5}".
        assertEquals(List.of("fb_tutorial_done{step=5}"), third);

        tw.shareLink("Join me", "A castle awaits", "https://game.example/invite");
        // ShareDialog keeps every shown content, so the last entry belongs to this call.
        assertEquals("https://game.example/invite",
                ShareDialog.shown().get(ShareDialog.shown().size() - 1).getContentUrl().toString());
        tw.showCustomerService();
        List<AIHelpSupport.Page> pages = AIHelpSupport.getPages();
        assertEquals("conversation", pages.get(pages.size() - 1).name);

        List<String> answers = new ArrayList<>();
        // The grant reaches onGranted only because the facade's onRequestPermissionsResult
        // forwards a result that carries PermissionManagerImp's request code.
        SDKOpenApi.requestPermissions("to take photos", new String[]{Manifest.permission.CAMERA},
                new PermissionManagerImp.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        answers.add("granted");
                    }

                    @Override
                    public void onDenied(List<String> denied) {
                        answers.add("denied " + denied);
                    }
                });
        tw.onRequestPermissionsResult(PermissionManagerImp.REQUEST_CODE, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("granted"), answers);
    }

    @Test
    public void tw3CallsReachTheSDKAndTheChannel() throws Exception {
        channel(ChannelType.CHANNEL_TW3);
        SDKUnitedTW3Api tw3 = SDKUnitedTW3Api.getInstance();
        SDKOpenLoginApi.guestLogin();
        LoginResult guest = next(LoginResult.class);
        // On TW3, the guest login's user id appears both in the account info and in the
        // third-party user info.
        assertEquals(guest.getUserInfo().getUserId(), new JSONObject(tw3.queryAccountInfo()).getString("userId"));
        assertEquals(tw3.queryAccountInfo(), SDKOpenApi.awAccount());
        assertEquals(guest.getUserInfo().getUserId(), new JSONObject(tw3.getThirdUserInfo()).getString("userId"));

        tw3.trackEvent(new EventParams.Builder().action("tw3_castle_open").build());
        tw3.trackUserEvent(new EventParams.Builder().action("tw3_role_named").build());
        assertTrue(waitFor(() -> logged(BackendStub.START_LOG, "tw3_castle_open")
                && logged(BackendStub.ACTION_LOG, "tw3_role_named")));
        // Each report lands in the channel SDK's event list as "<sdk> <name> <params>". Only the
        // last three entries are compared, since the list is shared across tests.
        tw3.reportFirebaseEvent("level_up", params("level", 7));
        tw3.reportHhsdkEvent("pay_open");
        tw3.reportAppsfEvent("af_purchase", params("af_revenue", "4.99"));
        List<String> events = TwChannelSdk.getInstance().getEvents();
        assertEquals(List.of("firebase level_up {level=7}", "hh pay_open {}", "appsflyer af_purchase {af_revenue=4.99}"),
                events.subList(events.size() - 3, events.size()));

        tw3.showCustomerService();
        List<AIHelpSupport.Page> pages = AIHelpSupport.getPages();
        assertEquals("conversation", pages.get(pages.size() - 1).name);

        // switchAccount on TW3 also logs the game out and empties the account info.
        tw3.switchAccount();
        assertEquals("logout", next(String.class));
        assertEquals("", tw3.queryAccountInfo());
    }

    /**
     * On the default and the AW channels the TW facades reach the empty module: nothing happens.
     */
    @Test
    public void otherChannelsReachNoChannelPlatform() throws InterruptedException {
        // Logging in first means that empty account info below comes from the channel not being
        // reached, not from there being no login.
        SDKOpenLoginApi.guestLogin();
        next(LoginResult.class);
        // Counts are taken before the loop and compared after it, so entries from earlier tests do
        // not matter.
        int shared = ShareDialog.shown().size();
        int pages = AIHelpSupport.getPages().size();
        int events = TwChannelSdk.getInstance().getEvents().size();
        for (ChannelType type : new ChannelType[]{ChannelType.CHANNEL_DEFAULT, ChannelType.CHANNEL_AW}) {
            channel(type);
            assertEquals("", SDKUnitedTWApi.getInstance().queryAccountInfo());
            assertEquals("", SDKUnitedTW3Api.getInstance().getThirdUserInfo());
            assertEquals("", SDKOpenApi.awAccount());
            SDKUnitedTWApi.getInstance().shareLink("Join me", "", "https://game.example/invite");
            SDKUnitedTWApi.getInstance().showCustomerService();
            SDKUnitedTWApi.getInstance().switchAccount();
            SDKUnitedTWApi.getInstance().trackEvent(new EventParams.Builder().action("tw_nowhere").build());
            SDKUnitedTW3Api.getInstance().reportFirebaseEvent("level_up", params("level", 1));
        }
        assertEquals(shared, ShareDialog.shown().size());
        assertEquals(pages, AIHelpSupport.getPages().size());
        assertEquals(events, TwChannelSdk.getInstance().getEvents().size());
        // No login callback arrives either, not even from switchAccount.
        assertTrue(toGame.isEmpty());
        // Start-log requests are sent off the test thread, as the waitFor calls elsewhere show. So
        // the absence of one is checked only after a wait.
        Thread.sleep(1000);
        assertFalse(logged(BackendStub.START_LOG, "tw_nowhere"));
    }
}
