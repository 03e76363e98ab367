package com.q1.sdk.apm.bean;

import org.json.JSONObject;

/**
 * A message on an APM bus: its type (64 for an ANR) and its data.
 */
public class Message {
    private final int type;
    private final JSONObject data;

    public Message(int type, JSONObject data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public JSONObject getData() {
        return data;
    }
}
