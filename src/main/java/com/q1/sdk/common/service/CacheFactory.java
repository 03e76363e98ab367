/*
 * Creates one instance per class lazily through its no-argument constructor and caches it in a
 * static map. Every lookup goes through the synchronized obtain. obtainRepository and
 * obtainUseCase differ only in their type bound.
 */
package com.q1.sdk.common.service;

import com.q1.sdk.common.service.repository.base.AbsRepository;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one instance per repository or use-case class, created on first request.
 */
public class CacheFactory {

    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    public static <T extends AbsRepository> T obtainRepository(Class<T> cls) {
        return obtain(cls);
    }

    public static <T> T obtainUseCase(Class<T> cls) {
        return obtain(cls);
    }

    /**
     * Synchronized, so two threads cannot both create an instance of the same class.
     */
    private static synchronized <T> T obtain(Class<T> cls) {
        Object instance = INSTANCES.get(cls);
        if (instance == null) {
            try {
                instance = cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // A missing constructor or a throwing constructor leaves nothing cached, so the
                // next call tries again.
                throw new IllegalStateException("can't create " + cls.getName(), e);
            }
            INSTANCES.put(cls, instance);
        }
        return cls.cast(instance);
    }
}
