/*
 * Static entry point for the SDK's core features: application and activity lifecycle hooks, login
 * and pay callbacks, reporting, permissions, web and store pages, update dialogs, push and dynamic
 * API requests. Each method fetches the SDKApi singleton through getInstance() and forwards its
 * arguments, returning that call's result where there is one. The lifecycle hooks hold no state
 * here, so a host app must call each one from its own matching Application or Activity callback
 * for SDKApi to see those events.
 */
package com.q1.sdk.business.open;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.q1.sdk.ad.server.callback.OnAttributionChangedListener;
import com.q1.sdk.ad.server.data.AdjustAttribution;
import com.q1.sdk.business.SDKApi;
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
     * Takes the CommonConfig together with the Application. The other application-level hooks
     * below take only the Application, plus the Configuration where the name says so.
     */
    public static void appInit(CommonConfig commonConfig, Application application) {
        SDKApi.getInstance().appInit(commonConfig, application);
    }

    public static void onAppCreate(Application application) {
        SDKApi.getInstance().onAppCreate(application);
    }

    public static void onAppAttachBaseContext(Application application) {
        SDKApi.getInstance().onAppAttachBaseContext(application);
    }

    public static void onAppConfigurationChanged(Application application, Configuration configuration) {
        SDKApi.getInstance().onAppConfigurationChanged(application, configuration);
    }

    public static void onTerminate(Application application) {
        SDKApi.getInstance().onTerminate(application);
    }

    /**
     * Deprecated. Passes only the Bundle, while the overload below also hands over the Activity.
     */
    @Deprecated
    public static void onCreate(Bundle savedInstanceState) {
        SDKApi.getInstance().onCreate(savedInstanceState);
    }

    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        SDKApi.getInstance().onCreate(activity, savedInstanceState);
    }

    /**
     * The activity lifecycle hooks from here on take no Activity argument. SDKApi works out which
     * activity they refer to.
     */
    public static void onStart() {
        SDKApi.getInstance().onStart();
    }

    public static void onResume() {
        SDKApi.getInstance().onResume();
    }

    public static void onPause() {
        SDKApi.getInstance().onPause();
    }

    public static void onStop() {
        SDKApi.getInstance().onStop();
    }

    public static void onDestroy() {
        SDKApi.getInstance().onDestroy();
    }

    public static void onRestart() {
        SDKApi.getInstance().onRestart();
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        SDKApi.getInstance().onWindowFocusChanged(hasFocus);
    }

    public static void onNewIntent(Intent intent) {
        SDKApi.getInstance().onNewIntent(intent);
    }

    /**
     * Activity and permission results are forwarded with their request codes unchanged, so SDKApi
     * can match them to requests it started.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        SDKApi.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SDKApi.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        SDKApi.getInstance().onConfigurationChanged(newConfig);
    }

    public static void onBackPressed() {
        SDKApi.getInstance().onBackPressed();
    }

    /**
     * Login and pay results reach the game through these callbacks.
     */
    public static void setLoginCallback(SDKLoginCallback callback) {
        SDKApi.getInstance().setLoginCallback(callback);
    }

    public static void setPayCallback(SDKPayCallback callback) {
        SDKApi.getInstance().setPayCallback(callback);
    }

    public static String awAccount() {
        return SDKApi.getInstance().awAccount();
    }

    public static void thirdAdReport(ThirdAdReport report){
        SDKApi.getInstance().thirdAdReport(report);
    }

    public static void thirdGameReport(ThirdGameReport report){
        SDKApi.getInstance().thirdGameReport(report);
    }

    /**
     * Free-form event. The name and parameter map go unchanged to SDKApi.platformEventReport.
     */
    public static void platformEventReport(String eventName, Map<String, Object> params) {
        SDKApi.getInstance().platformEventReport(eventName, params);
    }

    public static boolean isEmulator(){
        return SDKApi.getInstance().isEmulator();
    }

    /**
     * Fully qualified because android.content.res.Configuration is imported for the lifecycle
     * hooks. This returns the SDK's own configuration type.
     */
    public static com.q1.sdk.common.config.Configuration getConfiguration() {
        return SDKApi.getInstance().getConfiguration();
    }

    /**
     * The int is forwarded as is; this class checks no range.
     */
    public static void setEnvironment(int env){
        SDKApi.getInstance().setEnvironment(env);
    }

    /**
     * Varargs, so a single permission can be passed without building an array.
     */
    public static boolean hasPermission(String... permissions) {
        return SDKApi.getInstance().hasPermission(permissions);
    }

    public static void requestPermissions(String rationale, String[] permissions, PermissionManagerImp.PermissionCallback callback) {
        SDKApi.getInstance().requestPermissions(rationale, permissions, callback);
    }

    public static void showUserCenter(){
        SDKApi.getInstance().showUserCenter();
    }

    public static void showCustomerService(){
        SDKApi.getInstance().showCustomerService();
    }

    public static void shareLink(String title, String description, String linkUrl){
        SDKApi.getInstance().shareLink(title, description, linkUrl);
    }

    public static void deleteAccount(){
        SDKApi.getInstance().deleteAccount();
    }

    /**
     * Same result type as SDKOpenAdApi.getAdjustAttribution, but this one is read through SDKApi.
     */
    public static AdjustAttribution getAdjustAttribution() { return SDKApi.getInstance().getAdjustAttribution();}

    public static void setOnAttributionChangedListener(OnAttributionChangedListener listener) { SDKApi.getInstance().setOnAttributionChangedListener(listener);}

    public static void openH5Url(String targetH5Url) {
        SDKApi.getInstance().openH5Url(targetH5Url);
    }

    public static void openUrl(String url, boolean needEncodeParam, boolean needDeepLinking) {
        SDKApi.getInstance().openUrl(url, needEncodeParam, needDeepLinking);
    }

    /**
     * Convenience form: it encodes parameters (needEncodeParam true) and skips deep linking
     * (needDeepLinking false), going through the three-argument overload above.
     */
    public static void openUrl(String url) {
        openUrl(url, true, false);
    }

    public static void openWebView(String url){
        SDKApi.getInstance().openWebView(url);
    }

    public static void openGooglePermissionPage() {
        SDKApi.getInstance().openGooglePermissionPage();
    }

    public static void openGooglePlay() {
        SDKApi.getInstance().openGooglePlay();
    }

    /**
     * The four showUpdateApkDialog overloads vary by whether a URL and an encoding flag are given.
     * Each one forwards to the SDKApi overload with the same arguments.
     */
    public static void showUpdateApkDialog(String updateApkUrl) {
        SDKApi.getInstance().showUpdateApkDialog(updateApkUrl);
    }

    public static void showUpdateApkDialog(String updateApkUrl, boolean needEncodeParam) {
        SDKApi.getInstance().showUpdateApkDialog(updateApkUrl, needEncodeParam);
    }

    public static void showUpdateApkDialog() {
        SDKApi.getInstance().showUpdateApkDialog();
    }

    public static void showUpdateApkDialog(boolean needEncodeParam) {
        SDKApi.getInstance().showUpdateApkDialog(needEncodeParam);
    }

    public static void requestRateView(){
        SDKApi.getInstance().requestRateView();
    }

    public static void setPushListener(FirebaseExt.FirebaseListener listener){
        SDKApi.getInstance().setPushListener(listener);
    }

    public static String getFirebaseToken(){
        return SDKApi.getInstance().getFirebaseToken();
    }

    public static String getMetaString(String key){
        return SDKApi.getInstance().getMetaString(key);
    }

    /**
     * Returns the raw bytes SDKApi reads for the given file name.
     */
    public static byte[] getAssetsData(String filename){
        return SDKApi.getInstance().getAssetsData(filename);
    }

    public static byte[] launchImage(){
        return SDKApi.getInstance().launchImage();
    }

    /**
     * Dynamic requests can be named by a plain string or described by an ExpandData. Results come
     * back through the ExpandCallback.
     */
    public static void requestApi(String apiName, ExpandCallback callback) {
        SDKApi.getInstance().requestApi(apiName, callback);
    }

    public static void requestApi(ExpandData data, ExpandCallback callback) {
        SDKApi.getInstance().requestApi(data, callback);
    }

    public static boolean isFirstRun() {
        return SDKApi.getInstance().isFirstRun();
    }

    public static void openNotificationSetting(){
        SDKApi.getInstance().openNotificationSetting();
    }

    public static void openAppSetting(){
        SDKApi.getInstance().openAppSetting();
    }

    /**
     * Results come back through the callback type also used by requestPermissions.
     */
    public static void requestNotificationPermission(PermissionManagerImp.PermissionCallback callback) {
        SDKApi.getInstance().requestNotificationPermission(callback);
    }

    public static boolean getPushNotifiState(){
        return SDKApi.getInstance().getPushNotifiState();
    }
}
