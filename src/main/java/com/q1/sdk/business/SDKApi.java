/*
 * Routes the game's calls to the rest of the SDK. Lifecycle hooks go through lifecycles(), which
 * rebuilds the module list from the module registry on every call and appends the online-time
 * counter, so each hook reaches the modules first, the counter last, and then the report calls
 * that follow the loop. The only state is onlineTimeStarted, which lets the first onCreate start
 * the counter. Account, ad and push jobs are passed to the sibling APIs and screen jobs to the
 * window module, with EmptyWindowFunSDK used when none is registered. Intents go through
 * startActivity, whose false result lets openGooglePlay and openUrl fall back to a web page.
 */
package com.q1.sdk.business;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.ad.server.callback.OnAttributionChangedListener;
import com.q1.sdk.ad.server.data.AdjustAttribution;
import com.q1.sdk.common.app.PermissionManagerImp;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.FunSDK;
import com.q1.sdk.common.sdk.LifecycleInterface;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.service.repository.ConfigRepository;
import com.q1.sdk.common.service.repository.DeviceRepository;
import com.q1.sdk.common.utils.AssetsUtils;
import com.q1.sdk.common.utils.MetaUtils;
import com.q1.sdk.customer.server.data.v1.PageParam;
import com.q1.sdk.login.server.callback.SDKLoginCallback;
import com.q1.sdk.module.annotation.ModuleMeta;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.module.api.ServerMap;
import com.q1.sdk.pay.server.callback.SDKPayCallback;
import com.q1.sdk.push.server.ext.FirebaseExt;
import com.q1.sdk.report.ReportApi;
import com.q1.sdk.report.SDKReporterUtils;
import com.q1.sdk.report.constants.EventEnums;
import com.q1.sdk.report.data.EventParams;
import com.q1.sdk.report.heart.OnlineTimeManager;
import com.q1.sdk.report.utils.ReportSpUtils;
import com.q1.sdk.share.ShareModule;
import com.q1.sdk.united.server.data.ThirdAdReport;
import com.q1.sdk.united.server.data.ThirdGameReport;
import com.q1.sdk.window.WebViewManager;
import com.q1.sdk.window.server.EmptyWindowFunSDK;
import com.q1.sdk.window.server.WindowFunSDKModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The game's general calls: its app and activity lifecycle, which reaches every registered module
 * and the SDK's own reports, and the device, settings and permission jobs.
 */
public class SDKApi extends Q1Object.Q1InitObject {

    /**
     * Eager singleton, so its onlineTimeStarted flag is shared by every caller in the process.
     */
    private static final SDKApi INSTANCE = new SDKApi();
    /**
     * Asset name that launchImage reads.
     */
    private static final String LAUNCH_IMAGE = "q1_launch_image.png";

    /**
     * False until the first onCreate, which sets it and starts OnlineTimeManager; later onCreate
     * calls, such as for a second activity, skip the start.
     */
    private boolean onlineTimeStarted;

    public static SDKApi getInstance() {
        return INSTANCE;
    }

    /**
     * Every registered module that takes the lifecycle hooks, built on first use.
     */
    private List<FunSDK> modules() {
        // A new list is built on every call, so a module registered after startup takes part from
        // the next hook on.
        List<FunSDK> modules = new ArrayList<>();
        // Each registry entry is cast to ModuleMeta and its module fetched by name; modules that
        // are not FunSDK get no hooks.
        for (Object meta : ServerMap.getClassMap().values()) {
            Object module = QModuleApi.getModule(((ModuleMeta) meta).getModuleName());
            if (module instanceof FunSDK) {
                modules.add((FunSDK) module);
            }
        }
        return modules;
    }

    /**
     * The activity's hooks go to every module and to the online-time count.
     */
    private List<LifecycleInterface> lifecycles() {
        // Copying the FunSDK list into a LifecycleInterface list compiles only because FunSDK is a
        // LifecycleInterface; the counter is added last, so it sees each hook after every module.
        List<LifecycleInterface> lifecycles = new ArrayList<>(modules());
        lifecycles.add(OnlineTimeManager.getInstance());
        return lifecycles;
    }

    /**
     * Modules are set up first, and the SDK's open report goes out only after all of them.
     */
    public void appInit(CommonConfig commonConfig, Application application) {
        for (FunSDK module : modules()) {
            module.appInit(commonConfig, application);
        }
        ReportApi.openSdk();
    }

    /**
     * The application hooks only report; no module receives them.
     */
    public void onAppCreate(Application application) {
        SDKReporterUtils.track(EventEnums.onAppCreate, getTag());
    }

