/*
 * Builds report parameter maps by chaining puts into a HashMap.
 */
package com.q1.sdk.report;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报参数构建
 */
public class ParamsHelper {

    public static ParamsBuilder createParams() {
        return new ParamsBuilder();
    }

    /**
     * One-entry shortcut: createParams("message", msg) gives {message=msg}.
     */
    public static Map<String, Object> createParams(String key, Object value) {
        return createParams().put(key, value).build();
    }

    public static class ParamsBuilder {
        private final Map<String, Object> params = new HashMap<>();

        public ParamsBuilder put(String key, Object value) {
            params.put(key, value);
            return this;
        }

        /**
         * Returns the builder's own map, not a copy, so puts made after build still change it, and
         * a repeated key keeps its last value.
         */
        public Map<String, Object> build() {
            return params;
        }
    }
}
