/*
 * Static entry point for the SDK's ad, attribution and tracking features, with no state of its
 * own. Each method fetches the SDKAdApi singleton through getInstance() and forwards its arguments
 * unchanged. Any return value comes straight back from that call, so every rule about call order,
 * threading and initialisation lives in SDKAdApi. Several public names differ from the methods
 * they reach, such as adjustDoNotReadOaid, getAdjustAdid and tiktokIdentify, so search by the
 * target name when tracing behaviour.
 */
package com.q1.sdk.business.open;

import android.net.Uri;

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
import com.q1.sdk.business.SDKAdApi;
import com.q1.sdk.cmp.server.data.UmpDma;
import com.q1.sdk.common.constants.PlatformConstants;

import java.util.Map;

public class SDKOpenAdApi {

    /**
     * A call with exactly one BaseParams resolves to this overload rather than the varargs one,
     * because Java tries non-varargs overloads first. Both still reach SDKAdApi.track.
     */
    public static void track(BaseParams params) {
        SDKAdApi.getInstance().track(params);
    }

    /**
     * Varargs form for sending several parameter objects in one call. An empty argument list still
     * reaches SDKAdApi with a zero-length array.
     */
    public static void track(BaseParams... params) {
        SDKAdApi.getInstance().track(params);
    }

    public static void trackEvent(BaseParams params) {
        SDKAdApi.getInstance().trackEvent(params);
    }

    /**
     * Deprecated in favour of the BaseParams overload just above, which takes the non-deprecated
     * route into SDKAdApi.trackEvent.
     */
    @Deprecated
    public static void trackEvent(AdParams adParams) {
        SDKAdApi.getInstance().trackEvent(adParams);
    }


    /**
     * The single-platform and array overloads both forward to same-named SDKAdApi methods. Which
     * platforms are affected depends only on what is passed.
     */
    public static void registerSuperProperties(PlatformConstants client, Map<String, String> properties) {
        SDKAdApi.getInstance().registerSuperProperties(client, properties);
    }

    public static void registerSuperProperties(PlatformConstants[] clients, Map<String, String> properties) {
        SDKAdApi.getInstance().registerSuperProperties(clients, properties);
    }

    /**
     * Counterpart of registerSuperProperties, again with one-platform and array forms.
     */
    public static void clearSuperProperties(PlatformConstants client) {
        SDKAdApi.getInstance().clearSuperProperties(client);
    }

    public static void clearSuperProperties(PlatformConstants[] clients) {
        SDKAdApi.getInstance().clearSuperProperties(clients);
    }


    /**
     * Deprecated. Takes the older AdParams type and is forwarded as is.
     */
    @Deprecated
    public static void trackPayment(AdParams adParams) {
        SDKAdApi.getInstance().trackPayment(adParams);
    }


    /**
     * The only named track method without parameters. Every other named event below takes an
     * AdParams object.
     */
    public static void trackActivatedApp() {
        SDKAdApi.getInstance().trackActivatedApp();
    }

    /**
     * Each of the following trackX(AdParams) wrappers maps one-to-one onto the SDKAdApi method of
     * the same name. Adding a new event type means adding the matching SDKAdApi method first.
     */
    public static void trackInstallApp(AdParams adParams) {
        SDKAdApi.getInstance().trackInstallApp(adParams);
    }

    public static void trackAdd2Card(AdParams adParams) {
        SDKAdApi.getInstance().trackAdd2Card(adParams);
    }

    public static void trackCompleteRegistration(AdParams adParams) {
        SDKAdApi.getInstance().trackCompleteRegistration(adParams);
    }

    public static void trackCompleteTutorial(AdParams adParams) {
        SDKAdApi.getInstance().trackCompleteTutorial(adParams);
    }

    public static void trackUnlockAchievement(AdParams adParams) {
        SDKAdApi.getInstance().trackUnlockAchievement(adParams);
    }

    public static void trackAdClick(AdParams adParams) {
        SDKAdApi.getInstance().trackAdClick(adParams);
    }

    public static void trackAdImpression(AdParams adParams) {
        SDKAdApi.getInstance().trackAdImpression(adParams);
    }

    public static void trackAddPaymentInfo(AdParams adParams) {
        SDKAdApi.getInstance().trackAddPaymentInfo(adParams);
    }

    public static void trackContact(AdParams adParams) {
        SDKAdApi.getInstance().trackContact(adParams);
    }

    public static void trackCustomizeProduct(AdParams adParams) {
        SDKAdApi.getInstance().trackCustomizeProduct(adParams);
    }

