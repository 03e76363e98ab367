/*
 * Bridges the ad layer to the Adjust SDK. appInit records the module versions and calls start with
 * a new AdjustConfigData, and restart runs start again with caller data that overrides the
 * resource settings. Every track call ends in one private track, which builds an AdjustEvent from
 * a token, merged callback parameters, partner parameters, a revenue amount and an order id used
 * for deduplication. Each AdParams call chooses which amount field counts as revenue. The
 * remaining AdjustExt calls pass straight through to Adjust.
 */
package com.q1.sdk.ad.platform.adjust;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustDeeplink;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustLinkResolution;
import com.adjust.sdk.oaid.AdjustOaid;
import com.q1.sdk.ad.server.AdPlatformFunIpm;
import com.q1.sdk.ad.server.callback.AdjustLinkResolutionListener;
import com.q1.sdk.ad.server.callback.OnAdidReadListener;
import com.q1.sdk.ad.server.callback.OnAmazonAdIdReadListener;
import com.q1.sdk.ad.server.callback.OnAttributionChangedListener;
import com.q1.sdk.ad.server.callback.OnGoogleAdIdReadListener;
import com.q1.sdk.ad.server.callback.OnIsEnabledListener;
import com.q1.sdk.ad.server.callback.OnLastDeeplinkReadListener;
import com.q1.sdk.ad.server.callback.OnSdkVersionReadListener;
import com.q1.sdk.ad.server.data.AdParams;
import com.q1.sdk.ad.server.data.AdjustAttribution;
import com.q1.sdk.ad.server.data.AdjustConfigData;
import com.q1.sdk.ad.server.data.AdjustThirdPartySharing;
import com.q1.sdk.ad.server.data.BaseParams;
import com.q1.sdk.ad.server.ext.AdjustExt;
import com.q1.sdk.cmp.server.data.UmpDma;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.ModuleVerManager;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;
import com.q1.sdk.common.utils.TypeCastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Adjust for the ad platform layer, started at the app's start from the Q1_BC_ADJUST_* settings:
 * app token, environment, Meta app id, OAID, and the device's uuid as a global callback parameter.
 * An ad event reaches Adjust when it carries an Adjust event token (AdjustParams.eventToken, or
 * AdParams.eventName), with the super properties as callback parameters.
 */
public class AdjustSDK extends AdPlatformFunIpm implements AdjustExt {

    /**
     * Kept only in this object and merged into each event's callback parameters when it is
     * tracked; they are never sent to Adjust as global parameters.
     */
    private final Map<String, String> superProperties = new HashMap<>();
    private Application app;
    /**
     * Latest attribution from the listener set in start; null until Adjust reports one. volatile
     * so a value written in the callback is seen by readers on other threads.
     */
    private volatile AdjustAttribution attribution;
    /**
     * The callback reads this once into a local, so a listener swapped concurrently can't change
     * between the null check and the call.
     */
    private volatile OnAttributionChangedListener attributionListener;

    @Override
    public void appInit(CommonConfig commonConfig, Application application) {
        // Must be set before start, because setting and the AdjustConfig constructor both use it.
        app = application;
        ModuleVerManager.getInstance().saveVer(FunctionConstants.AD, PlatformConstants.Adjust,
                BuildConfig.moduleVersion, BuildConfig.thirdVersion);
        // Fields left empty in the new AdjustConfigData fall back to the string resources.
        start(new AdjustConfigData());
    }

    private String setting(int id) {
        // Needs app from appInit, so calling it before appInit throws.
        return app.getString(id);
    }