    public void onAppAttachBaseContext(Application application) {
        SDKReporterUtils.track(EventEnums.onAppAttachBaseContext, getTag());
    }

    public void onAppConfigurationChanged(Application application, Configuration configuration) {
        SDKReporterUtils.track(EventEnums.onConfigurationChanged, getTag());
    }

    public void onTerminate(Application application) {
        SDKLogger.d("onTerminate");
    }

    /**
     * @deprecated the activity is taken to be the one on top; use onCreate(Activity, Bundle).
     */
    @Deprecated
    public void onCreate(Bundle savedInstanceState) {
        onCreate(Q1ContextWrapper.getTopActivity(), savedInstanceState);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Order: module hooks, then the one-time counter start, then the create and ad-check
        // reports.
        for (LifecycleInterface lifecycle : lifecycles()) {
            lifecycle.onCreate(savedInstanceState);
        }
        if (!onlineTimeStarted) {
            onlineTimeStarted = true;
            OnlineTimeManager.getInstance().start();
        }
        ReportApi.onCreateReport();
        ReportApi.adCheck();
    }

    public void onStart() {
        for (LifecycleInterface lifecycle : lifecycles()) {
            lifecycle.onStart();
        }
    }

    public void onResume() {
        for (LifecycleInterface lifecycle : lifecycles()) {
            lifecycle.onResume();
        }
        // The resume report goes after every listener has resumed; onPause keeps the same order.
        ReportApi.onResumeReport();
    }

    public void onPause() {
        for (LifecycleInterface lifecycle : lifecycles()) {
            lifecycle.onPause();
        }
        ReportApi.onPauseReport();
    }

    public void onStop() {
        for (LifecycleInterface lifecycle : lifecycles()) {
            lifecycle.onStop();
        }
    }

    public void onDestroy() {
        for (LifecycleInterface lifecycle : lifecycles()) {
            lifecycle.onDestroy();
        }
    }

    public void onRestart() {
        for (LifecycleInterface lifecycle : lifecycles()) {
            lifecycle.onRestart();
        }
        // The restart, focus, new-intent and activity-result hooks each add their report after the
        // loop.
        SDKReporterUtils.track(EventEnums.lifecycleRestart, getTag());
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        for (LifecycleInterface lifecycle : lifecycles()) {
            lifecycle.onWindowFocusChanged(hasFocus);
        }
        SDKReporterUtils.track(EventEnums.lifecycleWindowFocus, getTag());
    }

    public void onNewIntent(Intent intent) {
        for (LifecycleInterface lifecycle : lifecycles()) {
            lifecycle.onNewIntent(intent);
        }
        SDKReporterUtils.track(EventEnums.lifecycleNewIntent, getTag());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (LifecycleInterface lifecycle : lifecycles()) {
            lifecycle.onActivityResult(requestCode, resultCode, data);
        }
        SDKReporterUtils.track(EventEnums.lifecycleActivityResult, getTag());
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to the permission manager only, not to modules or the counter.
        PermissionManagerImp.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Only reported; modules do not receive configuration changes.
        SDKReporterUtils.track(EventEnums.onConfigurationChanged, getTag());
    }

    public void onBackPressed() {
        SDKLogger.d("onBackPressed");
    }

    public void setLoginCallback(SDKLoginCallback callback) {
        SDKLoginApi.getInstance().setLoginCallback(callback);
    }

    public void setPayCallback(SDKPayCallback callback) {
        SDKPayApi.getInstance().setPayCallback(callback);
    }

    /**
     * The account's page: the login entry, where the player signs in with, or binds, another way.
     */
    public void showUserCenter() {
        // With no window module registered, the empty window takes the call.
        window().showEntry();
    }

    /**
     * The channel's account info: the TW or TW3 platform's on those builds; elsewhere (AW among
     * them) no channel platform answers and it is empty.
     */
    public String awAccount() {
        // TW3 is checked before TW, and the login API answers when neither channel applies.
        if (SDKUnitedTW3Api.isTw3Channel()) {
            return SDKUnitedTW3Api.getInstance().queryAccountInfo();
        }
        if (SDKUnitedTWApi.isTwChannel()) {
            return SDKUnitedTWApi.getInstance().queryAccountInfo();
        }
        return SDKLoginApi.getInstance().queryAwAccountInfo();
    }

    /**
     * The customer-service conversation, on SDKCustomerApi's platform.
     */
    public void showCustomerService() {
        // A fresh PageParam from its no-argument constructor, so no page options are set by this
        // call.
        SDKCustomerApi.getInstance().showConversation(new PageParam());
    }

