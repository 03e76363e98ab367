/*
 * Checks push through SDKOpenPushApi once the example activity has started. One test follows the
 * device's Firebase token to the SDK's callers and into the analytics user profile after a role
 * login. The other checks that messages and renewed tokens reach the game's listener only after it
 * is set.
 */
package com.q1.sdk.business.open;

import static com.q1.example.ExampleRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.thinkingdata.analytics.TDConfig;
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.q1.common.util.ResUtils;
import com.q1.example.ExampleActivity;
import com.q1.example.ExampleRun;
import com.q1.sdk.common.constants.ResStringConstants;
import com.q1.sdk.open.SDKOpenApi;
import com.q1.sdk.push.server.ext.FirebaseExt;
import com.q1.sdk.report.data.EventParams;
import com.q1.sdk.report.data.GameData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Push through SDKOpenPushApi after the example game's start, with Firebase Cloud Messaging's
 * stand-in making the device's token and bringing the messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleRun.Host.class)
public class SDKOpenPushApiTest {

    @Before
    public void startGame() {
        Robolectric.buildActivity(ExampleActivity.class).setup();
    }

    @Test
    public void theDevicesTokenReachesTheCallerAndTheReportHook() throws Exception {
        // The same token comes back through both SDKOpenPushApi and SDKOpenApi.
        String token = SDKOpenPushApi.getFirebaseToken();
        assertFalse(token.isEmpty());
        assertEquals(token, SDKOpenApi.getFirebaseToken());

        Application app = RuntimeEnvironment.getApplication();
        // Looks up the analytics instance by the app id read from the SDK's resource string.
        ThinkingAnalyticsSDK thinking = ThinkingAnalyticsSDK.sharedInstance(TDConfig.getInstance(app,
                ResUtils.getStringValue(app, ResStringConstants.Q1_BC_THINKING_APPID), null));
        // The role login is what puts the token into the profile; waitFor allows for that
        // happening asynchronously.
        SDKOpenReportApi.roleLogin(GameData.event2GameData(new EventParams.Builder().serverId(7).roleId("42").build()));
        assertTrue(waitFor(() -> token.equals(thinking.getUserProfile().optString("fcm_token"))));
    }

    @Test
    public void messagesAndNewTokensReachTheGamesListener() {
        RemoteMessage unheard = new RemoteMessage.Builder("sender").addData("gift", "50").build();
        // Delivered before any listener is set, so it must not appear among the heard entries.
        FirebaseMessaging.getInstance().deliver(unheard);

        List<Object> heard = new ArrayList<>();
        SDKOpenPushApi.setPushListener(new FirebaseExt.FirebaseListener() {
            public void onNewToken(String token) { heard.add(token); }
            public void onMessageReceived(RemoteMessage message) { heard.add(message); }
        });
        RemoteMessage message = new RemoteMessage.Builder("sender").addData("gift", "100").build();
        FirebaseMessaging.getInstance().deliver(message);
        // Deleting the token and fetching a new one must call onNewToken, and getFirebaseToken
        // then returns the renewed token.
        FirebaseMessaging.getInstance().deleteToken();
        String renewed = FirebaseMessaging.getInstance().getToken().getResult();

        assertEquals(List.of(message, renewed), heard);
        assertEquals(renewed, SDKOpenPushApi.getFirebaseToken());
    }
}
