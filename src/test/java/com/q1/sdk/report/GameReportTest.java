/*
 * Drives the report calls of SDKOpenReportApi in a Robolectric run of the example game and checks
 * what comes out at two ends: JSON bodies of event logs posted to a BackendStub server started per
 * test, and the track, login and profile records kept by the ThinkingAnalyticsSDK instance.
 * Reports arrive asynchronously, so the helpers logs and tracked poll until every expected key has
 * arrived and then return all they gathered. Role-login and feedback callbacks registered in setUp
 * append to callbacks, so a test can check which callbacks fired and in what order.
 */
package com.q1.sdk.report;

import static com.q1.sdk.report.ReportRulesTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.thinkingdata.analytics.TDConfig;
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import com.q1.common.util.ResUtils;
import com.q1.example.ExampleRun;
import com.q1.sdk.business.open.SDKOpenReportApi;
import com.q1.sdk.common.constants.ResStringConstants;
import com.q1.sdk.report.data.EventParams;
import com.q1.sdk.report.data.GameData;
import com.q1.stub.server.BackendStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game's report calls through SDKOpenReportApi once the example game has started: event logs at the back end's stand-in, game events and properties at ThinkingData's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleRun.Host.class)
public class GameReportTest {

    /**
     * A fresh server per test, started in setUp and stopped in tearDown, so received() holds only
     * this test's requests.
     */
    private final BackendStub backend = new BackendStub();
    private final List<Object> callbacks = new ArrayList<>();
    private ThinkingAnalyticsSDK thinking;

