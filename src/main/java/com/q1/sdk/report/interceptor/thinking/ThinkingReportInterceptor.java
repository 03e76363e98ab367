/*
 * Holds a static map from event names to event types and adds an eventType entry to game
 * parameters when an event name is one of its keys. The map's contents are logged as JSON once,
 * when the class loads. isEventReportGame returns false for every event name.
 */
package com.q1.sdk.report.interceptor.thinking;

import com.google.gson.Gson;
import com.q1.sdk.common.constants.Q1Object;

import java.util.HashMap;
import java.util.Map;

public class ThinkingReportInterceptor extends Q1Object.Q1ReportObject {
    private static Map<String, String> coreEvents = new HashMap<>();

    static {
        SDKLogger.d("addCoreEvent coreEvents = " + new Gson().toJson(coreEvents));
    }

    /**
     * 是否是游戏上报
     * @return true 是
     */
    public static boolean isEventReportGame(String eventName) {
        switch (eventName) {
            default:
                return false;
        }
    }

    /**
     * Changes gameParams in place; a name that is not a key leaves the map unchanged.
     */
    public static void addEventType(String eventName, Map<String, Object> gameParams) {
        if (containsEvents(eventName)) {
            gameParams.put("eventType", getEventTypeForKey(eventName));
        }
    }

    private static boolean containsEvents(String eventName) {
        if (coreEvents == null) {
            return false;
        }
        return coreEvents.containsKey(eventName);
    }

    /**
     * Returns an empty string only when the map is null; a missing key gives null, but
     * addEventType calls containsEvents first.
     */
    private static String getEventTypeForKey(String eventName) {
        if (coreEvents == null) {
            return "";
        }
        return coreEvents.get(eventName);
    }


}