    /**
     * The data's fields over the manifest's settings; without an app token Adjust is not started.
     */
    private void start(AdjustConfigData data) {
        // Caller data wins over the resource; restart with appToken "abc" ignores
        // Q1_BC_ADJUST_APP_TOKEN.
        String appToken = TextUtils.isEmpty(data.appToken) ? setting(R.string.Q1_BC_ADJUST_APP_TOKEN) : data.appToken;
        if (TextUtils.isEmpty(appToken)) {
            SDKLogger.e("Adjust: Q1_BC_ADJUST_APP_TOKEN is not set");
            // Marks the platform as failed, so later track calls return early through
            // checkInitFail.
            setInitFail();
            return;
        }
        String environment = TextUtils.isEmpty(data.environment) ? setting(R.string.Q1_BC_ADJUST_ENVIRONMENT) : data.environment;
        // Only the exact production constant selects production; any other value, an empty setting
        // included, means sandbox.
        AdjustConfig config = new AdjustConfig(app, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION.equals(environment)
                ? AdjustConfig.ENVIRONMENT_PRODUCTION : AdjustConfig.ENVIRONMENT_SANDBOX);
        // The default tracker comes only from the caller's data and has no resource fallback.
        if (!TextUtils.isEmpty(data.defaultTracker)) {
            config.setDefaultTracker(data.defaultTracker);
        }
        String metaAppId = setting(R.string.Q1_BC_ADJUST_META_APP_ID);
        if (!TextUtils.isEmpty(metaAppId)) {
            config.setFbAppId(metaAppId);
        }
        // Only the exact string "1" turns OAID reading on, and the read starts before initSdk.
        if ("1".equals(setting(R.string.Q1_BC_ADJUST_OPEN_OAID))) {
            AdjustOaid.readOaid(app);
        }
        config.setOnAttributionChangedListener(adjustAttribution -> {
            // The attribution is stored before the listener runs, so calling getAttribution()
            // inside the listener already returns it.
            attribution = convert(adjustAttribution);
            SDKLogger.d("Adjust attribution: " + attribution);
            OnAttributionChangedListener listener = attributionListener;
            if (listener != null) {
                listener.onAttributionChanged(attribution);
            }
        });
        // Cleared before initSdk, so a restart with a valid token after a failed start lets
        // tracking through again.
        clearInitFail();
        Adjust.initSdk(config);
        // Added only after initSdk, and only when the setting is exactly "1".
        if ("1".equals(setting(R.string.Q1_BC_ADJUST_UUID_CALLBACK))) {
            Adjust.addGlobalCallbackParameter("uuid", AppParameter.uuid());
        }
    }

    /**
     * Copies field by field into the layer's own AdjustAttribution, so callers never see Adjust's
     * type; null stays null.
     */
    private static AdjustAttribution convert(com.adjust.sdk.AdjustAttribution from) {
        if (from == null) {
            return null;
        }
        AdjustAttribution to = new AdjustAttribution();
        to.trackerToken = from.trackerToken;
        to.trackerName = from.trackerName;
        to.network = from.network;
        to.campaign = from.campaign;
        to.adgroup = from.adgroup;
        to.creative = from.creative;
        to.clickLabel = from.clickLabel;
        to.costType = from.costType;
        to.costAmount = from.costAmount;
        to.costCurrency = from.costCurrency;
        return to;
    }

    /**
     * Sends the event with its callback parameters over the super properties; an event without a
     * token is not for Adjust.
     */
    private void track(String call, String token, Map<String, String> callbackParams, Map<String, String> partnerParams,
                       double revenue, String currency, String orderId) {
        // Returns before anything is built when init failed or the token is empty; the call name
        // goes to checkInitFail.
        if (checkInitFail(call) || TextUtils.isEmpty(token)) {
            return;
        }
        AdjustEvent event = new AdjustEvent(token);
        // Super properties are copied first, so a per-event callback parameter with the same key
        // overrides them. With super properties {lv: 1} and params {lv: 5}, Adjust receives lv=5.
        Map<String, String> callback = new HashMap<>(superProperties);
        if (callbackParams != null) {
            callback.putAll(callbackParams);
        }
        for (Map.Entry<String, String> entry : callback.entrySet()) {
            event.addCallbackParameter(entry.getKey(), entry.getValue());
        }
        if (partnerParams != null) {
            for (Map.Entry<String, String> entry : partnerParams.entrySet()) {
                event.addPartnerParameter(entry.getKey(), entry.getValue());
            }
        }
        // Only a positive amount sets revenue, so 0 or a negative value sends the event without
        // revenue, and the currency is then not used.
        if (revenue > 0) {
            event.setRevenue(revenue, currency);
        }
        if (!TextUtils.isEmpty(orderId)) {
            // The order id becomes Adjust's deduplication id, so repeated sends of one order share
            // it.
            event.setDeduplicationId(orderId);
        }
        Adjust.trackEvent(event);
    }

    private void track(AdParams params, double revenue, String currency) {
        // Generic AdParams route: eventName serves as the Adjust token and params as callback
        // parameters, with no partner parameters.
        track("trackEvent", params.eventName, params.params, null, revenue, currency, params.orderId);
    }

    @Override
    public void trackEvent(BaseParams params) {
        // Only AdjustParams carry an Adjust token and partner parameters; this platform ignores
        // every other BaseParams subtype.
        BaseParams.AdjustParams adjust = TypeCastUtils.castOrNull(BaseParams.AdjustParams.class, params);
        if (adjust != null) {
            track("trackEvent", adjust.eventToken, adjust.callbackParams, adjust.partnerParams, adjust.payRevenue,
                    adjust.payCurrency, adjust.orderId);
        }
    }

    @Override
    public void trackEvent(AdParams params) {
        // Uses totalValue as the revenue. trackInstallApp and the other calls below that delegate
        // here share this choice.
        track(params, params.totalValue, params.payCurrency);
    }

