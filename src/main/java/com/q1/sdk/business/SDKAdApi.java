/*
 * Forwards each call to a module or platform extension that is looked up again every time, so
 * nothing is cached and a module or platform registered later is reached by the next call. Event
 * calls pass through module(), which logs a warning and drops the call when "/ad/Server" has no
 * module. Platform calls go through ext(), which yields null when either the module or the
 * requested extension is absent. Plain setters then do nothing, calls with a callback answer it at
 * once on the caller's thread with false, null or a failure, and getters return null or "".
 */
package com.q1.sdk.business;

import android.net.Uri;

import com.q1.sdk.ad.AdModule;
import com.q1.sdk.ad.server.callback.AdjustLinkResolutionListener;
import com.q1.sdk.ad.server.callback.LoadMobAdCallback;
import com.q1.sdk.ad.server.callback.MobAdCallback;
import com.q1.sdk.ad.server.callback.OnAdidReadListener;
import com.q1.sdk.ad.server.callback.OnAmazonAdIdReadListener;
import com.q1.sdk.ad.server.callback.OnAttributionChangedListener;
import com.q1.sdk.ad.server.callback.OnGoogleAdIdReadListener;
import com.q1.sdk.ad.server.callback.OnIsEnabledListener;
import com.q1.sdk.ad.server.callback.OnLastDeeplinkReadListener;
import com.q1.sdk.ad.server.callback.OnSdkVersionReadListener;
import com.q1.sdk.ad.server.data.AdMobileAdType;
import com.q1.sdk.ad.server.data.AdParams;
import com.q1.sdk.ad.server.data.AdjustAttribution;
import com.q1.sdk.ad.server.data.AdjustConfigData;
import com.q1.sdk.ad.server.data.AdjustThirdPartySharing;
import com.q1.sdk.ad.server.data.BaseParams;
import com.q1.sdk.ad.server.ext.AdjustExt;
import com.q1.sdk.ad.server.ext.AdmobExt;
import com.q1.sdk.ad.server.ext.AppsflyerExt;
import com.q1.sdk.ad.server.ext.TiktokExt;
import com.q1.sdk.cmp.server.data.UmpDma;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.FunModule;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.common.utils.TypeCastUtils;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.push.server.ext.FirebaseExt;

import java.util.Map;
import java.util.function.Consumer;

/**
 * The game's ad and attribution calls. Events go to the ad module on "/ad/Server", which hands
 * them to every ad platform; the Adjust, AdMob, AppsFlyer and TikTok calls go to that platform's
 * extension, and a platform that is not integrated answers with a failure, null or "".
 */
public class SDKAdApi extends Q1Object.Q1UtilsObject {

    /**
     * Eager singleton with no instance state; all state lives in the registered module and its
     * extensions.
     */
    private static final SDKAdApi INSTANCE = new SDKAdApi();
    /**
     * Suffix of the failure text given to AdMob callbacks, e.g. "AdMob platform not integrated".
     */
    private static final String NOT_INTEGRATED = "platform not integrated";

    public static SDKAdApi getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the call on the ad module when one is registered; otherwise the call is dropped after a
     * warning, and the caller is not told.
     */
    private static void module(Consumer<AdModule> call) {
        AdModule ad = QModuleApi.getModule("/ad/Server");
        if (ad == null) {
            SDKLogger.w("ad module not registered");
        } else {
            call.accept(ad);
        }
    }

    /**
     * A null module gives null without asking for an extension; otherwise the module's extension
     * for the platform goes through castOrNull, and every caller treats null as the platform being
     * absent.
     */
    private static <E> E ext(FunModule module, PlatformConstants type, Class<E> cls) {
        DynamicApi ext = module == null ? null : module.fundPlatformExt(type);
        return TypeCastUtils.castOrNull(cls, ext);
    }

    /**
     * The explicit type argument makes getModule return an AdModule, which this overload passes on
     * as a FunModule.
     */
    private static <E> E ext(PlatformConstants type, Class<E> cls) {
        return ext(QModuleApi.<AdModule>getModule("/ad/Server"), type, cls);
    }

    /**
     * Adjust's extension, or null when Adjust or the ad module is missing.
     */
    private static AdjustExt adjust() {
        return ext(PlatformConstants.Adjust, AdjustExt.class);
    }

    /**
     * Unlike module(), a missing Adjust is not logged; the call simply does nothing.
     */
    private static void adjust(Consumer<AdjustExt> call) {
        AdjustExt adjust = adjust();
        if (adjust != null) {
            call.accept(adjust);
        }
    }

