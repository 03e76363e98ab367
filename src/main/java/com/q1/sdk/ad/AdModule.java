/*
 * Fans ad SDK calls out to the platforms that AdPlatformManager holds. init, appInit, the
 * lifecycle hooks and every track call loop through each over getAllPlatform in its order, so an
 * exception thrown by one platform stops the remaining platforms for that call. Calls aimed at a
 * single platform go through platform, which logs and gives null when that platform is absent; the
 * caller then does nothing or returns null. No state is kept here, and the platform list is read
 * afresh on every call.
 */
package com.q1.sdk.ad;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.q1.sdk.ad.server.AdPlatformFunIpm;
import com.q1.sdk.ad.server.data.AdParams;
import com.q1.sdk.ad.server.data.BaseParams;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.FunModule;
import com.q1.sdk.common.sdk.FunSDK;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;

import java.util.Map;
import java.util.function.Consumer;

/**
 * Ad module registered by ADProvider under "/ad/Server": the app and activity hooks and every ad
 * event go to each platform in AdPlatformManager; super properties and extensions to the one
 * platform named.
 */
public class AdModule extends Q1Object.Q1UtilsObject implements FunSDK, FunModule {

    /**
     * Shared loop for every broadcast call; an empty platform list makes the call a no-op.
     */
    private static void each(Consumer<AdPlatformFunIpm> call) {
        for (AdPlatformFunIpm sdk : AdPlatformManager.getInstance().getAllPlatform()) {
            call.accept(sdk);
        }
    }

    /**
     * Gives the manager's match for type, or null after a warning that names the platform's tag;
     * each caller checks for null itself.
     */
    private static AdPlatformFunIpm platform(PlatformConstants type) {
        AdPlatformFunIpm sdk = AdPlatformManager.getInstance().findSDK(type);
        if (sdk == null) {
            SDKLogger.w("ad platform not integrated: " + type.getPlatformTag());
        }
        return sdk;
    }

    @Override
    public void init() {
        // Every platform receives init and appInit, and each one decides what to do with them;
        // AdjustSDK does its real start in appInit.
        each(AdPlatformFunIpm::init);
    }

    @Override
    public void appInit(CommonConfig commonConfig, Application application) {
        each(sdk -> sdk.appInit(commonConfig, application));
    }

    @Override
    public <I extends DynamicApi> I fundPlatformExt(PlatformConstants type) {
        AdPlatformFunIpm sdk = platform(type);
        // The platform decides what to return, and a platform that isn't integrated gives null, so
        // callers must check before casting to an ext interface.
        return sdk == null ? null : sdk.fundPlatformExt(type);
    }

    public void registerSuperProperties(PlatformConstants type, Map<String, String> map) {
        AdPlatformFunIpm sdk = platform(type);
        if (sdk != null) {
            // type is passed on to the platform as well, and that platform may ignore it.
            sdk.registerSuperProperties(type, map);
        }
    }

    public void clearSuperProperties(PlatformConstants type) {
        AdPlatformFunIpm sdk = platform(type);
        if (sdk != null) {
            // With no matching platform this call does nothing, apart from the warning.
            sdk.clearSuperProperties(type);
        }
    }

    public void trackEvent(BaseParams params) {
        // Every platform gets every event. A platform that doesn't handle the given BaseParams
        // subtype skips it, as AdjustSDK does with anything other than its AdjustParams.
        each(sdk -> sdk.trackEvent(params));
    }

    public void trackEvent(AdParams params) {
        // The same AdParams object reaches each platform in turn, so anything one platform changes
        // in it is seen by the platforms after it.
        each(sdk -> sdk.trackEvent(params));
    }

    public void trackPayment(AdParams params) {
        // Each platform picks the amount field it reports; AdjustSDK uses payRevenue here.
        each(sdk -> sdk.trackPayment(params));
    }

    public void trackActivatedApp() {
        // Takes no parameters; each platform decides on its own, and AdjustSDK does nothing for
        // it.
        each(AdPlatformFunIpm::trackActivatedApp);
    }

