package com.q1.sdk.business;

import com.q1.common.util.SpUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.ConfigEntity;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.service.repository.ConfigRepository;

/**
 * The game's values in the SDK's SharedPreferences (SpUtils), one key space with the extension
 * values the start-up configuration copies there; a missing key gives "", false or 0. getExtKeys
 * is the configuration's extKeys JSON as fetched.
 */
public class SDKCacheApi extends Q1Object.Q1UtilsObject {

    private static final SDKCacheApi INSTANCE = new SDKCacheApi();

    public static SDKCacheApi getInstance() {
        return INSTANCE;
    }

    /**
     * "" until a configuration has been fetched.
     */
    public String getExtKeys() {
        ConfigEntity config = CacheFactory.obtainRepository(ConfigRepository.class).getConfigInfo();
        return config == null || config.getResult() == null || config.getResult().getExtKeys() == null ? ""
                : config.getResult().getExtKeys();
    }

    public String getSPStr(String key) {
        return SpUtils.getString(key, "");
    }

    public void saveSpStr(String key, String value) {
        SpUtils.putString(key, value);
    }

    public boolean getSPBoolean(String key) {
        return SpUtils.getBoolean(key, false);
    }

    public void saveSpBoolean(String key, boolean value) {
        SpUtils.putBoolean(key, value);
    }

    public int getSpInt(String key) {
        return SpUtils.getInt(key, 0);
    }

    public void saveInt(String key, int value) {
        SpUtils.putInt(key, value);
    }

    public long getLong(String key) {
        return SpUtils.getLong(key, 0);
    }

    public void saveLong(String key, long value) {
        SpUtils.putLong(key, value);
    }
}
