package com.q1.common.cache.persistence;

import java.util.Set;

/**
 * A store of strings that outlives the process.
 */
public interface Persistence {

    void put(String key, String value);

    String get(String key);

    void remove(String key);

    Set<String> getAllKeys();

    void clear();
}