    public static void trackDonate(AdParams adParams) {
        SDKAdApi.getInstance().trackDonate(adParams);
    }

    public static void trackFindLocation(AdParams adParams) {
        SDKAdApi.getInstance().trackFindLocation(adParams);
    }

    public static void trackInitiateCheckout(AdParams adParams) {
        SDKAdApi.getInstance().trackInitiateCheckout(adParams);
    }

    public static void trackRate(AdParams adParams) {
        SDKAdApi.getInstance().trackRate(adParams);
    }

    public static void trackSchedule(AdParams adParams) {
        SDKAdApi.getInstance().trackSchedule(adParams);
    }

    public static void trackSearch(AdParams adParams) {
        SDKAdApi.getInstance().trackSearch(adParams);
    }

    public static void trackSpendCredits(AdParams adParams) {
        SDKAdApi.getInstance().trackSpendCredits(adParams);
    }

    public static void trackStartTrial(AdParams adParams) {
        SDKAdApi.getInstance().trackStartTrial(adParams);
    }

    public static void trackSubmitApplication(AdParams adParams) {
        SDKAdApi.getInstance().trackSubmitApplication(adParams);
    }

    public static void trackSubscribe(AdParams adParams) {
        SDKAdApi.getInstance().trackSubscribe(adParams);
    }

    public static void trackAchieveLevel(AdParams adParams) {
        SDKAdApi.getInstance().trackAchieveLevel(adParams);
    }

    public static void trackViewContent(AdParams adParams) {
        SDKAdApi.getInstance().trackViewContent(adParams);
    }

    public static void trackAdd2WishList(AdParams adParams) {
        SDKAdApi.getInstance().trackAdd2WishList(adParams);
    }

    /**
     * The typed overloads pass an AdMobileAdType along with the ids. The untyped overloads further
     * down take only ids, with a single-id and an array form.
     */
    public static void loadAdmob(AdMobileAdType adMobileAdType, String[] adIds, LoadMobAdCallback callback) {
        SDKAdApi.getInstance().loadAdmob(adMobileAdType, adIds, callback);
    }

    public static void showAdmob(AdMobileAdType adMobileAdType, String adId, String scene, MobAdCallback callback) {
        SDKAdApi.getInstance().showAdmob(adMobileAdType, adId, scene, callback);
    }

    public static void loadAdmob(String adId, LoadMobAdCallback callback) {
        SDKAdApi.getInstance().loadAdmob(adId, callback);
    }
    public static void loadAdmob(String[] adIds, LoadMobAdCallback callback) {
        SDKAdApi.getInstance().loadAdmob(adIds, callback);
    }

    /**
     * Unlike the typed showAdmob, this overload returns an int, which is whatever
     * SDKAdApi.showAdmob returns, passed back untouched.
     */
    public static int showAdmob(String adId, String scene, MobAdCallback callback) {
        return SDKAdApi.getInstance().showAdmob(adId, scene, callback);
    }

    /**
     * Offline and online switching are a pair of forwarded calls with no arguments; this class
     * does not record which mode is current.
     */
    public static void switchToOfflineMode() { SDKAdApi.getInstance().switchToOfflineMode(); }

    public static void switchBackToOnlineMode() { SDKAdApi.getInstance().switchBackToOnlineMode(); }

    public static void setPushToken(String token) { SDKAdApi.getInstance().setPushToken(token); }


    /**
     * disable and enable only forward. To read the state, use isEnabled, which answers through a
     * listener instead of a return value.
     */
    public static void disable() { SDKAdApi.getInstance().disable(); }

    public static void enable() { SDKAdApi.getInstance().enable(); }

    public static void isEnabled(OnIsEnabledListener callback) {
        SDKAdApi.getInstance().isEnabled(callback);
    }


    /**
     * The public name carries an adjust prefix, but the call goes to SDKAdApi.doNotReadOaid.
     */
    public static void adjustDoNotReadOaid() {
        SDKAdApi.getInstance().doNotReadOaid();
    }

    /**
     * Passes a whole new AdjustConfigData to SDKAdApi.restartAdjust.
     */
    public static void restartAdjust(AdjustConfigData adjustConfigData) {
        SDKAdApi.getInstance().restartAdjust(adjustConfigData);
    }

    /**
     * Callback and partner global parameters each have three calls: add a map, remove one key, or
     * remove all.
     */
    public static void addGlobalCallbackParameter(Map<String, String> map) {
        SDKAdApi.getInstance().addGlobalCallbackParameter(map);
    }

