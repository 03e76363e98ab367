/*
 * Implements the string store on a private SharedPreferences file named q1_cache, with one
 * preference per key.
 */
package com.q1.common.cache.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Fallback store on SharedPreferences, used when MMKV can't be opened.
 */
public class DefaltPersistence implements Persistence {

    private final SharedPreferences sp;

    public DefaltPersistence(Context context) {
        sp = context.getSharedPreferences("q1_cache", Context.MODE_PRIVATE);
    }

    @Override
    public void put(String key, String value) {
        // apply writes to disk asynchronously, so put returns before the value is saved, though a
        // get in this process sees it at once.
        sp.edit().putString(key, value).apply();
    }

    @Override
    public String get(String key) {
        // null for a missing key, which CacheApi reads as no record.
        return sp.getString(key, null);
    }

    @Override
    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    @Override
    public Set<String> getAllKeys() {
        // A fresh set copied from the key set of getAll.
        return new HashSet<>(sp.getAll().keySet());
    }

    @Override
    public void clear() {
        sp.edit().clear().apply();
    }
}