    /**
     * Each item goes through trackEvent(BaseParams) in order, with its own module lookup; no items
     * means no call, and a missing module logs one warning per item.
     */
    public void track(BaseParams... params) {
        for (BaseParams item : params) {
            trackEvent(item);
        }
    }

    /**
     * Also reached by every item of track, since their static type is BaseParams.
     */
    public void trackEvent(BaseParams params) {
        module(ad -> ad.trackEvent(params));
    }

    /**
     * Overload resolution sends an argument of static type AdParams here, so the ad module's
     * AdParams overload receives it.
     */
    public void trackEvent(AdParams params) {
        module(ad -> ad.trackEvent(params));
    }

    public void registerSuperProperties(PlatformConstants client, Map<String, String> properties) {
        module(ad -> ad.registerSuperProperties(client, properties));
    }

    /**
     * Registered client by client, one module call each; an empty array does nothing.
     */
    public void registerSuperProperties(PlatformConstants[] clients, Map<String, String> properties) {
        for (PlatformConstants client : clients) {
            registerSuperProperties(client, properties);
        }
    }

    public void clearSuperProperties(PlatformConstants client) {
        module(ad -> ad.clearSuperProperties(client));
    }

    /**
     * Cleared client by client, the same way as the registration above.
     */
    public void clearSuperProperties(PlatformConstants[] clients) {
        for (PlatformConstants client : clients) {
            clearSuperProperties(client);
        }
    }

    /**
     * Like every track call down to trackAdd2WishList, dropped with a warning when the ad module
     * is not registered.
     */
    public void trackPayment(AdParams params) {
        module(ad -> ad.trackPayment(params));
    }

    /**
     * The method reference takes the module itself as the receiver, since the call has no
     * arguments.
     */
    public void trackActivatedApp() {
        module(AdModule::trackActivatedApp);
    }

    public void trackInstallApp(AdParams params) {
        module(ad -> ad.trackInstallApp(params));
    }

    public void trackAdd2Card(AdParams params) {
        module(ad -> ad.trackAdd2Card(params));
    }

    public void trackCompleteRegistration(AdParams params) {
        module(ad -> ad.trackCompleteRegistration(params));
    }

    public void trackCompleteTutorial(AdParams params) {
        module(ad -> ad.trackCompleteTutorial(params));
    }

    public void trackUnlockAchievement(AdParams params) {
        module(ad -> ad.trackUnlockAchievement(params));
    }

    public void trackAdClick(AdParams params) {
        module(ad -> ad.trackAdClick(params));
    }

    public void trackAdImpression(AdParams params) {
        module(ad -> ad.trackAdImpression(params));
    }

    public void trackAddPaymentInfo(AdParams params) {
        module(ad -> ad.trackAddPaymentInfo(params));
    }

    public void trackContact(AdParams params) {
        module(ad -> ad.trackContact(params));
    }

    public void trackCustomizeProduct(AdParams params) {
        module(ad -> ad.trackCustomizeProduct(params));
    }

    public void trackDonate(AdParams params) {
        module(ad -> ad.trackDonate(params));
    }

    public void trackFindLocation(AdParams params) {
        module(ad -> ad.trackFindLocation(params));
    }

    public void trackInitiateCheckout(AdParams params) {
        module(ad -> ad.trackInitiateCheckout(params));
    }

    public void trackRate(AdParams params) {
        module(ad -> ad.trackRate(params));
    }

    public void trackSchedule(AdParams params) {
        module(ad -> ad.trackSchedule(params));
    }

    public void trackSearch(AdParams params) {
        module(ad -> ad.trackSearch(params));
    }

    public void trackSpendCredits(AdParams params) {
        module(ad -> ad.trackSpendCredits(params));
    }

    public void trackStartTrial(AdParams params) {
        module(ad -> ad.trackStartTrial(params));
    }

    public void trackSubmitApplication(AdParams params) {
        module(ad -> ad.trackSubmitApplication(params));
    }

    public void trackSubscribe(AdParams params) {
        module(ad -> ad.trackSubscribe(params));
    }

    public void trackAchieveLevel(AdParams params) {
        module(ad -> ad.trackAchieveLevel(params));
    }

    public void trackViewContent(AdParams params) {
        module(ad -> ad.trackViewContent(params));
    }

    public void trackAdd2WishList(AdParams params) {
        module(ad -> ad.trackAdd2WishList(params));
    }

