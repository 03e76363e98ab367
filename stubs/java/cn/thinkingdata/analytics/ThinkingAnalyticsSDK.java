// Stand-in for ThinkingData's Android SDK (cn.thinkingdata.analytics): keeps every event and user-property call in memory (see getRecords), logs each as one line, and keeps ids and the user profile locally; nothing is sent.
package cn.thinkingdata.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThinkingAnalyticsSDK {
    private static final String TAG = "ThinkingAnalytics";
    private static final Map<String, ThinkingAnalyticsSDK> INSTANCES = new HashMap<>();
    // 服务器时间与本机时间之差
    private static volatile long timeOffset;

    private final TDConfig config;
    private final SharedPreferences store;
    private final List<Record> records = new CopyOnWriteArrayList<>();
    private final JSONObject superProperties = new JSONObject();
    private final JSONObject userProfile = new JSONObject();
    private final List<AutoTrackEventType> autoTrackEvents = new ArrayList<>();
    private DynamicSuperPropertiesTracker dynamicTracker;
    private String accountId;
    private int thirdPartySharing;

    private ThinkingAnalyticsSDK(TDConfig config) {
        this.config = config;
        store = config.context.getSharedPreferences("ta_" + config.appId, Context.MODE_PRIVATE);
        if (!store.contains("device_id")) {
            store.edit().putString("device_id", UUID.randomUUID().toString()).putString("distinct_id", UUID.randomUUID().toString()).apply();
        }
        accountId = store.getString("account_id", null);
        Log.i(TAG, "[" + config.appId + "] instance for " + config.serverUrl + ", mode " + config.mode + ", dns " + config.dnsServices);
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        ThinkingAnalyticsSDK instance = INSTANCES.get(config.appId);
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK(config);
            INSTANCES.put(config.appId, instance);
        }
        return instance;
    }

    public static void calibrateTime(long timestamp) {
        timeOffset = timestamp - System.currentTimeMillis();
        Log.i(TAG, "calibrateTime " + timestamp);
    }

    /**
     * Every call received so far, in order.
     */
    public List<Record> getRecords() {
        return records;
    }

    public void identify(String distinctId) {
        store.edit().putString("distinct_id", distinctId).apply();
        record("identify", distinctId, null);
    }

    public String getDistinctId() {
        return store.getString("distinct_id", null);
    }

    public String getDeviceId() {
        return store.getString("device_id", null);
    }

    public void login(String accountId) {
        this.accountId = accountId;
        store.edit().putString("account_id", accountId).apply();
        record("login", accountId, null);
    }

    public void logout() {
        accountId = null;
        store.edit().remove("account_id").apply();
        record("logout", null, null);
    }

    public synchronized void setSuperProperties(JSONObject properties) {
        merge(superProperties, properties);
        record("setSuperProperties", null, properties);
    }

    public synchronized void unsetSuperProperty(String name) {
        superProperties.remove(name);
        record("unsetSuperProperty", name, null);
    }

    public synchronized void clearSuperProperties() {
        for (String key : keys(superProperties)) {
            superProperties.remove(key);
        }
        record("clearSuperProperties", null, null);
    }

    public synchronized JSONObject getSuperProperties() {
        return copy(superProperties);
    }

    public void setDynamicSuperPropertiesTracker(DynamicSuperPropertiesTracker tracker) {
        dynamicTracker = tracker;
    }

    /**
     * Only records the call. No install, start, end or crash events are ever produced, unlike
     * ThinkingData's SDK, which tracks the enabled types itself.
     */
    public void enableAutoTrack(List<AutoTrackEventType> types) {
        autoTrackEvents.addAll(types);
        record("enableAutoTrack", autoTrackEvents.toString(), null);
    }

    /**
     * Only ORs and records the bits. Nothing is shared with a third party, unlike ThinkingData's
     * SDK.
     */
    public void enableThirdPartySharing(int types) {
        thirdPartySharing |= types;
        record("enableThirdPartySharing", String.valueOf(thirdPartySharing), null);
    }

    public void track(String eventName, JSONObject properties) {
        track(eventName, properties, new Date(System.currentTimeMillis() + timeOffset), TimeZone.getDefault());
    }

    /**
     * Event properties: super properties, then dynamic super properties, then the event's own,
     * each overriding the one before; "#account_id", "#distinct_id" and "#time" are added.
     */
    public void track(String eventName, JSONObject properties, Date time, TimeZone timeZone) {
        JSONObject all;
        synchronized (this) {
            all = copy(superProperties);
        }
        if (dynamicTracker != null) {
            merge(all, dynamicTracker.getDynamicSuperProperties());
        }
        merge(all, properties);
        try {
            all.put("#account_id", accountId);
            all.put("#distinct_id", getDistinctId());
            all.put("#time", time.getTime());
            all.put("#zone_offset", timeZone.getOffset(time.getTime()) / 3600000.0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        record("track", eventName, all);
    }

    public synchronized void user_set(JSONObject properties) {
        merge(userProfile, properties);
        record("user_set", null, properties);
    }

    public synchronized void user_setOnce(JSONObject properties) {
        for (String key : keys(properties)) {
            if (!userProfile.has(key)) {
                put(userProfile, key, properties.opt(key));
            }
        }
        record("user_setOnce", null, properties);
    }

    public synchronized void user_add(String name, Number value) {
        double sum = userProfile.optDouble(name, 0) + value.doubleValue();
        put(userProfile, name, sum == Math.rint(sum) ? (Object) (long) sum : sum);
        JSONObject added = new JSONObject();
        put(added, name, value);
        record("user_add", name, added);
    }

    public synchronized void user_append(JSONObject properties) {
        for (String key : keys(properties)) {
            JSONArray array = userProfile.optJSONArray(key);
            if (array == null) {
                array = new JSONArray();
                put(userProfile, key, array);
            }
            array.put(properties.opt(key));
        }
        record("user_append", null, properties);
    }

    /**
     * The user profile as the calls so far have left it.
     */
    public synchronized JSONObject getUserProfile() {
        return copy(userProfile);
    }

    public TDPresetProperties getPresetProperties() {
        Context context = config.context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        JSONObject preset = new JSONObject();
        put(preset, "#os", "Android");
        put(preset, "#os_version", Build.VERSION.RELEASE);
        put(preset, "#manufacturer", Build.MANUFACTURER);
        put(preset, "#device_model", Build.MODEL);
        put(preset, "#device_id", getDeviceId());
        put(preset, "#screen_width", metrics.widthPixels);
        put(preset, "#screen_height", metrics.heightPixels);
        put(preset, "#system_language", Locale.getDefault().getLanguage());
        put(preset, "#zone_offset", TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000.0);
        put(preset, "#bundle_id", context.getPackageName());
        put(preset, "#orientation", context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait");
        return new TDPresetProperties(preset);
    }

    private void record(String type, String name, JSONObject properties) {
        Record record = new Record(type, name, properties == null ? new JSONObject() : copy(properties));
        records.add(record);
        Log.i(TAG, "[" + config.appId + "] " + record);
    }

    private static List<String> keys(JSONObject object) {
        List<String> keys = new ArrayList<>();
        if (object != null) {
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
        }
        return keys;
    }

    private static void merge(JSONObject target, JSONObject source) {
        for (String key : keys(source)) {
            put(target, key, source.opt(key));
        }
    }

    private static JSONObject copy(JSONObject source) {
        JSONObject copy = new JSONObject();
        merge(copy, source);
        return copy;
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * One call the stand-in received: its type (track, user_set, login, ...), the event or property
     * name when there is one, and its properties.
     */
    public static final class Record {
        public final String type;
        public final String name;
        public final JSONObject properties;

        Record(String type, String name, JSONObject properties) {
            this.type = type;
            this.name = name;
            this.properties = properties;
        }

        @Override
        public String toString() {
            return type + (name == null ? "" : " " + name) + " " + properties;
        }
    }

    public interface DynamicSuperPropertiesTracker {
        JSONObject getDynamicSuperProperties();
    }

    public enum AutoTrackEventType {
        APP_INSTALL,
        APP_START,
        APP_END,
        APP_CRASH
    }
}
