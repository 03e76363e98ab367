/*
 * Robolectric tests that drive SDKOpenAdApi through the example game and read back what reached
 * the Facebook app-events logger, the Adjust record list and Firebase consent. Before each test,
 * startGame clears the Facebook event list and then starts ExampleActivity. Facebook events are
 * therefore compared as a whole list of strings of the form "name valueToSum {params}". Adjust
 * records are not cleared here, so they are searched by prefix with anyMatch. One test runs under
 * HostWithoutFacebookInit to check that Facebook tracking is refused while Adjust tracking still
 * goes through.
 */
package com.q1.sdk.business.open;

import static com.q1.example.ExampleRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import com.adjust.sdk.Adjust;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.q1.example.ExampleActivity;
import com.q1.example.ExampleApplication;
import com.q1.example.ExampleRun;
import com.q1.sdk.ad.server.callback.LoadMobAdCallback;
import com.q1.sdk.ad.server.data.AdParams;
import com.q1.sdk.ad.server.data.AdjustAttribution;
import com.q1.sdk.ad.server.data.BaseParams;
import com.q1.sdk.cmp.server.data.UmpDma;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.open.SDKOpenApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game's ad and attribution calls on the example game: Facebook's app events and Adjust are
 * stand-ins that keep what they receive; AdMob, AppsFlyer and TikTok are not integrated.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleRun.Host.class)
public class SDKOpenAdApiTest {