    /**
     * AdMob is the ad module's GOOGLE platform; without it each ad id's load fails.
     */
    public void loadAdmob(AdMobileAdType adMobileAdType, String[] adIds, LoadMobAdCallback callback) {
        // A missing module, or an extension under GOOGLE that is not an AdmobExt, leads to the
        // failure branch.
        AdmobExt admob = ext(PlatformConstants.GOOGLE, AdmobExt.class);
        if (admob != null) {
            admob.loadAdmob(adMobileAdType, adIds, callback);
        } else {
            // One onLoadFail per id: two ids give two calls, and an empty array gives none, so the
            // callback then never hears back.
            for (String adId : adIds) {
                callback.onLoadFail(adId, "AdMob " + NOT_INTEGRATED);
            }
        }
    }

    /**
     * The untyped calls are for rewarded ads.
     */
    public void loadAdmob(String adId, LoadMobAdCallback callback) {
        // The single id is wrapped in an array and loaded as a rewarded ad, so its failure also
        // comes through onLoadFail.
        loadAdmob(new String[]{adId}, callback);
    }

    public void loadAdmob(String[] adIds, LoadMobAdCallback callback) {
        loadAdmob(AdMobileAdType.REWARDED, adIds, callback);
    }

    /**
     * Same path as the untyped showAdmob, but the status that show returns is not passed back.
     */
    public void showAdmob(AdMobileAdType adMobileAdType, String adId, String scene, MobAdCallback callback) {
        show(adMobileAdType, adId, scene, callback);
    }

    /**
     * 0 when the ad shows; -1, with the callback's failure, without AdMob.
     */
    public int showAdmob(String adId, String scene, MobAdCallback callback) {
        return show(AdMobileAdType.REWARDED, adId, scene, callback);
    }

    /**
     * With AdMob present the extension's own status is returned unchanged; only the -1 comes from
     * this method.
     */
    private static int show(AdMobileAdType type, String adId, String scene, MobAdCallback callback) {
        AdmobExt admob = ext(PlatformConstants.GOOGLE, AdmobExt.class);
        if (admob != null) {
            return admob.showAdmob(type, adId, scene, callback);
        }
        // The callback hears of the failure before -1 is returned, so a caller may act on either.
        callback.onShowFail(adId, "AdMob " + NOT_INTEGRATED);
        return -1;
    }

    public void switchToOfflineMode() {
        // Adjust's switches and setters below do nothing, without a warning, when Adjust is
        // missing.
        adjust(AdjustExt::switchToOfflineMode);
    }

    public void switchBackToOnlineMode() {
        adjust(AdjustExt::switchBackToOnlineMode);
    }

    public void setPushToken(String token) {
        adjust(adjust -> adjust.setPushToken(token));
    }

    public void disable() {
        adjust(AdjustExt::disable);
    }

    public void enable() {
        adjust(AdjustExt::enable);
    }

    /**
     * Without Adjust the listener is answered false at once, before this method returns.
     */
    public void isEnabled(OnIsEnabledListener callback) {
        AdjustExt adjust = adjust();
        if (adjust != null) {
            adjust.isEnabled(callback);
        } else {
            callback.onIsEnabledRead(false);
        }
    }

    public void doNotReadOaid() {
        adjust(AdjustExt::doNotReadOaid);
    }

    public void restartAdjust(AdjustConfigData adjustConfigData) {
        adjust(adjust -> adjust.restart(adjustConfigData));
    }

    public void addGlobalCallbackParameter(Map<String, String> map) {
        adjust(adjust -> adjust.addGlobalCallbackParameter(map));
    }

    public void removeGlobalCallbackParameter(String key) {
        adjust(adjust -> adjust.removeGlobalCallbackParameter(key));
    }

    public void removeGlobalCallbackParameters() {
        adjust(AdjustExt::removeGlobalCallbackParameters);
    }

    public void addGlobalPartnerParameter(Map<String, String> map) {
        adjust(adjust -> adjust.addGlobalPartnerParameter(map));
    }

    public void removeGlobalPartnerParameter(String key) {
        adjust(adjust -> adjust.removeGlobalPartnerParameter(key));
    }

    public void removeGlobalPartnerParameters() {
        adjust(AdjustExt::removeGlobalPartnerParameters);
    }

    /**
     * Consent reaches only Adjust here; sendDmaToFirebaseSdk sends it to Firebase.
     */
    public void sendDmaToAdjustSdk(UmpDma umpDma) {
        adjust(adjust -> adjust.sendDma(umpDma));
    }

    public void trackAdmobRevenue(double revenue, String currency, String adUnitId, String adFormat, String adPlatform,
                                  int precisionType) {
        adjust(adjust -> adjust.trackAdRevenue(revenue, currency, adUnitId, adFormat, adPlatform, precisionType));
    }

    public void processDeeplink(Uri uri) {
        adjust(adjust -> adjust.processDeeplink(uri));
    }

