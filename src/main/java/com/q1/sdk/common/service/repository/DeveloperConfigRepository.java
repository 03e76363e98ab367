package com.q1.sdk.common.service.repository;

import android.text.TextUtils;

import com.q1.common.logsys.core.LogRepository;
import com.q1.sdk.common.data.DeveloperConfigEntity;
import com.q1.sdk.common.service.repository.base.InitAbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Developer switches fetched at start-up (cached), over the SDK's own event config as defaults.
 */
public class DeveloperConfigRepository extends InitAbsRepository<DeveloperConfigEntity> {

    private static final String KEY_PRE = "DeveloperConfigRepository_";
    private static final String SP_KEY_DEVELOPER_CONFIG_ENTITY = KEY_PRE + "DeveloperConfigEntity";
    private static final String SP_KEY_DEVELOPER_CONFIG_ENTITY_VERSION = KEY_PRE + "DeveloperConfigEntity_Version";

    private JSONObject q1Config = new JSONObject();

    /**
     * A null entity is not cached; the earlier config stays.
     */
    @Override
    public void init(DeveloperConfigEntity entity) {
        super.init(entity);
        if (entity != null) {
            Q1CacheUtils.setSPreferencesData(SP_KEY_DEVELOPER_CONFIG_ENTITY, entity);
        }
    }

    public String getVersion() {
        return Q1CacheUtils.getSPreferencesData(SP_KEY_DEVELOPER_CONFIG_ENTITY_VERSION, String.class);
    }

    public void setVersion(String version) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_DEVELOPER_CONFIG_ENTITY_VERSION, version);
    }

    /**
     * The SDK's event config (event name to report targets), read when the developer config has no
     * such key.
     */
    public void setQ1Config(JSONObject config) {
        q1Config = config;
        // The log system reports each SDK event to the targets its config names.
        Map<String, Integer> whiteList = LogRepository.getInstance().getDeveloperConfig().getSdkEventWhiteListMap();
        for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
            String event = keys.next();
            whiteList.put(event, config.optInt(event));
        }
    }

    public String getDevValue(String key) {
        return getDevValue(key, "");
    }

    public String getDevValue(String key, String defValue) {
        DeveloperConfigEntity entity = Q1CacheUtils.getSPreferencesData(SP_KEY_DEVELOPER_CONFIG_ENTITY, DeveloperConfigEntity.class);
        if (entity != null && entity.getResult() != null && !TextUtils.isEmpty(entity.getResult().get(key))) {
            return entity.getResult().get(key);
        }
        return q1Config.optString(key, defValue);
    }
}
