/*
 * Static public entry point that forwards each call, with its arguments unchanged, to the
 * same-named static method of com.q1.sdk.business.open.SDKOpenApi, and returns that method's
 * result as is. The methods cover several groups: Application hooks, Activity lifecycle and result
 * hooks, callback registration, event reporting, permissions, opening pages and URLs, update and
 * rating prompts, push, asset and manifest reads, and generic API requests. The class keeps no
 * state of its own, so it adds no call order or setup of its own.
 */
package com.q1.sdk.open;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.q1.sdk.ad.server.callback.OnAttributionChangedListener;
import com.q1.sdk.ad.server.data.AdjustAttribution;
import com.q1.sdk.common.app.PermissionManagerImp;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;
import com.q1.sdk.login.server.callback.SDKLoginCallback;
import com.q1.sdk.pay.server.callback.SDKPayCallback;
import com.q1.sdk.push.server.ext.FirebaseExt;
import com.q1.sdk.united.server.data.ThirdAdReport;
import com.q1.sdk.united.server.data.ThirdGameReport;

import java.util.Map;

public class SDKOpenApi {
    /**
     * Takes the config together with the Application. The other Application hooks below take only
     * the Application, plus a Configuration for the change hook.
     */
    public static void appInit(CommonConfig config, Application application) {
        com.q1.sdk.business.open.SDKOpenApi.appInit(config, application);
    }

    public static void onAppCreate(Application application) {
        com.q1.sdk.business.open.SDKOpenApi.onAppCreate(application);
    }

    public static void onAppAttachBaseContext(Application application) {
        com.q1.sdk.business.open.SDKOpenApi.onAppAttachBaseContext(application);
    }

    public static void onAppConfigurationChanged(Application application, Configuration configuration) {
        com.q1.sdk.business.open.SDKOpenApi.onAppConfigurationChanged(application, configuration);
    }

    public static void onTerminate(Application application) {
        com.q1.sdk.business.open.SDKOpenApi.onTerminate(application);
    }

