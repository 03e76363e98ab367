// Stand-in for the TW (TanWan) channel's own SDK, the AAR the channel hands to its games (no public artifact; package and names are this stand-in's): its account and third-party user, account switching, user centre, and the Firebase, HH and AppsFlyer events of its TW3 edition. It keeps what it is told and answers from that.
package com.tanwan.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One per process, as the channel's SDK is.
 */
public final class TwChannelSdk {
    private static final String TAG = "TwChannelSdk";
    private static final TwChannelSdk INSTANCE = new TwChannelSdk();

    private String userId = "";
    private String uuid = "";
    private String loginPlatform = "";
    private String openInfo = "";
    private boolean tourist;
    private int userCenterShown;
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static TwChannelSdk getInstance() {
        return INSTANCE;
    }

    /**
     * The account signed in on the game's SDK (the channel's "ClassicalUser"); empty ids: none. A
     * guest account is a tourist one.
     */
    public synchronized void setClassicalUser(String userId, String uuid, String loginPlatform) {
        this.userId = userId == null ? "" : userId;
        this.uuid = uuid == null ? "" : uuid;
        this.loginPlatform = loginPlatform == null ? "" : loginPlatform;
        tourist = "guest".equals(this.loginPlatform);
        Log.d(TAG, "classical user " + this.userId + " (" + this.loginPlatform + ")");
    }

    /**
     * The account as JSON, "" when no account is signed in.
     */
    public synchronized String getClassicalUser() {
        if (TextUtils.isEmpty(userId)) {
            return "";
        }
        return json(new String[]{"userId", userId, "uuid", uuid, "loginPlatform", loginPlatform}, tourist);
    }

    /**
     * The third-party accounts bound to the signed-in account (the channel's "ThirdUser").
     */
    public synchronized void setThirdUser(String openInfo) {
        this.openInfo = openInfo == null ? "" : openInfo;
    }

    public synchronized String getThirdUser() {
        if (TextUtils.isEmpty(userId)) {
            return "";
        }
        return json(new String[]{"userId", userId, "openInfo", openInfo}, tourist);
    }

    /**
     * Forgets the signed-in account.
     */
    public synchronized void switchAccount() {
        setClassicalUser("", "", "");
        openInfo = "";
    }

    /**
     * Forgets the signed-in account; the next one is a tourist (guest) account.
     */
    public synchronized void switchTouristsAccount() {
        switchAccount();
        tourist = true;
    }

    public synchronized boolean isTourist() {
        return tourist;
    }

    public synchronized void showUserCenter(Activity activity) {
        userCenterShown++;
        Log.d(TAG, "user centre over " + activity + " for " + userId);
    }

    public synchronized int getUserCenterShown() {
        return userCenterShown;
    }

    public void logFirebaseEvent(String name, Map<String, Object> params) {
        log("firebase", name, params);
    }

    public void logHhEvent(String type) {
        log("hh", type, new HashMap<>());
    }

    public void logAppsFlyerEvent(String name, Map<String, Object> params) {
        log("appsflyer", name, params);
    }

    /**
     * Each event as "sdk name {params}", in the order logged.
     */
    public List<String> getEvents() {
        return events;
    }

    private void log(String sdk, String name, Map<String, Object> params) {
        String event = sdk + " " + name + " " + (params == null ? "{}" : new HashMap<>(params));
        events.add(event);
        Log.d(TAG, event);
    }

    private static String json(String[] pairs, boolean tourist) {
        try {
            JSONObject json = new JSONObject();
            for (int i = 0; i < pairs.length; i += 2) {
                json.put(pairs[i], pairs[i + 1]);
            }
            return json.put("tourist", tourist).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
