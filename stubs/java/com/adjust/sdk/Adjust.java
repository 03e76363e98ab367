// Stand-in for Adjust's SDK (com.adjust.sdk:adjust-android 5.4.1): keeps and logs every call (see getRecords); the adid, the attribution (from the config's default tracker and the adj_* parameters of processed deeplinks), the last deeplink, the switches and global parameters come from its own state; nothing is sent.
package com.adjust.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike Adjust, which keeps its package queue and state in files, the offline queue, switches,
 * global parameters, attribution and last deeplink here live only in static fields, so a new
 * process starts with none of them; only the adid survives, in SharedPreferences.
 */
public class Adjust {
    static final String TAG = "Adjust";

    private static final List<String> records = new CopyOnWriteArrayList<>();
    private static final List<String> offlineQueue = new ArrayList<>();
    private static final Map<String, String> globalCallbackParameters = new TreeMap<>();
    private static final Map<String, String> globalPartnerParameters = new TreeMap<>();

    private static AdjustConfig config;
    private static AdjustAttribution attribution;
    private static Uri lastDeeplink;
    private static Uri attributionDeeplink;
    private static boolean enabled = true;
    private static boolean offline;

    /**
     * Every call received so far, one line each, in order.
     */
    public static List<String> getRecords() {
        return records;
    }