    public void deleteAccount() {
        SDKLoginApi.getInstance().logoutAccountAction();
    }

    public void requestRateView() {
        SDKExpandApi.getInstance().requestRateView();
    }

    /**
     * Shared on Facebook through the share module on "/share/Server", where it is integrated.
     */
    public void shareLink(String title, String description, String url) {
        // Looked up per call; a missing module leads to a warning and no share, and nothing is
        // returned to the game.
        ShareModule share = QModuleApi.getModule("/share/Server");
        if (share == null) {
            SDKLogger.w("share module not integrated");
            return;
        }
        share.shareLink(title, description, url);
    }

    /**
     * Handed to the channel's own reporter, where a channel module has registered one.
     */
    public void thirdAdReport(ThirdAdReport report) {
        // The report's event name becomes the action and its params the extras; thirdGameReport
        // and platformEventReport map their input the same way into the user-event tracks.
        ReportApi.trackThirdTrackEvent(new EventParams.Builder()
                .action(report.getEventName()).extras(report.getParams()).build());
    }

    public void thirdGameReport(ThirdGameReport report) {
        ReportApi.trackThirdUserEvent(new EventParams.Builder()
                .action(report.getEventName()).extras(report.getParams()).build());
    }

    public void platformEventReport(String eventName, Map<String, Object> params) {
        ReportApi.trackUserEvent(new EventParams.Builder().action(eventName).extras(params).build());
    }

    public boolean isEmulator() {
        return CacheFactory.obtainRepository(DeviceRepository.class).isEmulator();
    }

    public com.q1.sdk.common.config.Configuration getConfiguration() {
        ConfigRepository config = CacheFactory.obtainRepository(ConfigRepository.class);
        // Only the internal-test setting of the cached config goes into the new Configuration,
        // built again on each call.
        return new com.q1.sdk.common.config.Configuration(config.getInternalTest());
    }

    public void setEnvironment(int env) {
        CommonConfig.setEnvironment(env);
    }

    /**
     * The request by its name; see requestApi(ExpandData, ExpandCallback).
     */
    public void requestApi(String apiName, ExpandCallback callback) {
        // Wraps the name alone in an ExpandData.
        requestApi(new ExpandData(apiName), callback);
    }

    /**
     * Handed to every registered module that takes requests; the one that serves it answers the
     * callback.
     */
    public void requestApi(ExpandData data, ExpandCallback callback) {
        // Every FunSDK module that is also a DynamicApi gets the same data and callback, so
        // several may answer it, and with none the callback is never called.
        for (FunSDK module : modules()) {
            if (module instanceof DynamicApi) {
                ((DynamicApi) module).requestApi(data, callback);
            }
        }
    }

    public boolean isFirstRun() {
        return ReportSpUtils.isFirstRun();
    }

    public String getMetaString(String key) {
        return MetaUtils.getString(key);
    }

    /**
     * The asset's bytes, or null when the game ships no such asset.
     */
    public byte[] getAssetsData(String filename) {
        // Read through the app context, so no activity is needed.
        return AssetsUtils.readBytes(Q1ContextWrapper.getContext(), filename);
    }

    /**
     * The game's launch image, the asset q1_launch_image.png.
     */
    public byte[] launchImage() {
        return getAssetsData(LAUNCH_IMAGE);
    }

    public String getFirebaseToken() {
        return SDKPushApi.getInstance().getFirebaseToken();
    }

    /**
     * Adjust's attribution, as SDKAdApi has it.
     */
    public AdjustAttribution getAdjustAttribution() {
        return SDKAdApi.getInstance().getAttribution();
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        SDKAdApi.getInstance().setOnAttributionChangedListener(listener);
    }

    public void setPushListener(FirebaseExt.FirebaseListener listener) {
        SDKPushApi.getInstance().setListener(listener);
    }

    public boolean hasPermission(String... permissions) {
        // Checked against the app context, so no activity is needed.
        return PermissionManagerImp.hasPermission(Q1ContextWrapper.getContext(), permissions);
    }

    public void requestPermissions(String rationale, String[] permissions, PermissionManagerImp.PermissionCallback callback) {
        // Needs the top activity; the rationale may be null, as requestNotificationPermission
        // passes it.
        PermissionManagerImp.requestPermissions(Q1ContextWrapper.getTopActivity(), rationale, permissions, callback);
    }

