/*
 * Implements the string store on one MMKV instance whose ID is the package name plus .q1_cache, so
 * each app gets its own ID.
 */
package com.q1.common.cache.persistence.disk.impl;

import android.content.Context;

import com.q1.common.cache.persistence.Persistence;
import com.q1.mmkv.MMKV;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Store on MMKV. Throws when MMKV has not been initialized.
 */
public class MMKVImpl implements Persistence {

    private final MMKV mmkv;

    public MMKVImpl(Context context) {
        mmkv = MMKV.mmkvWithID(context.getPackageName() + ".q1_cache");
    }

    @Override
    public void put(String key, String value) {
        mmkv.encode(key, value);
    }

    @Override
    public String get(String key) {
        return mmkv.decodeString(key);
    }

    @Override
    public void remove(String key) {
        mmkv.removeValueForKey(key);
    }

    @Override
    public Set<String> getAllKeys() {
        // Copied into a fresh HashSet, as DefaltPersistence does, so callers get a set they can
        // change.
        return new HashSet<>(Arrays.asList(mmkv.allKeys()));
    }

    @Override
    public void clear() {
        mmkv.clearAll();
    }
}
