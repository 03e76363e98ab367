/*
 * Forwards the SDK's generic ad-tracking calls to the Facebook app-events logger, turning each
 * call into a named Facebook event with a Bundle of parameters and, where given, a numeric value
 * or a purchase amount. appInit must run first. It creates the shared AppEventsLogger only if
 * FacebookSdk already reports itself initialized. Otherwise it marks the platform as failed, and
 * each tracking method then returns early at its checkInitFail guard. The lifecycle callbacks,
 * super-property hooks and dynamic-API hooks do nothing here. Of the two trackEvent overloads, one
 * infers bundle types from a loosely typed map and the other copies string pairs as they are.
 */
package com.q1.sdk.ad.platform.facebook;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.q1.sdk.ad.server.AdPlatformFunIpm;
import com.q1.sdk.ad.server.data.AdParams;
import com.q1.sdk.ad.server.data.BaseParams;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;
import com.q1.sdk.common.utils.TypeCastUtils;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;
import java.util.Set;

public class FacebookSDK extends AdPlatformFunIpm {

    /**
     * Stays null when appInit returns early because FacebookSdk isn't initialized, so every
     * tracking method calls checkInitFail first.
     */
    private AppEventsLogger mLogger;
    private Set<String>     mKeys;

    /**
     * This method does not initialize FacebookSdk; it only checks that something else already has.
     * If that check fails, mLogger stays null and the failure flag set by setInitFail is what the
     * tracking methods rely on to avoid using it.
     */
    @Override
    public void appInit(CommonConfig commonConfig, Application app) {
        if (!FacebookSdk.isInitialized()) {
            setInitFail();
            return;
        }

        mLogger = AppEventsLogger.newLogger(app);

        // In a debug config, this turns on the SDK's debug mode and adds the APP_EVENTS logging
        // behavior, so event traffic is logged by the Facebook library.
        if (CommonConfig.isDebug()) {
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        }
    }

    /**
     * All setup happens in appInit, so this method and the activity lifecycle hooks below have no
     * work to do.
     */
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
    public void onResume() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Only a BaseParams.FacebookParams is accepted. Any other subtype, or null, casts to null, is
     * logged as an error and dropped. A null or empty event name is dropped silently, after the
     * init check.
     */
    @Override
    public void trackEvent(BaseParams params) {
        if (checkInitFail("trackEvent 事件上报")) {
            return;
        }

        final BaseParams.FacebookParams facebookParams = TypeCastUtils.castOrNull(BaseParams.FacebookParams.class, params);
        if (facebookParams == null) {
            SDKLogger.e("trackEvent：facebookParams is null");
            return;
        }

        final String eventName = facebookParams.eventName;
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        Bundle bundle = new Bundle();
        final Map<String, Object> eventParams = facebookParams.params;
        if (eventParams != null && !eventParams.isEmpty()) {
            for (Map.Entry<String, Object> entry : eventParams.entrySet()) {
                // Integer and Boolean values keep their types in the bundle. Every other value,
                // including Long or Double, falls to the string branch and goes through
                // castOrDefault with String and an empty-string default.
                if (entry.getValue() instanceof Integer) {
                    bundle.putInt(entry.getKey(), TypeCastUtils.castOrDefault(Integer.class, entry.getValue(), 0));
                } else if (entry.getValue() instanceof Boolean) {
                    bundle.putBoolean(entry.getKey(), TypeCastUtils.castOrDefault(Boolean.class, entry.getValue(), false));
                } else {
                    bundle.putString(entry.getKey(), TypeCastUtils.castOrDefault(String.class, entry.getValue(), ""));
                }
            }

            SDKLogger.d("FacebookEvent: " + eventName + " set params:" + facebookParams.params.toString());
        }

        // The currency is added as the fb_currency bundle parameter. It is not part of the
        // logEvent value, so it is sent even when payRevenue is zero.
        if (!TextUtils.isEmpty(facebookParams.payCurrency)) {
            SDKLogger.d("FacebookEvent: " + eventName + " set payCurrency:" + facebookParams.payCurrency);
            bundle.putString("fb_currency", facebookParams.payCurrency);
        }

        // A positive payRevenue becomes the event's value sum; for example, 9.99 gives
        // logEvent(name, 9.99, bundle). A zero or negative amount logs the event with the bundle
        // only.
        if (facebookParams.payRevenue > 0) {
            SDKLogger.d("FacebookEvent: " + eventName + " set payRevenue:" + facebookParams.payRevenue);
            mLogger.logEvent(eventName, facebookParams.payRevenue, bundle);
            SDKLogger.d("FacebookEvent: " + eventName + " track");
        } else {
            mLogger.logEvent(eventName, bundle);
            SDKLogger.d("FacebookEvent: " + eventName + " track");
        }
    }