    public static void removeGlobalCallbackParameter(String key) {
        SDKAdApi.getInstance().removeGlobalCallbackParameter(key);
    }

    public static void removeGlobalCallbackParameters() {
        SDKAdApi.getInstance().removeGlobalCallbackParameters();
    }

    public static void addGlobalPartnerParameter(Map<String, String> map) {
        SDKAdApi.getInstance().addGlobalPartnerParameter(map);
    }

    public static void removeGlobalPartnerParameter(String key) {
        SDKAdApi.getInstance().removeGlobalPartnerParameter(key);
    }

    public static void removeGlobalPartnerParameters() {
        SDKAdApi.getInstance().removeGlobalPartnerParameters();
    }

    /**
     * The same UmpDma type goes to two destinations through separate calls; see also
     * sendDmaToFirebaseSdk below.
     */
    public static void sendDmaToAdjustSdk(UmpDma umpDma) {
        SDKAdApi.getInstance().sendDmaToAdjustSdk(umpDma);
    }

    /**
     * All six revenue fields, including precisionType, are forwarded in the same order to
     * SDKAdApi.trackAdmobRevenue.
     */
    public static void trackAdmobRevenue(double revenue, String currency,
                         String adUnitId, String adFormat, String adPlatform,
                         int precisionType) {
        SDKAdApi.getInstance().trackAdmobRevenue(revenue, currency, adUnitId, adFormat, adPlatform, precisionType);
    }

    public static void processDeeplink(Uri uri) {
        SDKAdApi.getInstance().processDeeplink(uri);
    }

    /**
     * Results arrive through the listener rather than as a return value.
     */
    public static void getLastDeeplink(OnLastDeeplinkReadListener callback) {
        SDKAdApi.getInstance().getLastDeeplink(callback);
    }

    /**
     * allowedHosts and the listener go with the short link to SDKAdApi.resolveLink.
     */
    public static void resolveLink(String shortLink, String[] allowedHosts, AdjustLinkResolutionListener callback) {
        SDKAdApi.getInstance().resolveLink(shortLink, allowedHosts, callback);
    }


    public static void gdprForgetMe() {
        SDKAdApi.getInstance().gdprForgetMe();
    }

    public static void trackThirdPartySharing(AdjustThirdPartySharing adjustThirdPartySharing) {
        SDKAdApi.getInstance().trackThirdPartySharing(adjustThirdPartySharing);
    }

    public static void trackMeasurementConsent(boolean consent) {
        SDKAdApi.getInstance().trackMeasurementConsent(consent);
    }

    public static void sendDmaToFirebaseSdk(UmpDma umpDma) {
        SDKAdApi.getInstance().sendDmaToFirebaseSdk(umpDma);
    }

    /**
     * Synchronous form, returning whatever SDKAdApi.getAttribution holds at the moment of the
     * call. The overload below takes a listener instead.
     */
    public static AdjustAttribution getAdjustAttribution() {
        return SDKAdApi.getInstance().getAttribution();
    }

    public static void getAdjustAttribution(OnAttributionChangedListener listener) {
        SDKAdApi.getInstance().getAttribution(listener);
    }

    /**
     * The getAdjustX reader methods all map to SDKAdApi methods without the Adjust word, such as
     * getAdid, getGoogleAdId and getAmazonAdId, and each answers through its listener.
     */
    public static void getAdjustAdid(OnAdidReadListener listener) {
        SDKAdApi.getInstance().getAdid(listener);
    }

    public static void getAdjustGoogleAdId(OnGoogleAdIdReadListener listener) {
        SDKAdApi.getInstance().getGoogleAdId(listener);
    }

    public static void getAdjustAmazonAdId(OnAmazonAdIdReadListener listener){
        SDKAdApi.getInstance().getAmazonAdId(listener);
    }

    public static void getAdjustSdkVersion(OnSdkVersionReadListener listener) {
        SDKAdApi.getInstance().getSdkVersion(listener);
    }

    /**
     * Forwards to SDKAdApi.identify with the four identity strings in the same order.
     */
    public static void tiktokIdentify(String email, String phoneNumber, String externalId, String externalUserName) {
        SDKAdApi.getInstance().identify(email, phoneNumber, externalId, externalUserName);
    }

    /**
     * Forwards to the generically named SDKAdApi.logout.
     */
    public static void tiktokLogout() {
        SDKAdApi.getInstance().logout();
    }

    /**
     * Returns the id string straight from SDKAdApi.getAppsFlyerUID.
     */
    public static String getAppsFlyerUID(){
        return SDKAdApi.getInstance().getAppsFlyerUID();
    }
}