    public void trackInstallApp(AdParams params) {
        each(sdk -> sdk.trackInstallApp(params));
    }

    public void trackAdd2Card(AdParams params) {
        // Like every track call below, this forwards the same AdParams unchanged; any mapping to
        // the platform's own event happens inside the platform.
        each(sdk -> sdk.trackAdd2Card(params));
    }

    public void trackCompleteRegistration(AdParams params) {
        each(sdk -> sdk.trackCompleteRegistration(params));
    }

    public void trackCompleteTutorial(AdParams params) {
        each(sdk -> sdk.trackCompleteTutorial(params));
    }

    public void trackUnlockAchievement(AdParams params) {
        each(sdk -> sdk.trackUnlockAchievement(params));
    }

    public void trackAdClick(AdParams params) {
        each(sdk -> sdk.trackAdClick(params));
    }

    public void trackAdImpression(AdParams params) {
        each(sdk -> sdk.trackAdImpression(params));
    }

    public void trackAddPaymentInfo(AdParams params) {
        each(sdk -> sdk.trackAddPaymentInfo(params));
    }

    public void trackContact(AdParams params) {
        each(sdk -> sdk.trackContact(params));
    }

    public void trackCustomizeProduct(AdParams params) {
        each(sdk -> sdk.trackCustomizeProduct(params));
    }

    public void trackDonate(AdParams params) {
        each(sdk -> sdk.trackDonate(params));
    }

    public void trackFindLocation(AdParams params) {
        each(sdk -> sdk.trackFindLocation(params));
    }

    public void trackInitiateCheckout(AdParams params) {
        each(sdk -> sdk.trackInitiateCheckout(params));
    }

    public void trackRate(AdParams params) {
        each(sdk -> sdk.trackRate(params));
    }

    public void trackSchedule(AdParams params) {
        each(sdk -> sdk.trackSchedule(params));
    }

    public void trackSearch(AdParams params) {
        each(sdk -> sdk.trackSearch(params));
    }

    public void trackSpendCredits(AdParams params) {
        each(sdk -> sdk.trackSpendCredits(params));
    }

    public void trackStartTrial(AdParams params) {
        each(sdk -> sdk.trackStartTrial(params));
    }

    public void trackSubmitApplication(AdParams params) {
        each(sdk -> sdk.trackSubmitApplication(params));
    }

    public void trackSubscribe(AdParams params) {
        each(sdk -> sdk.trackSubscribe(params));
    }

    public void trackAchieveLevel(AdParams params) {
        each(sdk -> sdk.trackAchieveLevel(params));
    }

    public void trackViewContent(AdParams params) {
        each(sdk -> sdk.trackViewContent(params));
    }

    public void trackAdd2WishList(AdParams params) {
        each(sdk -> sdk.trackAdd2WishList(params));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The host's lifecycle callbacks are passed unchanged to every platform in list order.
        each(sdk -> sdk.onCreate(savedInstanceState));
    }

    @Override
    public void onStart() {
        each(AdPlatformFunIpm::onStart);
    }

    @Override
    public void onRestart() {
        each(AdPlatformFunIpm::onRestart);
    }

    @Override
    public void onResume() {
        each(AdPlatformFunIpm::onResume);
    }

    @Override
    public void onPause() {
        each(AdPlatformFunIpm::onPause);
    }

    @Override
    public void onStop() {
        each(AdPlatformFunIpm::onStop);
    }

    @Override
    public void onDestroy() {
        each(AdPlatformFunIpm::onDestroy);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results reach every platform, so each platform must ignore request codes that
        // aren't its own.
        each(sdk -> sdk.onActivityResult(requestCode, resultCode, data));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        each(sdk -> sdk.onWindowFocusChanged(hasFocus));
    }

    @Override
    public void onNewIntent(Intent intent) {
        each(sdk -> sdk.onNewIntent(intent));
    }
}