    /**
     * Map entries are copied into the bundle as strings unchanged. As in the other overload, a
     * positive totalValue is passed as the value sum and anything else omits it.
     */
    @Override
    public void trackEvent(AdParams params) {
        if (checkInitFail("trackEvent 事件上报")) {
            return;
        }

        final String eventName = params.eventName;
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        Bundle bundle = new Bundle();
        final Map<String, String> eventParams = params.params;
        if (eventParams != null && !eventParams.isEmpty()) {
            for (Map.Entry<String, String> entry : eventParams.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        if (params.totalValue > 0) {
            mLogger.logEvent(eventName, params.totalValue, bundle);
        } else {
            mLogger.logEvent(eventName, bundle);
        }
    }

    /**
     * The order id goes under fb_content_id, and the amount and currency go to logPurchase rather
     * than into the bundle.
     */
    @Override
    public void trackPayment(AdParams params) {
        if (checkInitFail("trackPayment 收入事件上报")) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("fb_content_id", params.orderId);

        // BigDecimal.valueOf goes through Double.toString, so a revenue of 4.99 becomes exactly
        // 4.99 rather than the double's binary expansion.
        BigDecimal priceDecimal = BigDecimal.valueOf(params.payRevenue);
        // Currency.getInstance needs an ISO 4217 code such as USD. A null code throws
        // NullPointerException and an unknown code throws IllegalArgumentException, and neither is
        // caught here.
        Currency currency = Currency.getInstance(params.payCurrency);

        mLogger.logPurchase(priceDecimal, currency, bundle);
    }

    @Override
    public PlatformConstants getPlatform() {
        return PlatformConstants.Facebook;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void trackActivatedApp() {
        if (checkInitFail("trackActivatedApp")) {
            return;
        }
        // The activate-app event is logged by name only, with no bundle or value.
        mLogger.logEvent("fb_mobile_activate_app");
    }

    @Override
    public void trackInstallApp(AdParams params) {
        // There is no install-specific event. The call reuses the generic AdParams trackEvent, so
        // the event name, parameters and value all come from params.
        trackEvent(params);
    }

    @Override
    public void trackAdd2Card(AdParams params) {
        if (checkInitFail("trackAdd2Card")) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("fb_content", params.contentData);
        bundle.putString("fb_content_id", params.contentId);
        bundle.putString("fb_content_type", params.contentType);
        bundle.putString("fb_currency", params.payCurrency);
        // Unlike trackEvent, payRevenue is always passed as the value sum, even when it is zero.
        mLogger.logEvent("fb_mobile_add_to_cart", params.payRevenue, bundle);
    }

    @Override
    public void trackCompleteRegistration(AdParams params) {
        if (checkInitFail("trackCompleteRegistration")) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("fb_registration_method", params.registrationMethod);
        mLogger.logEvent("fb_mobile_complete_registration", bundle);
    }

    @Override
    public void trackCompleteTutorial(AdParams params) {
        if (checkInitFail("trackCompleteTutorial")) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("fb_content", params.contentData);
        bundle.putString("fb_content_id", params.contentId);
        // Facebook's success flag is sent as an int, 1 for true and 0 for false. The same mapping
        // is used for fb_success and fb_payment_info_available below.
        bundle.putInt("fb_success", params.success ? 1 : 0);
        mLogger.logEvent("fb_mobile_tutorial_completion", bundle);
    }

    @Override
    public void trackUnlockAchievement(AdParams params) {
        if (checkInitFail("trackUnlockAchievement")) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("fb_description", params.description);
        mLogger.logEvent("fb_mobile_achievement_unlocked", bundle);
    }

    @Override
    public void trackAdClick(AdParams params) {
        if (checkInitFail("trackAdClick")) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("ad_type", params.adType);
        mLogger.logEvent("AdClick", bundle);
    }

    @Override
    public void trackAdImpression(AdParams params) {
        if (checkInitFail("trackAdImpression")) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("ad_type", params.adType);
        mLogger.logEvent("AdImpression", bundle);
    }

    @Override
    public void trackAddPaymentInfo(AdParams params) {
        if (checkInitFail("trackAddPaymentInfo")) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("fb_success", params.success ? 1 : 0);
        // Here the value sum comes from params.value rather than payRevenue or price.
        mLogger.logEvent("fb_mobile_add_payment_info", params.value, bundle);
    }

    @Override
    public void trackContact(AdParams params) {
        if (checkInitFail("trackContact")) {
            return;
        }
        // Only the event name is logged, and params is ignored. The same holds for
        // CustomizeProduct, Donate, FindLocation, Schedule and SubmitApplication.
        mLogger.logEvent("Contact");
    }

    @Override
    public void trackCustomizeProduct(AdParams params) {
        if (checkInitFail("trackCustomizeProduct")) {
            return;
        }
        mLogger.logEvent("CustomizeProduct");
    }

    @Override
    public void trackDonate(AdParams params) {
        if (checkInitFail("trackDonate")) {
            return;
        }
        mLogger.logEvent("Donate");
    }

    @Override
    public void trackFindLocation(AdParams params) {
        if (checkInitFail("trackFindLocation")) {
            return;
        }
        mLogger.logEvent("FindLocation");
    }

    @Override
    public void trackInitiateCheckout(AdParams params) {
        if (checkInitFail("trackInitiateCheckout")) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("fb_content", params.contentData);
        bundle.putString("fb_content_id", params.contentId);
        bundle.putString("fb_content_type", params.contentType);
        // numItems goes in as an int parameter, while totalPrice is the event's value sum.
        bundle.putInt("fb_num_items", params.numItems);
        bundle.putInt("fb_payment_info_available", params.paymentInfoAvailable ? 1 : 0);
        bundle.putString("fb_currency", params.payCurrency);
        mLogger.logEvent("fb_mobile_initiated_checkout", params.totalPrice, bundle);
    }

    @Override
    public void trackRate(AdParams params) {
        if (checkInitFail("trackRate")) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("fb_content_type", params.contentType);
        bundle.putString("fb_content", params.contentData);
        bundle.putString("fb_content_id", params.contentId);
        bundle.putInt("fb_max_rating_value", params.maxRatingValue);
        // The rating given is the value sum and the scale goes in as a parameter; for example, 4
        // stars out of 5 logs value 4 with fb_max_rating_value 5.
        mLogger.logEvent("fb_mobile_rate", params.ratingGiven, bundle);
    }

    @Override
    public void trackSchedule(AdParams params) {
        if (checkInitFail("trackSchedule")) {
            return;
        }
        mLogger.logEvent("Schedule");
    }

    @Override
    public void trackSearch(AdParams params) {
        if (checkInitFail("trackSearch")) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("fb_content_type", params.contentType);
        bundle.putString("fb_content", params.contentData);
        bundle.putString("fb_content_id", params.contentId);
        bundle.putString("fb_search_string", params.searchString);
        bundle.putInt("fb_success", params.success ? 1 : 0);
        mLogger.logEvent("fb_mobile_search", bundle);
    }

    @Override
    public void trackSpendCredits(AdParams params) {
        if (checkInitFail("trackSpendCredits")) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("fb_content", params.contentData);
        bundle.putString("fb_content_id", params.contentId);
        bundle.putString("fb_content_type", params.contentType);
        // totalValue is passed as the value sum unconditionally, so zero credits still logs a zero
        // value.
        mLogger.logEvent("fb_mobile_spent_credits", params.totalValue, bundle);
    }

    @Override
    public void trackStartTrial(AdParams params) {
        if (checkInitFail("trackStartTrial")) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("fb_order_id", params.orderId);
        bundle.putString("fb_currency", params.payCurrency);
        // StartTrial and Subscribe put the order id under fb_order_id, not fb_content_id as
        // trackPayment does, and use price as the value sum.
        mLogger.logEvent("StartTrial", params.price, bundle);
    }

    @Override
    public void trackSubmitApplication(AdParams params) {
        if (checkInitFail("trackSubmitApplication")) {
            return;
        }
        mLogger.logEvent("SubmitApplication");
    }

    @Override
    public void trackSubscribe(AdParams params) {
        if (checkInitFail("trackSubscribe")) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("fb_order_id", params.orderId);
        bundle.putString("fb_currency", params.payCurrency);
        mLogger.logEvent("Subscribe", params.price, bundle);
    }

    @Override
    public void trackAchieveLevel(AdParams params) {
        if (checkInitFail("trackAchieveLevel")) {
            return;
        }
        Bundle bundle = new Bundle();
        // The level is sent as a string parameter, with no value sum.
        bundle.putString("fb_level", params.level);
        mLogger.logEvent("fb_mobile_level_achieved", bundle);
    }

    @Override
    public void trackViewContent(AdParams params) {
        if (checkInitFail("trackViewContent")) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("fb_content_type", params.contentType);
        bundle.putString("fb_content", params.contentData);
        bundle.putString("fb_content_id", params.contentId);
        bundle.putString("fb_currency", params.payCurrency);
        // Content view and add-to-wishlist both take price as the value sum alongside the content
        // fields and currency.
        mLogger.logEvent("fb_mobile_content_view", params.price, bundle);
    }

    @Override
    public void trackAdd2WishList(AdParams params) {
        if (checkInitFail("trackAdd2WishList")) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("fb_content", params.contentData);
        bundle.putString("fb_content_id", params.contentId);
        bundle.putString("fb_content_type", params.contentType);
        bundle.putString("fb_currency", params.payCurrency);
        mLogger.logEvent("fb_mobile_add_to_wishlist", params.price, bundle);
    }

    /**
     * Left empty, so properties registered here are not attached to any later Facebook event.
     * clearSuperProperties below is likewise empty.
     */
    @Override
    public void registerSuperProperties(PlatformConstants type, Map<String, String> map) {

    }

    @Override
    public void clearSuperProperties(PlatformConstants type) {

    }

    /**
     * Returns null for every platform type, so callers get no extension API from this platform.
     */
    @Override
    public <I extends DynamicApi> I fundPlatformExt(PlatformConstants type) {
        return null;
    }

    @Override
    public void requestApi(ExpandData data, ExpandCallback callback) {

    }
}