    @Before
    public void setUp() throws IOException {
        backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // Both callbacks append to the same list, which keeps the order in which they fired.
        ReportApi.setRoleLoginCallback(() -> callbacks.add("roleLogin"));
        ReportApi.setFeedBackCallback(callbacks::add);
        // Looked up by the app id from the app's string resources; this is the instance whose
        // records and profile the tests read back.
        thinking = ThinkingAnalyticsSDK.sharedInstance(TDConfig.getInstance(app,
                ResUtils.getStringValue(app, ResStringConstants.Q1_BC_THINKING_APPID), null));
        // Records from earlier tests are cleared, but the user profile is not, which is why the
        // profile counters are compared against a snapshot.
        thinking.getRecords().clear();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void startAndUserEventsReachTheEventLogWithPublicFields() {
        SDKOpenReportApi.trackUserLogin(new EventParams.Builder().build());
        SDKOpenReportApi.trackSelectServer(new EventParams.Builder().serverId(7).serverName("S7").build());
        SDKOpenReportApi.trackCreateRole(role());
        SDKOpenReportApi.trackSelectRole(role());
        SDKOpenReportApi.trackRoleLogin(role());
        SDKOpenReportApi.trackLevelUp(new EventParams.Builder().serverId(7).roleId("42").roleName("Hero").roleLevel(3).build());
        SDKOpenReportApi.trackUserEvent(new EventParams.Builder().action("shop_open").extra("tab=gems;").build());
        SDKOpenReportApi.trackUpdateBegin("res=1;");
        SDKOpenReportApi.trackUpdateEnd(Map.of("res", "1"));
        SDKOpenReportApi.trackUpdateError("res=2;");
        SDKOpenReportApi.trackFeedBack(Map.of("text", "lag"));
        SDKOpenReportApi.trackStartEvent(new EventParams.Builder().action("splash").build());
        // Waits until each of the twelve logs above is present, keyed by endpoint and action; for
        // example trackUpdateError("res=2;") shows up as AppStartLog updateError.
        Map<String, Map<String, Object>> logs = logs("ActionLog userLogin", "ActionLog selectServer", "ActionLog create",
                "ActionLog selectActor", "ActionLog login", "ActionLog upgrade", "ActionLog shop_open", "AppStartLog updateBegin",
                "AppStartLog updateEnd", "AppStartLog updateError", "AppStartLog feedback", "AppStartLog splash");
        // the role fields are read when the event passes BCPublicInterceptor, so logout waits for them
        SDKOpenReportApi.trackRoleLogout(role());
        logs.putAll(logs("ActionLog logout"));

        // Every body, the logout one included, must carry APPID 1001, OS Android and the package
        // name inside ext.
        for (Map<String, Object> body : logs.values()) {
            assertEquals("1001", body.get("APPID"));
            assertEquals("Android", body.get("OS"));
            assertEquals(RuntimeEnvironment.getApplication().getPackageName(), ((Map<?, ?>) body.get("ext")).get("packageName"));
        }
        Map<String, Object> login = logs.get("ActionLog login");
        assertEquals("42", login.get("ActorID"));
        assertEquals("Hero", login.get("ActorName"));
        assertEquals(7, ((Number) login.get("ServerID")).intValue());
        assertEquals(3, ((Number) logs.get("ActionLog upgrade").get("ActorLevel")).intValue());
        // Extra strings in key=value; form become entries of ext, so tab=gems; turns into tab
        // mapped to gems.
        assertEquals("gems", ((Map<?, ?>) logs.get("ActionLog shop_open").get("ext")).get("tab"));
        assertEquals("2", ((Map<?, ?>) logs.get("AppStartLog updateError").get("ext")).get("res"));
        assertEquals("lag", ((Map<?, ?>) logs.get("AppStartLog feedback").get("ext")).get("text"));
        // Of all the calls above only trackRoleLogin and trackFeedBack reached a callback, in that
        // order, the feedback one receiving the same map that was tracked.
        assertEquals(Arrays.asList("roleLogin", Map.of("text", "lag")), callbacks);
    }

    @Test
    public void gameEventsAndPropertiesReachThinkingData() throws Exception {
        // Snapshot of the shared profile, so counters raised by earlier tests do not upset the
        // sums checked below.
        JSONObject before = thinking.getUserProfile();
        GameData hero = GameData.event2GameData(role());
        SDKOpenReportApi.createRole(hero);
        SDKOpenReportApi.roleLogin(hero);
        SDKOpenReportApi.login("77", 8, 1000, "S8", 4, 1, 500);
        SDKOpenReportApi.levelUp(5);
        // Registered super properties are merged into later track events until they are cleared.
        SDKOpenReportApi.registerSuperProperties("{\"season\":3}");
        SDKOpenReportApi.track("open_bag", "{\"slots\":12}");
        // Waiting for these before clearSuperProperties keeps the clear from racing the open_bag
        // event, which must still carry season.
        Map<String, JSONObject> events = tracked("create_role", "login", "levelup", "open_bag");
        SDKOpenReportApi.clearSuperProperties();
        SDKOpenReportApi.track("close_bag", Map.of("slots", 12));
        events.putAll(tracked("close_bag"));
        SDKOpenReportApi.profileSet("nick", "hero");
        // Increments add up, 5 + 2 giving the +7 checked below, while the second profileSetOnce
        // must leave first_nick as hero.
        SDKOpenReportApi.profileIncrement("coins", 5);
        SDKOpenReportApi.profileIncrement("coins", 2);
        SDKOpenReportApi.profileSetOnce("first_nick", "hero");
        SDKOpenReportApi.profileSetOnce("first_nick", "other");

        assertEquals("1001_100_42", thinking.getRecords().stream().filter(r -> r.type.equals("login")).findFirst().get().name);
        assertTrue(events.get("create_role").has("create_time"));
        // levelUp(5) must report old_level 4 and account 77, values handed to login before it.
        assertEquals(4, events.get("levelup").getInt("old_level"));
        assertEquals("77", events.get("levelup").getString("#account_id"));
        assertEquals(3, events.get("open_bag").getInt("season"));
        assertEquals(12, events.get("open_bag").getInt("slots"));
        assertEquals(12, events.get("close_bag").getInt("slots"));
        // close_bag was tracked after clearSuperProperties, so season must be gone while its own
        // slots value stays.
        assertTrue(!events.get("close_bag").has("season"));

        JSONObject profile = thinking.getUserProfile();
        assertEquals("hero", profile.getString("nick"));
        assertEquals(before.optLong("coins") + 7, profile.getLong("coins"));
        assertEquals("hero", profile.getString("first_nick"));
        assertEquals(42, profile.getLong("first_role_id"));
        assertEquals(5, profile.getInt("latest_level"));
        // total_login must grow by exactly 2 over the test.
        assertEquals(before.optLong("total_login") + 2, profile.getLong("total_login"));

        // The API's id getters and its preset-properties JSON must mirror the instance's own
        // distinct and device ids.
        assertEquals(thinking.getDistinctId(), SDKOpenReportApi.getThinkingDistinctId());
        assertEquals(thinking.getDeviceId(), SDKOpenReportApi.getThinkingDeviceId());
        assertEquals(thinking.getDeviceId(), new JSONObject(SDKOpenReportApi.getPresetProperties()).getString("#device_id"));
    }

    @Test
    public void gameUserIdPastIntRangeReachesThinkingData() throws Exception {
        // 3000000000 is above Integer.MAX_VALUE (2147483647), so the game user id must stay a long
        // all the way to the tracked event.
        SDKOpenReportApi.roleLogin(GameData.event2GameData(new EventParams.Builder().roleId("42").gameUserId("3000000000").build()));
        SDKOpenReportApi.track("open_bag", "{\"slots\":12}");
        assertEquals(3000000000L, tracked("open_bag").get("open_bag").getLong("game_user_id"));
    }

    /** The event logs received so far, by "<endpoint> <action>", once all the keys are there. */
    private Map<String, Map<String, Object>> logs(String... keys) {
        // Rebuilt from all received requests on each poll; only paths ending in Log count, keyed
        // by the last path segment plus the body's action, so a later body with the same key
        // replaces an earlier one.
        Map<String, Map<String, Object>> logs = new HashMap<>();
        await(() -> {
            for (BackendStub.Received r : backend.received()) {
                if (r.path.endsWith("Log")) {
                    logs.put(r.path.substring(r.path.lastIndexOf('/') + 1) + " " + r.json().get("action"), r.json());
                }
            }
            return logs.keySet().containsAll(Arrays.asList(keys));
        });
        return logs;
    }

    /** The properties of the events ThinkingData's stand-in has tracked, once all the names are there. */
    private Map<String, JSONObject> tracked(String... names) {
        Map<String, JSONObject> events = new HashMap<>();
        await(() -> {
            // Only track records count, keyed by event name, so a repeated name keeps the latest
            // properties.
            thinking.getRecords().stream().filter(r -> r.type.equals("track")).forEach(r -> events.put(r.name, r.properties));
            return events.keySet().containsAll(Arrays.asList(names));
        });
        return events;
    }

    private static EventParams role() {
        // Fixed role for the event calls: server 7 named S7, role 42 named Hero at level 2, game
        // user 9.
        return new EventParams.Builder().serverId(7).serverName("S7").roleId("42").roleName("Hero").roleLevel(2).gameUserId("9").build();
    }
}