    private static void record(String line) {
        records.add(line);
        Log.i(TAG, line);
    }

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("adjust_stub", Context.MODE_PRIVATE);
    }

    public static synchronized void initSdk(AdjustConfig adjustConfig) {
        if (TextUtils.isEmpty(adjustConfig.appToken)) {
            Log.e(TAG, "Missing App Token");
            return;
        }
        if (config == null || config.context != adjustConfig.context) {
            // a new app process: nothing of another app's run is kept
            records.clear();
            offlineQueue.clear();
            globalCallbackParameters.clear();
            globalPartnerParameters.clear();
            attribution = null;
            lastDeeplink = null;
            attributionDeeplink = null;
            enabled = true;
            offline = false;
        }
        config = adjustConfig;
        SharedPreferences store = store(config.context);
        if (!store.contains("adid")) {
            // The adid is made on the device at initSdk, whereas Adjust's comes from its servers
            // after the first session.
            store.edit().putString("adid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        record("initSdk appToken=" + config.appToken + " environment=" + config.environment
                + " defaultTracker=" + config.defaultTracker + " fbAppId=" + config.fbAppId);
        attribute();
    }

    /**
     * The install's attribution: the tracker of the last deeplink that carried adj_t, else the
     * config's default tracker, else organic; a change goes to the config's listener.
     */
    private static void attribute() {
        AdjustAttribution next = new AdjustAttribution();
        Uri link = attributionDeeplink;
        String tracker = link != null ? link.getQueryParameter("adj_t") : config.defaultTracker;
        if (tracker == null) {
            next.trackerToken = "organic";
            next.network = "Organic";
        } else {
            next.trackerToken = tracker;
            next.network = link != null ? "Deeplink" : "Default tracker";
        }
        if (link != null) {
            next.campaign = link.getQueryParameter("adj_campaign");
            next.adgroup = link.getQueryParameter("adj_adgroup");
            next.creative = link.getQueryParameter("adj_creative");
            next.clickLabel = link.getQueryParameter("adj_label");
        }
        StringBuilder name = new StringBuilder(next.network);
        for (String part : new String[]{next.campaign, next.adgroup, next.creative}) {
            if (part != null) {
                name.append("::").append(part);
            }
        }
        next.trackerName = name.toString();
        if (next.equals(attribution)) {
            return;
        }
        attribution = next;
        record("attribution " + next);
        final OnAttributionChangedListener listener = config.attributionListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAttributionChanged(next));
        }
    }

    private static boolean ready(String call) {
        if (config == null) {
            Log.e(TAG, call + ": Adjust not initialized");
            return false;
        }
        if (!enabled) {
            Log.w(TAG, call + ": Adjust is disabled");
            return false;
        }
        return true;
    }

    /**
     * Sent now, or when back online.
     */
    private static synchronized void send(String line) {
        if (offline) {
            offlineQueue.add(line);
            Log.i(TAG, "offline, queued: " + line);
        } else {
            record(line);
        }
    }

    public static void trackEvent(AdjustEvent event) {
        if (!ready("trackEvent")) {
            return;
        }
        if (TextUtils.isEmpty(event.eventToken)) {
            Log.e(TAG, "Missing Event Token");
            return;
        }
        Map<String, String> callback = new TreeMap<>(globalCallbackParameters);
        callback.putAll(event.callbackParameters);
        Map<String, String> partner = new TreeMap<>(globalPartnerParameters);
        partner.putAll(event.partnerParameters);
        // Every event is recorded, even one that repeats a deduplication id, which Adjust skips as
        // a duplicate.
        send("trackEvent " + event.eventToken + " revenue=" + event.revenue + " " + event.currency
                + " deduplicationId=" + event.deduplicationId + " callback=" + callback + " partner=" + partner);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        if (ready("trackAdRevenue")) {
            send("trackAdRevenue " + adRevenue.source + " revenue=" + adRevenue.revenue + " " + adRevenue.currency
                    + " network=" + adRevenue.adRevenueNetwork + " unit=" + adRevenue.adRevenueUnit
                    + " placement=" + adRevenue.adRevenuePlacement);
        }
    }

    public static void trackThirdPartySharing(AdjustThirdPartySharing sharing) {
        if (ready("trackThirdPartySharing")) {
            send("trackThirdPartySharing enabled=" + sharing.isEnabled + " granular=" + sharing.granularOptions
                    + " partnerSharing=" + sharing.partnerSharingSettings);
        }
    }

    public static void trackMeasurementConsent(boolean consent) {
        if (ready("trackMeasurementConsent")) {
            send("trackMeasurementConsent " + consent);
        }
    }

    public static void setPushToken(String token, Context context) {
        record("setPushToken " + token);
    }

    /**
     * A deeplink with adj_t re-attributes the install.
     */
    public static synchronized void processDeeplink(AdjustDeeplink deeplink, Context context) {
        lastDeeplink = deeplink.url;
        record("processDeeplink " + deeplink.url);
        if (deeplink.url != null && deeplink.url.getQueryParameter("adj_t") != null) {
            attributionDeeplink = deeplink.url;
            if (config != null) {
                attribute();
            }
        }
    }

    public static void getLastDeeplink(Context context, OnLastDeeplinkReadListener listener) {
        listener.onLastDeeplinkRead(lastDeeplink);
    }

    public static synchronized void switchToOfflineMode() {
        offline = true;
        record("switchToOfflineMode");
    }

    public static synchronized void switchBackToOnlineMode() {
        offline = false;
        record("switchBackToOnlineMode");
        for (String line : offlineQueue) {
            record(line);
        }
        offlineQueue.clear();
    }

    public static void enable() {
        enabled = true;
        record("enable");
    }

    public static void disable() {
        // Kept only in memory: an initSdk with another context turns it back on, while Adjust
        // keeps the disabled state across launches.
        enabled = false;
        record("disable");
    }

    public static void isEnabled(Context context, OnIsEnabledListener listener) {
        listener.onIsEnabledRead(enabled);
    }

    /**
     * Adjust forgets the device and stops.
     */
    public static void gdprForgetMe(Context context) {
        record("gdprForgetMe");
        // Here enable() undoes this; Adjust refuses to re-enable a forgotten device.
        enabled = false;
    }

    public static synchronized void addGlobalCallbackParameter(String key, String value) {
        globalCallbackParameters.put(key, value);
        record("addGlobalCallbackParameter " + key + "=" + value);
    }

    public static synchronized void removeGlobalCallbackParameter(String key) {
        globalCallbackParameters.remove(key);
        record("removeGlobalCallbackParameter " + key);
    }

    public static synchronized void removeGlobalCallbackParameters() {
        globalCallbackParameters.clear();
        record("removeGlobalCallbackParameters");
    }

    public static synchronized void addGlobalPartnerParameter(String key, String value) {
        globalPartnerParameters.put(key, value);
        record("addGlobalPartnerParameter " + key + "=" + value);
    }

    public static synchronized void removeGlobalPartnerParameter(String key) {
        globalPartnerParameters.remove(key);
        record("removeGlobalPartnerParameter " + key);
    }

    public static synchronized void removeGlobalPartnerParameters() {
        globalPartnerParameters.clear();
        record("removeGlobalPartnerParameters");
    }

    public static void getAttribution(OnAttributionReadListener listener) {
        listener.onAttributionRead(attribution);
    }

    /**
     * The id Adjust gives this install at its start; null before.
     */
    public static void getAdid(OnAdidReadListener listener) {
        listener.onAdidRead(config == null ? null : store(config.context).getString("adid", null));
    }

    /**
     * The device's Google advertising id, kept on the device.
     */
    public static void getGoogleAdId(Context context, OnGoogleAdIdReadListener listener) {
        SharedPreferences store = store(context);
        if (!store.contains("gps_adid")) {
            // Gives a random UUID kept in SharedPreferences, not the advertising id that Adjust
            // reads from Google Play services.
            store.edit().putString("gps_adid", UUID.randomUUID().toString()).apply();
        }
        listener.onGoogleAdIdRead(store.getString("gps_adid", null));
    }

    /**
     * Fire OS keeps it in the secure settings; other devices have none.
     */
    public static void getAmazonAdId(Context context, OnAmazonAdIdReadListener listener) {
        listener.onAmazonAdIdRead(Settings.Secure.getString(context.getContentResolver(), "advertising_id"));
    }

    public static void getSdkVersion(OnSdkVersionReadListener listener) {
        listener.onSdkVersionRead("android5.4.1");
    }
}
