package com.q1.sdk.united.server.data;

import java.util.Map;

/**
 * An event of the game for the channel's own reporting.
 */
public class ThirdAdReport {

    private final String eventName;
    private final Map<String, Object> params;

    public ThirdAdReport(String eventName, Map<String, Object> params) {
        this.eventName = eventName;
        this.params = params;
    }

    public String getEventName() {
        return eventName;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