    /**
     * Older form without the Activity; the two-argument overload below passes the Activity along
     * as well.
     */
    @Deprecated
    public static void onCreate(Bundle savedInstanceState) {
        com.q1.sdk.business.open.SDKOpenApi.onCreate(savedInstanceState);
    }

    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        com.q1.sdk.business.open.SDKOpenApi.onCreate(activity, savedInstanceState);
    }

    /**
     * onStart through onRestart take no arguments; of the lifecycle hooks, only onCreate receives
     * the Activity.
     */
    public static void onStart() {
        com.q1.sdk.business.open.SDKOpenApi.onStart();
    }

    public static void onResume() {
        com.q1.sdk.business.open.SDKOpenApi.onResume();
    }

    public static void onPause() {
        com.q1.sdk.business.open.SDKOpenApi.onPause();
    }

    public static void onStop() {
        com.q1.sdk.business.open.SDKOpenApi.onStop();
    }

    public static void onDestroy() {
        com.q1.sdk.business.open.SDKOpenApi.onDestroy();
    }

    public static void onRestart() {
        com.q1.sdk.business.open.SDKOpenApi.onRestart();
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        com.q1.sdk.business.open.SDKOpenApi.onWindowFocusChanged(hasFocus);
    }

    public static void onNewIntent(Intent intent) {
        com.q1.sdk.business.open.SDKOpenApi.onNewIntent(intent);
    }

    /**
     * The request code, result code and Intent pass through as received; as Android allows, the
     * Intent may be null.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        com.q1.sdk.business.open.SDKOpenApi.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The permission and grant arrays are handed on as the same array objects, not copies.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        com.q1.sdk.business.open.SDKOpenApi.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Activity-level counterpart of onAppConfigurationChanged, taking only the Configuration.
     */
    public static void onConfigurationChanged(Configuration configuration) {
        com.q1.sdk.business.open.SDKOpenApi.onConfigurationChanged(configuration);
    }

    public static void onBackPressed() {
        com.q1.sdk.business.open.SDKOpenApi.onBackPressed();
    }

    /**
     * Registers the login callback; setPayCallback below does the same for payments.
     */
    public static void setLoginCallback(SDKLoginCallback sdkLoginCallback) {
        com.q1.sdk.business.open.SDKOpenApi.setLoginCallback(sdkLoginCallback);
    }

    public static void setPayCallback(SDKPayCallback sdkPayCallback) {
        com.q1.sdk.business.open.SDKOpenApi.setPayCallback(sdkPayCallback);
    }

    /**
     * Returns the business class's value directly, with no caching here.
     */
    public static String awAccount() {
        return com.q1.sdk.business.open.SDKOpenApi.awAccount();
    }

    public static void thirdAdReport(ThirdAdReport report) {
        com.q1.sdk.business.open.SDKOpenApi.thirdAdReport(report);
    }

    public static void thirdGameReport(ThirdGameReport report) {
        com.q1.sdk.business.open.SDKOpenApi.thirdGameReport(report);
    }

    /**
     * The params map is passed on as the same object, not copied.
     */
    public static void platformEventReport(String eventTag, Map<String, Object> params) {
        com.q1.sdk.business.open.SDKOpenApi.platformEventReport(eventTag, params);
    }

    public static boolean isEmulator() {
        return com.q1.sdk.business.open.SDKOpenApi.isEmulator();
    }

    /**
     * Written fully qualified because the imported Configuration is Android's, which the
     * configuration-change hooks use.
     */
    public static com.q1.sdk.common.config.Configuration getConfiguration() {
        return com.q1.sdk.business.open.SDKOpenApi.getConfiguration();
    }

    public static void setEnvironment(int env) {
        com.q1.sdk.business.open.SDKOpenApi.setEnvironment(env);
    }

    /**
     * Varargs: hasPermission("a", "b") builds a two-element array for the business call, and a
     * call with no arguments passes an empty array.
     */
    public static boolean hasPermission(String... permissions) {
        return com.q1.sdk.business.open.SDKOpenApi.hasPermission(permissions);
    }

    /**
     * Unlike hasPermission, this takes an explicit array plus a hint string and a callback.
     */
    public static void requestPermissions(String hint, String[] permissions, PermissionManagerImp.PermissionCallback callback) {
        com.q1.sdk.business.open.SDKOpenApi.requestPermissions(hint, permissions, callback);
    }

    public static void showUserCenter() {
        com.q1.sdk.business.open.SDKOpenApi.showUserCenter();
    }

    public static void showCustomerService() {
        com.q1.sdk.business.open.SDKOpenApi.showCustomerService();
    }

    public static void shareLink(String title, String description, String url) {
        com.q1.sdk.business.open.SDKOpenApi.shareLink(title, description, url);
    }

    public static void deleteAccount() {
        com.q1.sdk.business.open.SDKOpenApi.deleteAccount();
    }

    public static AdjustAttribution getAdjustAttribution() {
        return com.q1.sdk.business.open.SDKOpenApi.getAdjustAttribution();
    }

    public static void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        com.q1.sdk.business.open.SDKOpenApi.setOnAttributionChangedListener(listener);
    }

    /**
     * openH5Url, openUrl and openWebView each take a URL and forward it untouched; only the
     * three-argument openUrl adds flags.
     */
    public static void openH5Url(String url) {
        com.q1.sdk.business.open.SDKOpenApi.openH5Url(url);
    }

    /**
     * The three-argument form adds the encode-parameters and deep-linking flags. The one-argument
     * form omits them.
     */
    public static void openUrl(String url, boolean needEncodeParam, boolean needDeepLinking) {
        com.q1.sdk.business.open.SDKOpenApi.openUrl(url, needEncodeParam, needDeepLinking);
    }

    /**
     * Forwards to the business one-argument overload, not to the three-argument form with chosen
     * flags.
     */
    public static void openUrl(String url) {
        com.q1.sdk.business.open.SDKOpenApi.openUrl(url);
    }

    public static void openWebView(String url) {
        com.q1.sdk.business.open.SDKOpenApi.openWebView(url);
    }

    public static void openGooglePermissionPage() {
        com.q1.sdk.business.open.SDKOpenApi.openGooglePermissionPage();
    }

    public static void openGooglePlay() {
        com.q1.sdk.business.open.SDKOpenApi.openGooglePlay();
    }

    /**
     * Four overloads, with and without the URL and the encode flag, each forwarded to its matching
     * overload.
     */
    public static void showUpdateApkDialog(String apkUrl) {
        com.q1.sdk.business.open.SDKOpenApi.showUpdateApkDialog(apkUrl);
    }

    public static void showUpdateApkDialog(String apkUrl, boolean needEncodeParam) {
        com.q1.sdk.business.open.SDKOpenApi.showUpdateApkDialog(apkUrl, needEncodeParam);
    }

    public static void showUpdateApkDialog() {
        com.q1.sdk.business.open.SDKOpenApi.showUpdateApkDialog();
    }

    public static void showUpdateApkDialog(boolean needEncodeParam) {
        com.q1.sdk.business.open.SDKOpenApi.showUpdateApkDialog(needEncodeParam);
    }

    /**
     * Forwards to the main business API; SDKOpenExpandApi.requestRateView forwards the same name
     * to the expand business class instead.
     */
    public static void requestRateView() {
        com.q1.sdk.business.open.SDKOpenApi.requestRateView();
    }

    public static void setPushListener(FirebaseExt.FirebaseListener listener) {
        com.q1.sdk.business.open.SDKOpenApi.setPushListener(listener);
    }

    /**
     * Returns the token string from the business class; setPushListener above registers the
     * Firebase listener.
     */
    public static String getFirebaseToken() {
        return com.q1.sdk.business.open.SDKOpenApi.getFirebaseToken();
    }

    /**
     * Returns the manifest meta-data value under the given key.
     */
    public static String getMetaString(String key) {
        return com.q1.sdk.business.open.SDKOpenApi.getMetaString(key);
    }

    /**
     * Returns the byte array exactly as the business class gives it; launchImage below does the
     * same.
     */
    public static byte[] getAssetsData(String fileName) {
        return com.q1.sdk.business.open.SDKOpenApi.getAssetsData(fileName);
    }

    public static byte[] launchImage() {
        return com.q1.sdk.business.open.SDKOpenApi.launchImage();
    }

    /**
     * There are two request forms, a plain call string here or a prepared ExpandData below, and
     * both take an ExpandCallback.
     */
    public static void requestApi(String apiCall, ExpandCallback callback) {
        com.q1.sdk.business.open.SDKOpenApi.requestApi(apiCall, callback);
    }

    public static void requestApi(ExpandData data, ExpandCallback callback) {
        com.q1.sdk.business.open.SDKOpenApi.requestApi(data, callback);
    }

    public static boolean isFirstRun() {
        return com.q1.sdk.business.open.SDKOpenApi.isFirstRun();
    }

    public static void openNotificationSetting() {
        com.q1.sdk.business.open.SDKOpenApi.openNotificationSetting();
    }

    public static void openAppSetting() {
        com.q1.sdk.business.open.SDKOpenApi.openAppSetting();
    }

    /**
     * Unlike requestPermissions, this takes no hint or permission list, only the callback.
     */
    public static void requestNotificationPermission(PermissionManagerImp.PermissionCallback callback) {
        com.q1.sdk.business.open.SDKOpenApi.requestNotificationPermission(callback);
    }

    public static boolean getPushNotifiState() {
        return com.q1.sdk.business.open.SDKOpenApi.getPushNotifiState();
    }
}
