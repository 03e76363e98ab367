/*
 * Caches values under string keys in two tiers. Every save goes to the in-memory LRU, and
 * persisted saves also go to the persistence as Record JSON. Reads try memory first. They fall
 * back to the persistence when memory misses or holds data of another type, then put the decoded
 * record back into memory. Expiry is checked only on read, which removes an expired key from both
 * tiers. getCache returns null until config has run, and the synchronized methods share one lock
 * on the instance.
 */
package com.q1.common.cache;

import com.google.gson.reflect.TypeToken;
import com.q1.common.cache.domain.Record;
import com.q1.common.cache.memory.impl.LRUMemoryImpl;
import com.q1.common.cache.persistence.Persistence;
import com.q1.common.util.GsonUtils;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

/**
 * Two-level cache: records live in memory, and the persisted ones are also written as JSON to the
 * persistence, where a read falls back to when memory misses.
 */
public class CacheApi {

    /**
     * Replaced wholesale by each config call; null until the first one.
     */
    private static CacheApi cache;

    private final Persistence persistence;
    private final LRUMemoryImpl memory;

    private CacheApi(Builder builder) {
        persistence = builder.persistence;
        memory = builder.memory;
    }

    public static void config(Builder builder) {
        cache = new CacheApi(builder);
    }

    public static CacheApi getCache() {
        return cache;
    }

    public synchronized <T> void saveMemory(String key, T value) {
        // Memory only and never expiring, so the value is lost when the process ends or when the
        // LRU evicts it.
        memory.put(key, new Record<>(value, 0));
    }

    public <T> void savePersistence(String key, T value) {
        savePersistence(key, value, 0);
    }

    /**
     * @param expire time to live in ms, 0 for never
     */
    public synchronized <T> void savePersistence(String key, T value, long expire) {
        // Stores an absolute deadline: saving with expire 60000 at time 1000 keeps the record
        // until 61000. An expire of 0 or less means it never expires.
        Record<T> record = new Record<>(value, expire > 0 ? System.currentTimeMillis() + expire : 0);
        memory.put(key, record);
        // Written through to the persistence, so a later memory miss, or a new process, can still
        // read it.
        persistence.put(key, GsonUtils.toJson(record));
    }

    public <T> void saveDisk(String key, T value) {
        // Same as savePersistence with no expiry.
        savePersistence(key, value, 0);
    }

    public <T> Record<T> get(String key, Class<T> cls) {
        return get(key, (Type) cls);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Record<T> get(String key, Type type) {
        Record<?> record = memory.get(key);
        // A memory hit of the wrong runtime type, such as a String read as Integer, counts as a
        // miss, as does null data. The record is then reloaded from the persistence with the
        // requested type.
        if (record == null || !TypeToken.get(type).getRawType().isInstance(record.getData())) {
            String json = persistence.get(key);
            // Decodes as Record of the given type, so Gson builds the data as that type rather
            // than a generic map.
            record = json == null ? null : GsonUtils.<Record<?>>toBean(json, TypeToken.getParameterized(Record.class, type).getType());
            if (record != null) {
                memory.put(key, record);
            }
        }
        // An expired record is deleted from both tiers and read as null.
        if (record != null && record.isExpired()) {
            remove(key);
            return null;
        }
        return (Record<T>) record;
    }

    public synchronized Set<String> getAllKeys() {
        // The union of both tiers, so keys held only in memory appear too; expired keys are listed
        // as well.
        Set<String> keys = new HashSet<>(persistence.getAllKeys());
        keys.addAll(memory.keys());
        return keys;
    }

    public synchronized void remove(String key) {
        memory.remove(key);
        persistence.remove(key);
    }

    public synchronized void clear() {
        memory.clear();
        persistence.clear();
    }

    public static class Builder {
        private Persistence persistence;
        private LRUMemoryImpl memory;

        public Builder persistence(Persistence persistence) {
            this.persistence = persistence;
            return this;
        }

        public Builder memory(LRUMemoryImpl memory) {
            this.memory = memory;
            return this;
        }
    }
}
