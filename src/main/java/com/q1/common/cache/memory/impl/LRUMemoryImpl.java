/*
 * The memory tier of the cache: a LinkedHashMap kept in access order that drops its least recently
 * used record whenever a put takes it above maxSize.
 */
package com.q1.common.cache.memory.impl;

import com.q1.common.cache.domain.Record;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keeps at most maxSize records; the least recently used one goes first.
 */
public class LRUMemoryImpl {

    private final Map<String, Record<?>> records;

    public LRUMemoryImpl(final long maxSize) {
        // true selects access order, so each get moves a key to the newest end. With maxSize 2,
        // putting a and b, getting a, then putting c evicts b.
        records = new LinkedHashMap<String, Record<?>>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Record<?>> eldest) {
                // Checked after each put, so each insert removes at most one entry, the eldest.
                return size() > maxSize;
            }
        };
    }

    public void put(String key, Record<?> record) {
        records.put(key, record);
    }

    public Record<?> get(String key) {
        return records.get(key);
    }

    public void remove(String key) {
        records.remove(key);
    }

    public Set<String> keys() {
        // A copy, so callers cannot change the map through it; none of these methods lock, and
        // CacheApi calls them under its own lock.
        return new HashSet<>(records.keySet());
    }

    public void clear() {
        records.clear();
    }
}
