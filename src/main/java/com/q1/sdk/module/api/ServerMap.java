/*
 * Process-wide concurrent maps: one holds route registrations, the other holds the singleton
 * QModule instances already built.
 */
package com.q1.sdk.module.api;

import com.q1.sdk.module.api.connector.QModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The registered modules, and the singleton instances already built.
 */
public class ServerMap {

    private static final Map<String, Object> classMap = new ConcurrentHashMap<>();

    /**
     * Package-private, so only classes in com.q1.sdk.module.api read or fill the built singletons.
     */
    static final Map<String, QModule> serverSingletonMap = new ConcurrentHashMap<>();

    public static Map<String, Object> getClassMap() {
        return classMap;
    }
}
