/*
 * Wraps one shared Gson instance for turning objects into JSON and back; parse failures come back
 * as null instead of an exception.
 */
package com.q1.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * The parsed bean, or null when the text is no such JSON.
     */
    public static <T> T toBean(String json, Class<T> cls) {
        return toBean(json, (Type) cls);
    }

    public static <T> T toBean(String json, Type type) {
        // Only JsonParseException is caught here; Gson's syntax errors are subclasses of it, so
        // malformed text also gives null.
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