    /**
     * A game that removed Facebook's init provider and doesn't start the Facebook SDK itself.
     */
    public static class HostWithoutFacebookInit extends ExampleApplication {
        /**
         * Builds and creates each content provider the package declares, skipping
         * FacebookInitProvider, before the normal application start runs. On Android, providers
         * are created before Application.onCreate, so this keeps that order with Facebook's
         * provider left out.
         */
        @Override
        public void onCreate() {
            try {
                for (ProviderInfo info : getPackageManager().getPackageInfo(getPackageName(),
                        PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
                    if (!info.name.equals(FacebookInitProvider.class.getName())) {
                        // Passing the ProviderInfo to create gives the provider its declared
                        // authority; asSubclass throws ClassCastException if a declared name is
                        // not a ContentProvider.
                        Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
                    }
                }
            } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
                // A missing package or provider class stops the run at start-up rather than
                // letting tests continue with a partly started game.
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    /**
     * The same list that startGame clears, so every Facebook assertion sees only the events of the
     * current test.
     */
    private static List<String> facebook() {
        return AppEventsLogger.getLoggedEvents();
    }

    /**
     * Prefix match, so fields after the given text, such as callback parameters, need not be
     * spelled out.
     */
    private static boolean adjustGot(String line) {
        return Adjust.getRecords().stream().anyMatch(r -> r.startsWith(line));
    }

    @Before
    public void startGame() {
        facebook().clear();
        Robolectric.buildActivity(ExampleActivity.class).setup();
    }

    /**
     * The given value lands in eventName, which the Adjust records below show as the event token;
     * null is passed where only the Facebook side is checked.
     */
    private static AdParams params(String adjustToken) {
        AdParams params = new AdParams();
        params.eventName = adjustToken;
        return params;
    }

    @Test
    public void eventsTypedEventsAndPaymentsReachFacebookAndAdjust() {
        BaseParams.FacebookParams fb = new BaseParams.FacebookParams();
        fb.eventName = "boss_defeated";
        // Copied into a HashMap; the expected string below prints boss before stage.
        fb.params = new HashMap<>(Map.of("stage", 3, "boss", "dragon"));
        BaseParams.AdjustParams adjust = new BaseParams.AdjustParams();
        adjust.eventToken = "bossk1";
        adjust.callbackParams = Map.of("stage", "3");
        SDKOpenAdApi.track(fb, adjust);

        AdParams level = params("lvl7tk");
        level.level = "7";
        SDKOpenAdApi.trackAchieveLevel(level);
        AdParams registration = params(null);
        registration.registrationMethod = "email";
        SDKOpenAdApi.trackCompleteRegistration(registration);
        AdParams paymentInfo = params(null);
        paymentInfo.success = true;
        paymentInfo.value = 4.5;
        SDKOpenAdApi.trackAddPaymentInfo(paymentInfo);

        AdParams payment = params("pay001");
        payment.orderId = "order-1";
        payment.payRevenue = 9.99;
        payment.payCurrency = "USD";
        SDKOpenAdApi.trackPayment(payment);

        // The typed calls map their fields onto Facebook's standard names. For example, level "7"
        // becomes fb_level=7, success true becomes fb_success=1 with 4.5 as the value, and the
        // payment puts 9.99 in the value slot, with orderId as fb_content_id and USD as
        // fb_currency. The custom event has no value, so it prints null.
        assertEquals(List.of("boss_defeated null {boss=dragon, stage=3}",
                "fb_mobile_level_achieved null {fb_level=7}",
                "fb_mobile_complete_registration null {fb_registration_method=email}",
                "fb_mobile_add_payment_info 4.5 {fb_success=1}",
                "fb_mobile_purchase 9.99 {fb_content_id=order-1, fb_currency=USD}"), facebook());
        // The callback map carries the given stage plus a uuid entry; only the uuid key is
        // checked, not its value.
        assertTrue(Adjust.getRecords().toString(), Adjust.getRecords().stream().anyMatch(r ->
                r.startsWith("trackEvent bossk1 revenue=null") && r.contains("callback={stage=3, uuid=")));
        assertTrue(adjustGot("trackEvent lvl7tk"));
        // The payment's revenue and currency travel together, and orderId becomes Adjust's
        // deduplicationId.
        assertTrue(adjustGot("trackEvent pay001 revenue=9.99 USD deduplicationId=order-1"));
    }

    @Test
    public void superPropertiesAreAddedAndCleared() {
        // vip=3 is registered for both Adjust and Facebook; the clear below removes it from Adjust
        // only.
        SDKOpenAdApi.registerSuperProperties(new PlatformConstants[]{PlatformConstants.Adjust, PlatformConstants.Facebook},
                Map.of("vip", "3"));
        SDKOpenAdApi.trackEvent(params("evt001"));
        SDKOpenAdApi.clearSuperProperties(PlatformConstants.Adjust);
        SDKOpenAdApi.trackEvent(params("evt002"));

        assertTrue(Adjust.getRecords().stream().anyMatch(r -> r.startsWith("trackEvent evt001") && r.contains("vip=3")));
        assertTrue(Adjust.getRecords().stream().anyMatch(r -> r.startsWith("trackEvent evt002") && !r.contains("vip")));
        // Neither Facebook string carries vip, even for evt001, which was sent while the property
        // was registered for Facebook.
        assertEquals(List.of("evt001 null {}", "evt002 null {}"), facebook());
    }

    @Test
    public void attributionComesBackAndDeeplinksReattribute() {
        // Attribution arrives asynchronously, so waitFor polls until it is non-null; before any
        // deeplink the network is Organic.
        assertTrue(waitFor(() -> SDKOpenAdApi.getAdjustAttribution() != null));
        assertEquals("Organic", SDKOpenAdApi.getAdjustAttribution().network);

        // A thread-safe list, since it is filled by the listener while the test thread polls it
        // through waitFor.
        List<AdjustAttribution> changes = new CopyOnWriteArrayList<>();
        SDKOpenApi.setOnAttributionChangedListener(changes::add);
        // adj_t carries the tracker token and adj_campaign the campaign; the resulting tracker
        // name is "Deeplink::" followed by the campaign, here "Deeplink::spring".
        Uri link = Uri.parse("game://open?adj_t=trk123&adj_campaign=spring");
        SDKOpenAdApi.processDeeplink(link);
        assertTrue(waitFor(() -> !changes.isEmpty()));
        assertEquals("trk123", changes.get(0).trackerToken);
        assertEquals("Deeplink::spring", SDKOpenApi.getAdjustAttribution().trackerName);

        // Read right after the calls with no waiting, so index 0 is the attribution and index 1
        // the last deeplink, in call order.
        List<Object> read = new ArrayList<>();
        SDKOpenAdApi.getAdjustAttribution(read::add);
        SDKOpenAdApi.getLastDeeplink(read::add);
        assertEquals("trk123", ((AdjustAttribution) read.get(0)).trackerToken);
        assertEquals(link, read.get(1));
    }

    @Test
    public void dmaConsentReachesAdjustAndFirebase() {
        // The same consent goes to both SDKs. Adjust receives it as google_dma flags (eea=1,
        // ad_personalization=1, ad_user_data=0), and Firebase receives it as consent types (ad
        // storage and ad personalization granted, analytics storage and ad user data denied).
        UmpDma dma = new UmpDma(true, true, false, false, true);
        SDKOpenAdApi.sendDmaToAdjustSdk(dma);
        SDKOpenAdApi.sendDmaToFirebaseSdk(dma);

        // enabled=null means sharing itself is not switched on or off; only the granular DMA
        // options are sent.
        assertTrue(Adjust.getRecords().toString(), adjustGot("trackThirdPartySharing enabled=null"
                + " granular={google_dma={ad_personalization=1, ad_user_data=0, eea=1}}"));
        assertEquals("{AD_STORAGE=GRANTED, ANALYTICS_STORAGE=DENIED, AD_USER_DATA=DENIED, AD_PERSONALIZATION=GRANTED}",
                FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getConsent().toString());
    }

    @Test
    public void absentPlatformsAnswerWithFailureAndEmptyId() {
        List<String> failed = new ArrayList<>();
        // The failure callback receives each requested ad id in order; showAdmob reports failure
        // through its callback and also returns -1.
        LoadMobAdCallback load = (adId, message) -> failed.add(adId);
        SDKOpenAdApi.loadAdmob(new String[]{"ad-1", "ad-2"}, load);
        int shown = SDKOpenAdApi.showAdmob("ad-1", "shop", (adId, message) -> failed.add("show " + adId));

        assertEquals(List.of("ad-1", "ad-2", "show ad-1"), failed);
        assertEquals(-1, shown);
        // With AppsFlyer absent, its UID reads as an empty string rather than null.
        assertEquals("", SDKOpenAdApi.getAppsFlyerUID());
    }

    /**
     * Under this host, all four Facebook-side calls leave the event list empty, while the payment
     * and level still reach Adjust.
     */
    @Test
    @Config(application = HostWithoutFacebookInit.class)
    public void trackingAfterFacebookInitFailedIsRefused() {
        BaseParams.FacebookParams fb = new BaseParams.FacebookParams();
        fb.eventName = "boss_defeated";
        SDKOpenAdApi.trackEvent(fb);
        AdParams payment = params("pay002");
        payment.payRevenue = 1.99;
        payment.payCurrency = "USD";
        SDKOpenAdApi.trackPayment(payment);
        SDKOpenAdApi.trackActivatedApp();
        SDKOpenAdApi.trackAchieveLevel(params("lvl8tk"));

        assertEquals(Collections.emptyList(), facebook());
        assertTrue(adjustGot("trackEvent pay002 revenue=1.99 USD"));
        assertTrue(adjustGot("trackEvent lvl8tk"));
    }
}
