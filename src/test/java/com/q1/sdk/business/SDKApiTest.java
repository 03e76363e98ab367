/*
 * Runs the example game as Android launches it, with the SDK starting under the host application,
 * against a BackendStub shared by the class. Results are checked in the requests the backend
 * received and in the records of the ThinkingAnalytics instance. Because reports are sent off the
 * test thread, most checks poll with waitFor. The tests cover the start and the lifecycle reports,
 * device data and third-party reports, permissions and system pages, and requestApi reaching a
 * module that is registered at run time.
 */
package com.q1.sdk.business;

import static com.q1.example.ExampleRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import cn.thinkingdata.analytics.TDConfig;
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import com.q1.example.ExampleActivity;
import com.q1.example.ExampleRun;
import com.q1.sdk.common.app.PermissionManagerImp;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;
import com.q1.sdk.common.service.repository.ConfigRepository;
import com.q1.sdk.login.server.EmptyLoginFunSDK;
import com.q1.sdk.module.annotation.ModuleMeta;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.open.SDKOpenApi;
import com.q1.sdk.report.BCReportCallback;
import com.q1.sdk.report.ReportApi;
import com.q1.sdk.report.data.EventParams;
import com.q1.sdk.united.server.data.ThirdAdReport;
import com.q1.sdk.united.server.data.ThirdGameReport;
import com.q1.sdk.window.widgets.dialog.EntryDialog;
import com.q1.stub.server.BackendStub;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The example game started as Android starts it, against the back end's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleRun.Host.class)
public class SDKApiTest {

    /**
     * Static so one server serves every test of the class; it starts before the first and stops
     * after the last.
     */
    static BackendStub backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new BackendStub().start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Each test sees only what its own start sends.
     */
    @After
    public void forgetTraffic() {
        backend.clearReceived();
        // Clears the same record list that tracked reads.
        thinking().getRecords().clear();
    }

    private static ThinkingAnalyticsSDK thinking() {
        // Always looked up with the same application, id and null argument, so every call reaches
        // the same shared instance.
        return ThinkingAnalyticsSDK.sharedInstance(
                TDConfig.getInstance(RuntimeEnvironment.getApplication(), "example-thinking-app-001", null));
    }

    private static boolean logged(String path, String action) {
        return backend.received(path).stream().anyMatch(r -> action.equals(r.json().get("action")));
    }

    private static boolean tracked(String event) {
        // Copies the records before streaming them, since the SDK may add records on another
        // thread.
        return new ArrayList<>(thinking().getRecords()).stream().anyMatch(r -> event.equals(r.name));
    }

    @Test
    public void startFetchesConfigAndReportsTheLifecycleAndOnlineTime() throws InterruptedException {
        // The app's start, which ran before this test body, fetched settings, server time and
        // developer config and logged onAppInstall and openSDK.
        assertTrue(waitFor(() -> backend.received(BackendStub.APP_SETTING).size() > 0
                && backend.received(BackendStub.SERVER_TIME).size() > 0
                && backend.received(BackendStub.DEVELOPER).size() > 0
                && logged(BackendStub.START_LOG, "onAppInstall") && logged(BackendStub.START_LOG, "openSDK")
                && tracked("sdkInitEnd")));

        // setup drives the activity through create and resume, which logs onCreate and onResume.
        ActivityController<ExampleActivity> game = Robolectric.buildActivity(ExampleActivity.class).setup();
        assertTrue(waitFor(() -> logged(BackendStub.START_LOG, "onCreate") && logged(BackendStub.START_LOG, "onResume")
                && tracked("lifecycleOnResume")));
        // No online time is reported while the game is still in the foreground.
        assertFalse(logged(BackendStub.ACTION_LOG, "onlineTime"));
        // Waiting 1.5 s means the online time reported on pause is at least one second. The
        // pattern therefore requires a positive integer without a leading zero, for example
        // "AppOnline":"1".
        Thread.sleep(1500);
        game.pause();
        assertTrue(waitFor(() -> logged(BackendStub.START_LOG, "onPause")
                && backend.received(BackendStub.ACTION_LOG).stream().anyMatch(r -> "onlineTime".equals(r.json().get("action"))
                && r.body.matches(".*\"AppOnline\":\"[1-9][0-9]*\".*"))));
        // The fetched configuration leaves the internal-test state at INTERNALTEST_NOT_IN.
        assertEquals(ConfigRepository.INTERNALTEST_NOT_IN, SDKOpenApi.getConfiguration().getInternalTest());
    }

