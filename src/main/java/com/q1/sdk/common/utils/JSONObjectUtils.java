package com.q1.sdk.common.utils;

import org.json.JSONObject;

public class JSONObjectUtils {

    /**
     * 包装为 JSON 可接受的值（集合、数组、Map 转为 JSONArray/JSONObject），无法包装时为 null
     */
    public static Object wrap(Object value) {
        return JSONObject.wrap(value);
    }
}
