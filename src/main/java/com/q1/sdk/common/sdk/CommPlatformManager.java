/*
 * Keeps one instance per platform for a function and creates missing ones on demand. findSDK first
 * returns an instance that is already registered. Otherwise, if the platform is listed in
 * getPlatforms(), it builds a class name from getPath(). It then loads that class and registers it
 * through addPlatformClass. Every creation attempt, successful or not, is reported to
 * initCallback. A failed creation stores nothing.
 */
package com.q1.sdk.common.sdk;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The platform classes of one function (pay, ad, login...). Providers register them; a platform
 * listed by getPlatforms() and not registered is looked for under getPath(), e.g.
 * "com.q1.sdk.pay.platform.google.GoogleSDK". Each creation goes to initCallback().
 */
public abstract class CommPlatformManager<T> extends Q1Object.Q1UtilsObject {

    /**
     * Concurrent map, so lookups and registrations from different threads do not corrupt it.
     */
    private final Map<PlatformConstants, T> platforms = new ConcurrentHashMap<>();

    public void addPlatformClass(PlatformConstants platform, Class<? extends T> cls) {
        try {
            // Needs an accessible no-argument constructor. Registering the same platform again
            // replaces the earlier instance.
            platforms.put(platform, cls.newInstance());
            initCallback().onInit(getFunctionConstants(), platform, true, cls.getName());
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Also catches unchecked exceptions, so a throwing constructor is reported rather than
            // propagated. The exception's text is sent as msg.
            initCallback().onInit(getFunctionConstants(), platform, false, String.valueOf(e));
        }
    }

    @SuppressWarnings("unchecked")
    public T findSDK(PlatformConstants platform) {
        T sdk = platforms.get(platform);
        if (sdk != null) {
            return sdk;
        }
        for (PlatformConstants item : getPlatforms()) {
            if (item != platform) {
                continue;
            }
            String tag = platform.getPlatformTag();
            // getPath() gets the tag and its capitalised form as its two arguments, e.g. "google"
            // and "Google".
            String name = String.format(getPath(), tag, Character.toUpperCase(tag.charAt(0)) + tag.substring(1));
            try {
                addPlatformClass(platform, (Class<? extends T>) Class.forName(name));
            } catch (ClassNotFoundException e) {
                SDKLogger.d(getFunctionConstants() + " platform not integrated: " + name);
            }
        }
        // Read again after the attempt. It is null if the platform is unlisted, its class is
        // missing or its creation failed.
        return platforms.get(platform);
    }

    public Collection<T> getAllPlatform() {
        // A live view of the map's values, so later registrations show through.
        return platforms.values();
    }

    public abstract PlatformConstants[] getPlatforms();

    public abstract String getPath();

    protected abstract InitCallback initCallback();

    protected abstract FunctionConstants getFunctionConstants();

    /**
     * Told whether each platform class could be created.
     */
    public interface InitCallback {
        void onInit(FunctionConstants function, PlatformConstants platform, boolean success, String msg);
    }
}