    @Test
    public void deviceSettingsAndThirdReports() {
        assertEquals("1001", SDKOpenApi.getMetaString("Q1_APP_ID"));
        // An existing asset comes back as its bytes and a missing one as null.
        assertTrue(new String(SDKOpenApi.getAssetsData("api_router_def.json")).contains("127.0.0.1"));
        assertNull(SDKOpenApi.getAssetsData("no_such_asset.json"));
        assertFalse(SDKOpenApi.isEmulator());

        List<String> third = new ArrayList<>();
        ReportApi.setBcReportCallback(new BCReportCallback() {
            public void trackThirdUserEvent(EventParams p) {
                third.add("user " + p.getAction() + p.getExtras());
            }

            public void trackThirdStartEvent(EventParams p) {
                third.add("start " + p.getAction());
            }

            public void trackThirdTrackEvent(EventParams p) {
                third.add("track " + p.getAction() + p.getExtras());
            }
        });
        // Ad reports go to the track callback and game reports to the user callback, each printed
        // as the action followed by its extras.
        SDKOpenApi.thirdAdReport(new ThirdAdReport("ad_show", Collections.singletonMap("slot", "main")));
        SDKOpenApi.thirdGameReport(new ThirdGameReport("boss_killed", Collections.singletonMap("boss", 3)));
        assertEquals(List.of("track ad_show{slot=main}", "user boss_killed{boss=3}"), third);
        // Cleared so that later tests do not write into this list.
        ReportApi.setBcReportCallback(null);

        // A platform event reaches both the action log and the ThinkingAnalytics records.
        SDKOpenApi.platformEventReport("chest_opened", Collections.singletonMap("chest", 2));
        assertTrue(waitFor(() -> logged(BackendStub.ACTION_LOG, "chest_opened") && tracked("chest_opened")));
    }

    @Test
    public void permissionsAndSystemPages() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<ExampleActivity> game = Robolectric.buildActivity(ExampleActivity.class).setup();
        // INTERNET is granted and CAMERA denied, so hasPermission with both is false: every named
        // permission must be held.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        assertTrue(SDKOpenApi.hasPermission(Manifest.permission.INTERNET));
        assertFalse(SDKOpenApi.hasPermission(Manifest.permission.INTERNET, Manifest.permission.CAMERA));

        List<Object> answers = new ArrayList<>();
        PermissionManagerImp.PermissionCallback callback = new PermissionManagerImp.PermissionCallback() {
            public void onGranted() {
                answers.add("granted");
            }

            public void onDenied(List<String> denied) {
                answers.add(denied);
            }
        };
        // The INTERNET request answers onGranted first. CAMERA is then asked with REQUEST_CODE,
        // and the denied result forwarded by the activity reaches onDenied with the denied names.
        SDKOpenApi.requestPermissions("to take photos", new String[]{Manifest.permission.INTERNET}, callback);
        SDKOpenApi.requestPermissions("to take photos", new String[]{Manifest.permission.CAMERA}, callback);
        assertEquals(PermissionManagerImp.REQUEST_CODE, shadowOf(game.get()).getLastRequestedPermission().requestCode);
        game.get().onRequestPermissionsResult(PermissionManagerImp.REQUEST_CODE,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of("granted", List.of(Manifest.permission.CAMERA)), answers);

        SDKOpenApi.requestNotificationPermission(callback);
        // The notification request asks for POST_NOTIFICATIONS.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(game.get()).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(SDKOpenApi.getPushNotifiState());
        SDKOpenApi.openNotificationSetting();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(game.get()).getNextStartedActivity().getAction());
        SDKOpenApi.openAppSetting();
        Intent settings = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        SDKOpenApi.openGooglePlay();
        Intent store = shadowOf(game.get()).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());

        SDKOpenApi.showUserCenter();
        // The entry dialog is posted to the main looper, so the looper is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof EntryDialog);
    }

    /**
     * A module that takes requests, registered as a provider would register it.
     */
    public static class RequestModule extends EmptyLoginFunSDK implements DynamicApi {
        /**
         * Static because the SDK creates the module itself; the test reads the names from here.
         */
        static final List<String> ASKED = new ArrayList<>();

        @Override
        public void requestApi(ExpandData data, ExpandCallback callback) {
            ASKED.add(data.getApiName());
        }
    }

    @Test
    public void requestApiReachesTheModulesThatTakeRequests() {
        // Registered by class name at run time, so that requestApi can reach the module.
        QModuleApi.addModuleConfig(RequestModule.class.getName(),
                ModuleMeta.builderModuleMeta("/request/Server", RequestModule.class, true));
        // A plain API name and an ExpandData both arrive at requestApi with the same name; a null
        // callback is passed through.
        SDKOpenApi.requestApi("getVersion", null);
        SDKOpenApi.requestApi(new ExpandData("getNotice"), null);
        assertEquals(List.of("getVersion", "getNotice"), RequestModule.ASKED);
    }
}