    /**
     * Android 13 and later ask for POST_NOTIFICATIONS; before that the user's setting is the
     * answer.
     */
    public void requestNotificationPermission(PermissionManagerImp.PermissionCallback callback) {
        // On API 33 and later the runtime request decides, with no rationale.
        if (Build.VERSION.SDK_INT >= 33) {
            requestPermissions(null, new String[]{"android.permission.POST_NOTIFICATIONS"}, callback);
        } else if (getPushNotifiState()) {
            callback.onGranted();
        } else {
            List<String> denied = new ArrayList<>();
            denied.add("android.permission.POST_NOTIFICATIONS");
            // The denied list holds just the notification permission.
            callback.onDenied(denied);
        }
    }

    public boolean getPushNotifiState() {
        NotificationManager manager = (NotificationManager) Q1ContextWrapper.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // True unless the user has turned the app's notifications off.
        return manager.areNotificationsEnabled();
    }

    public void openNotificationSetting() {
        Context context = Q1ContextWrapper.getContext();
        // The boolean result is ignored: if no settings screen handles the intent, only a warning
        // is logged.
        startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName()));
    }

    public void openAppSetting() {
        // The URI is package:<app package>, which names this app's details screen.
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", Q1ContextWrapper.getContext().getPackageName(), null)));
    }

    /**
     * The Google account's page of the apps that may use it.
     */
    public void openGooglePermissionPage() {
        // Opens in whatever app handles web URLs; if none does, only a warning is logged.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://myaccount.google.com/permissions")));
    }

    /**
     * The game's page in the Play Store app, or on the web where the app is missing.
     */
    public void openGooglePlay() {
        String packageName = Q1ContextWrapper.getContext().getPackageName();
        // setPackage limits the intent to the Play Store app, so without that app startActivity
        // returns false and the web page opens instead.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .setPackage("com.android.vending");
        if (!startActivity(market)) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * The URL in the SDK's web page; sdkUrlConfigParams in it (see WebViewManager) choose the page.
     */
    public void openWebView(String url) {
        WebViewManager.openWebView(url);
    }

    public void openH5Url(String url) {
        window().showH5WebView(url);
    }

    /**
     * needEncodeParam: the query values are URL-encoded first. needDeepLinking: the system opens
     * the URL (an app that handles it, or the browser); the SDK's web page does where none can.
     */
    public void openUrl(String url, boolean needEncodeParam, boolean needDeepLinking) {
        String target = needEncodeParam ? encodeParams(url) : url;
        // Short-circuit: with needDeepLinking false the system is never asked; with it true, the
        // SDK's web page opens only when no app handles the URL.
        if (!needDeepLinking || !startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)))) {
            window().showWebView(target, false, false);
        }
    }

    /**
     * The update prompt; its button opens the URL. Without a URL it is the game's Play Store page.
     */
    public void showUpdateApkDialog(String url) {
        // Shown by the window module, or by the empty window when none is registered.
        window().showUpdateDialog(url, false);
    }

    public void showUpdateApkDialog(String url, boolean needEncodeParam) {
        showUpdateApkDialog(needEncodeParam ? encodeParams(url) : url);
    }

    public void showUpdateApkDialog() {
        // The store URL is used unencoded; the next overload encodes it when asked.
        showUpdateApkDialog(storePage());
    }

    public void showUpdateApkDialog(boolean needEncodeParam) {
        showUpdateApkDialog(storePage(), needEncodeParam);
    }

    private static String storePage() {
        return "https://play.google.com/store/apps/details?id=" + Q1ContextWrapper.getContext().getPackageName();
    }

    /**
     * The URL with each query value URL-encoded (values already encoded are decoded first).
     */
    private static String encodeParams(String url) {
        // Parsing decodes each value and appendQueryParameter encodes it again: a raw value a b
        // becomes a%20b, and an encoded a%26b decodes to a&b and comes back as a%26b. Only the
        // query is rebuilt; the other parts stay as parsed.
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        // A repeated name keeps every value, each as its own pair.
        for (String name : uri.getQueryParameterNames()) {
            for (String value : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, value);
            }
        }
        return builder.build().toString();
    }

    private static WindowFunSDKModule window() {
        WindowFunSDKModule window = QModuleApi.getModule("/window/Server");
        // A new empty window is made each time no module is registered.
        return window == null ? new EmptyWindowFunSDK() : window;
    }

    private boolean startActivity(Intent intent) {
        // The top activity starts the intent when there is one; otherwise the app context needs
        // FLAG_ACTIVITY_NEW_TASK, which Android requires for starts from outside an activity.
        Activity activity = Q1ContextWrapper.getTopActivity();
        try {
            if (activity != null) {
                activity.startActivity(intent);
            } else {
                Q1ContextWrapper.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            return true;
        } catch (ActivityNotFoundException e) {
            SDKLogger.w("no activity for " + intent);
            return false;
        }
    }
}