    @Override
    public void trackPayment(AdParams params) {
        // Goes to checkInitFail as "trackPayment" and takes payRevenue instead of totalValue.
        track("trackPayment", params.eventName, params.params, null, params.payRevenue, params.payCurrency, params.orderId);
    }

    /**
     * Adjust counts sessions itself.
     */
    @Override
    public void trackActivatedApp() {
    }

    @Override
    public void trackInstallApp(AdParams params) {
        // Delegates to trackEvent, so totalValue is the revenue.
        trackEvent(params);
    }

    @Override
    public void trackAdd2Card(AdParams params) {
        // Revenue comes from payRevenue.
        track(params, params.payRevenue, params.payCurrency);
    }

    @Override
    public void trackCompleteRegistration(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackCompleteTutorial(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackUnlockAchievement(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackAdClick(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackAdImpression(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackAddPaymentInfo(AdParams params) {
        // Revenue comes from value.
        track(params, params.value, params.payCurrency);
    }

    @Override
    public void trackContact(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackCustomizeProduct(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackDonate(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackFindLocation(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackInitiateCheckout(AdParams params) {
        // Revenue comes from totalPrice.
        track(params, params.totalPrice, params.payCurrency);
    }

    @Override
    public void trackRate(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackSchedule(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackSearch(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackSpendCredits(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackStartTrial(AdParams params) {
        // Revenue comes from price; trackSubscribe, trackViewContent and trackAdd2WishList use
        // price too.
        track(params, params.price, params.payCurrency);
    }

    @Override
    public void trackSubmitApplication(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackSubscribe(AdParams params) {
        track(params, params.price, params.payCurrency);
    }

    @Override
    public void trackAchieveLevel(AdParams params) {
        trackEvent(params);
    }

    @Override
    public void trackViewContent(AdParams params) {
        track(params, params.price, params.payCurrency);
    }

    @Override
    public void trackAdd2WishList(AdParams params) {
        track(params, params.price, params.payCurrency);
    }

    @Override
    public void registerSuperProperties(PlatformConstants type, Map<String, String> map) {
        if (map != null) {
            // Merges into the existing properties, so keys not in map stay. type is ignored, and a
            // null map leaves everything as it is.
            superProperties.putAll(map);
        }
    }

    @Override
    public void clearSuperProperties(PlatformConstants type) {
        // Removes every property, whatever type is given; events tracked afterwards carry only
        // their own callback parameters.
        superProperties.clear();
    }

    @Override
    public AdjustAttribution getAttribution() {
        // Cached value from the attribution callback; it is null before the first callback.
        return attribution;
    }

    @Override
    public void getAttribution(OnAttributionChangedListener listener) {
        // Asks Adjust again instead of using the cache, and converts the reply; the cached field
        // is not updated by this call.
        Adjust.getAttribution(adjustAttribution -> listener.onAttributionChanged(convert(adjustAttribution)));
    }

    @Override
    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        // Only one listener is kept: a new one replaces the old one, and null stops the
        // forwarding.
        attributionListener = listener;
    }

    @Override
    public void getAdid(OnAdidReadListener listener) {
        // Adjust replies through its own callback, and the value reaches the listener unchanged.
        Adjust.getAdid(listener::onAdidRead);
    }

    @Override
    public void getGoogleAdId(OnGoogleAdIdReadListener listener) {
        // Uses the Application stored in appInit, so this needs appInit to have run.
        Adjust.getGoogleAdId(app, listener::onGoogleAdIdRead);
    }

    @Override
    public void getAmazonAdId(OnAmazonAdIdReadListener listener) {
        Adjust.getAmazonAdId(app, listener::onAmazonAdIdRead);
    }

    @Override
    public void getSdkVersion(OnSdkVersionReadListener listener) {
        Adjust.getSdkVersion(listener::onSdkVersionRead);
    }

    @Override
    public void processDeeplink(Uri uri) {
        // The Uri is wrapped in AdjustDeeplink and handled with the stored Application.
        Adjust.processDeeplink(new AdjustDeeplink(uri), app);
    }

    @Override
    public void getLastDeeplink(OnLastDeeplinkReadListener listener) {
        Adjust.getLastDeeplink(app, listener::onLastDeeplinkRead);
    }

    @Override
    public void resolveLink(String shortLink, String[] allowedHosts, AdjustLinkResolutionListener listener) {
        // Resolution goes through Adjust's resolver, and the result reaches the listener's
        // resolvedLinkCallback.
        AdjustLinkResolution.resolveLink(shortLink, allowedHosts, listener::resolvedLinkCallback);
    }

    /**
     * Google's DMA consent goes to Adjust as third-party sharing options for "google_dma".
     */
    @Override
    public void sendDma(UmpDma umpDma) {
        com.adjust.sdk.AdjustThirdPartySharing sharing = new com.adjust.sdk.AdjustThirdPartySharing(null);
        // Each flag is sent as "1" or "0"; an EEA user with personalization off sends eea=1 and
        // ad_personalization=0.
        sharing.addGranularOption("google_dma", "eea", umpDma.isEea() ? "1" : "0");
        sharing.addGranularOption("google_dma", "ad_personalization", umpDma.isAdPersonalization() ? "1" : "0");
        sharing.addGranularOption("google_dma", "ad_user_data", umpDma.isAdUserData() ? "1" : "0");
        Adjust.trackThirdPartySharing(sharing);
    }

    @Override
    public void trackThirdPartySharing(AdjustThirdPartySharing from) {
        // Copies the layer's nested maps into Adjust's type, partner by partner; from and both of
        // its maps must not be null.
        com.adjust.sdk.AdjustThirdPartySharing sharing = new com.adjust.sdk.AdjustThirdPartySharing(from.isEnabled);
        for (Map.Entry<String, Map<String, String>> partner : from.granularOptions.entrySet()) {
            for (Map.Entry<String, String> option : partner.getValue().entrySet()) {
                sharing.addGranularOption(partner.getKey(), option.getKey(), option.getValue());
            }
        }
        // Partner sharing settings are copied in the same way, keeping their Boolean values.
        for (Map.Entry<String, Map<String, Boolean>> partner : from.partnerSharingSettings.entrySet()) {
            for (Map.Entry<String, Boolean> setting : partner.getValue().entrySet()) {
                sharing.addPartnerSharingSetting(partner.getKey(), setting.getKey(), setting.getValue());
            }
        }
        Adjust.trackThirdPartySharing(sharing);
    }

    @Override
    public void trackMeasurementConsent(boolean consent) {
        Adjust.trackMeasurementConsent(consent);
    }

    @Override
    public void gdprForgetMe() {
        Adjust.gdprForgetMe(app);
    }

    /**
     * AdMob's paid event: revenue in the currency's units, the ad unit, format and network.
     */
    @Override
    public void trackAdRevenue(double revenue, String currency, String adUnitId, String adFormat, String adPlatform,
                               int precisionType) {
        // The source is fixed to AdMob's, adUnitId becomes the revenue unit and adFormat goes into
        // Adjust's placement field.
        AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
        adRevenue.setRevenue(revenue, currency);
        adRevenue.setAdRevenueUnit(adUnitId);
        adRevenue.setAdRevenuePlacement(adFormat);
        adRevenue.setAdRevenueNetwork(adPlatform);
        Adjust.trackAdRevenue(adRevenue);
    }

    @Override
    public void addGlobalCallbackParameter(Map<String, String> map) {
        // Each entry goes into Adjust's own global parameters, unlike registerSuperProperties,
        // which stays local; map must not be null.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            Adjust.addGlobalCallbackParameter(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void removeGlobalCallbackParameter(String key) {
        Adjust.removeGlobalCallbackParameter(key);
    }

    @Override
    public void removeGlobalCallbackParameters() {
        Adjust.removeGlobalCallbackParameters();
    }

    @Override
    public void addGlobalPartnerParameter(Map<String, String> map) {
        // Global partner parameters are added entry by entry in the same way; map must not be
        // null.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            Adjust.addGlobalPartnerParameter(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void removeGlobalPartnerParameter(String key) {
        Adjust.removeGlobalPartnerParameter(key);
    }

    @Override
    public void removeGlobalPartnerParameters() {
        Adjust.removeGlobalPartnerParameters();
    }

    @Override
    public void switchToOfflineMode() {
        Adjust.switchToOfflineMode();
    }

    @Override
    public void switchBackToOnlineMode() {
        Adjust.switchBackToOnlineMode();
    }

    @Override
    public void enable() {
        Adjust.enable();
    }

    @Override
    public void disable() {
        Adjust.disable();
    }

    @Override
    public void isEnabled(OnIsEnabledListener listener) {
        // Uses the stored Application, so this needs appInit to have run.
        Adjust.isEnabled(app, listener::onIsEnabledRead);
    }

    @Override
    public void setPushToken(String token) {
        Adjust.setPushToken(token, app);
    }

    @Override
    public void doNotReadOaid() {
        AdjustOaid.doNotReadOaid();
    }

    @Override
    public void restart(AdjustConfigData data) {
        // Runs the whole start again, the OAID read and listener setup included, with data taking
        // priority over the resources.
        start(data);
    }

    @Override
    public PlatformConstants getPlatform() {
        return PlatformConstants.Adjust;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <I extends DynamicApi> I fundPlatformExt(PlatformConstants type) {
        return (I) this;
    }

    @Override
    public void requestApi(ExpandData data, ExpandCallback callback) {
    }

    @Override
    public void init() {
    }

    @Override
    public void onCreate(Bundle bundle) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }
}