    public void getLastDeeplink(OnLastDeeplinkReadListener callback) {
        AdjustExt adjust = adjust();
        if (adjust != null) {
            adjust.getLastDeeplink(callback);
        } else {
            // Without Adjust the listener gets null at once, as for no deeplink.
            callback.onLastDeeplinkRead(null);
        }
    }

    public void resolveLink(String shortLink, String[] allowedHosts, AdjustLinkResolutionListener callback) {
        AdjustExt adjust = adjust();
        if (adjust != null) {
            adjust.resolveLink(shortLink, allowedHosts, callback);
        } else {
            // Without Adjust the short link comes back unresolved, as the Uri it parses to; a null
            // link gives null.
            callback.resolvedLinkCallback(shortLink == null ? null : Uri.parse(shortLink));
        }
    }

    public void gdprForgetMe() {
        adjust(AdjustExt::gdprForgetMe);
    }

    public void trackThirdPartySharing(AdjustThirdPartySharing adjustThirdPartySharing) {
        adjust(adjust -> adjust.trackThirdPartySharing(adjustThirdPartySharing));
    }

    public void trackMeasurementConsent(boolean consent) {
        adjust(adjust -> adjust.trackMeasurementConsent(consent));
    }

    /**
     * Firebase is the push module's platform.
     */
    public void sendDmaToFirebaseSdk(UmpDma umpDma) {
        // Looked up through the push API rather than the ad module, so this call depends on the
        // push module alone.
        FirebaseExt firebase = SDKPushApi.firebase();
        if (firebase == null) {
            SDKLogger.w("Firebase not integrated: DMA consent not sent");
            return;
        }
        firebase.sendDma(umpDma);
    }

    /**
     * The last attribution Adjust reported; null before it has, or without Adjust.
     */
    public AdjustAttribution getAttribution() {
        // Read synchronously, unlike the listener overload below, which answers through its
        // callback.
        AdjustExt adjust = adjust();
        return adjust == null ? null : adjust.getAttribution();
    }

    public void getAttribution(OnAttributionChangedListener listener) {
        AdjustExt adjust = adjust();
        if (adjust != null) {
            adjust.getAttribution(listener);
        } else {
            // Without Adjust the listener is called once, at once, with null.
            listener.onAttributionChanged(null);
        }
    }

    /**
     * Each later change of the attribution goes to the listener.
     */
    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        // Without Adjust the listener is not stored and is never called; a later Adjust does not
        // pick it up.
        adjust(adjust -> adjust.setOnAttributionChangedListener(listener));
    }

    public void getAdid(OnAdidReadListener listener) {
        AdjustExt adjust = adjust();
        if (adjust != null) {
            adjust.getAdid(listener);
        } else {
            // This and the id and version getters below answer null at once when Adjust is
            // missing.
            listener.onAdidRead(null);
        }
    }

    public void getGoogleAdId(OnGoogleAdIdReadListener listener) {
        AdjustExt adjust = adjust();
        if (adjust != null) {
            adjust.getGoogleAdId(listener);
        } else {
            listener.onGoogleAdIdRead(null);
        }
    }

    public void getAmazonAdId(OnAmazonAdIdReadListener listener) {
        AdjustExt adjust = adjust();
        if (adjust != null) {
            adjust.getAmazonAdId(listener);
        } else {
            listener.onAmazonAdIdRead(null);
        }
    }

    public void getSdkVersion(OnSdkVersionReadListener listener) {
        AdjustExt adjust = adjust();
        if (adjust != null) {
            adjust.getSdkVersion(listener);
        } else {
            listener.onSdkVersionRead(null);
        }
    }

    public void identify(String email, String phoneNumber, String externalId, String externalUserName) {
        // TikTok's identify and logout do nothing, with no warning, when TikTok is missing.
        TiktokExt tiktok = ext(PlatformConstants.Tiktok, TiktokExt.class);
        if (tiktok != null) {
            tiktok.identify(email, phoneNumber, externalId, externalUserName);
        }
    }

    public void logout() {
        TiktokExt tiktok = ext(PlatformConstants.Tiktok, TiktokExt.class);
        if (tiktok != null) {
            tiktok.logout();
        }
    }

    /**
     * "" without AppsFlyer.
     */
    public String getAppsFlyerUID() {
        // Empty string, not null, when the extension is absent; a present extension's value is
        // returned as is.
        AppsflyerExt appsflyer = ext(PlatformConstants.Appsflyer, AppsflyerExt.class);
        return appsflyer == null ? "" : appsflyer.getAppsFlyerUID();
    }
}
