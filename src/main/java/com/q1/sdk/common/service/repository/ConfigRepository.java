package com.q1.sdk.common.service.repository;

import android.text.TextUtils;

import com.q1.common.util.GsonUtils;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.constants.SpKeyConstants;
import com.q1.sdk.common.data.ConfigEntity;
import com.q1.sdk.common.service.repository.base.InitAbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;

/**
 * Stores the SDK init config fetched from the server and answers reads from the stored copy. init
 * caches the whole ConfigEntity in preferences through Q1CacheUtils, then stores its extKeys JSON
 * and each key/value pair it contains as separate SpUtils strings. Every getter reads the entity
 * back through getConfigInfo, and when nothing is stored it logs a warning and returns 0 or "".
 * The config version is kept under its own key, apart from the entity.
 */
public class ConfigRepository extends InitAbsRepository<ConfigEntity> {

    private static final String TAG = "SDK配置信息 ";

    /**
     * The prefix keeps these preference keys apart from others, e.g.
     * "ConfigRepository_InitConfigEntity".
     */
    private static final String KEY_PRE = "ConfigRepository_";
    private static final String SP_KEY_INIT_CONFIG_ENTITY = KEY_PRE + "InitConfigEntity";
    private static final String SP_KEY_INIT_CONFIG_ENTITY_VERSION = KEY_PRE + "InitConfigEntity_Version";

    public static final String KEY_NAME_GOOGLE_PLAY_BTN = "GooglePlayBtn";
    public static final String KEY_NAME_WEB_PAGE = "webPage";

    @Override
    public void init(ConfigEntity configEntity) {
        super.init(configEntity);
        // A null entity leaves the previously stored copy in place, so later getters keep
        // returning the older config.
        if (configEntity != null) {
            Q1CacheUtils.setSPreferencesData(SP_KEY_INIT_CONFIG_ENTITY, configEntity);
        }
        if (configEntity != null && configEntity.getResult() != null) {
            saveMemory(configEntity.getResult().getExtKeys());
        }
    }

    private void saveMemory(String extKeys) {
        if (TextUtils.isEmpty(extKeys)) {
            SDKLogger.w(TAG + "extKeys字段为空，直接返回");
            return;
        }
        // The raw JSON is stored before parsing, so it is kept even when parsing then fails.
        savePersistence(SpKeyConstants.SP_NAME_EXT_KEYS, extKeys);
        ConfigEntity.resultBean.extConfigBean extConfigBean = GsonUtils.toBean(extKeys, ConfigEntity.resultBean.extConfigBean.class);
        if (extConfigBean == null) {
            SDKLogger.w(TAG + "extConfigBean为空，extKeys解析失败：" + extKeys);
            return;
        }
        // Items with an empty key or value are logged and skipped without stopping the loop. Each
        // valid pair becomes its own preference entry, so a key equal to an existing preference
        // name replaces that value.
        for (ConfigEntity.resultBean.extConfigBean.itemBean extConfig : extConfigBean.getExtConfig()) {
            if (TextUtils.isEmpty(extConfig.getKey()) || TextUtils.isEmpty(extConfig.getValue())) {
                SDKLogger.w(TAG + "添加扩展字段错误, ext = " + GsonUtils.toJson(extConfig));
                continue;
            }

            savePersistence(extConfig.getKey(), extConfig.getValue());

        }

    }

    private void savePersistence(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            SDKLogger.w(TAG + "添加字段错误");
            return;
        }
        SpUtils.putString(key, value);
    }

    public String getVersion() {
        return Q1CacheUtils.getSPreferencesData(SP_KEY_INIT_CONFIG_ENTITY_VERSION, String.class);
    }

    public void setVersion(String version) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_INIT_CONFIG_ENTITY_VERSION, version);
    }

    /**
     * Reads the stored entity and parses its extKeys again on each call, not the separately stored
     * pairs. The first item whose key equals extKey wins, and every failure path returns "".
     */
    public String getExtKeys(String extKey) {
        ConfigEntity configEntity = Q1CacheUtils.getSPreferencesData(SP_KEY_INIT_CONFIG_ENTITY, ConfigEntity.class);
        if (configEntity == null) {
            SDKLogger.w(TAG + "获取扩展字段失败因为configEntity == null, key = " + extKey);
            return "";
        }
        if (configEntity.getResult() == null) {
            SDKLogger.w(TAG + "获取扩展字段失败因为configEntity.getResult() == null, key = " + extKey);
            return "";
        }
        String extKeys = configEntity.getResult().getExtKeys();
        if (TextUtils.isEmpty(extKeys)) {
            SDKLogger.w(TAG + "获取扩展字段失败因为extKeys为空, key = " + extKey);
            return "";
        }
        ConfigEntity.resultBean.extConfigBean extConfigBean = GsonUtils.toBean(extKeys, ConfigEntity.resultBean.extConfigBean.class);
        if (extConfigBean == null) {
            SDKLogger.w(TAG + "获取扩展字段失败因为extConfigBean为空 extKeys解析失败, key = " + extKey);
            return "";
        }
        // TextUtils.equals matches null to null, so a null extKey finds an item whose key is null.
        for (ConfigEntity.resultBean.extConfigBean.itemBean extConfig : extConfigBean.getExtConfig()) {
            if (TextUtils.equals(extConfig.getKey(), extKey)) {
                return extConfig.getValue();
            }

        }
        SDKLogger.w(TAG + "获取扩展字段失败, key = " + extKey);
        return "";
    }

    /**
     * Reads from storage through Q1CacheUtils on every call; the getters below build on it.
     */
    public synchronized ConfigEntity getConfigInfo() {
        return Q1CacheUtils.getSPreferencesData(SP_KEY_INIT_CONFIG_ENTITY, ConfigEntity.class);
    }

    /**
     * Values for getInternalTest. DEF is also returned when no config, or one without a result,
     * is cached. Otherwise the server's value is returned unchecked.
     */
    public static final int INTERNALTEST_DEF = 0;
    public static final int INTERNALTEST_NOT_FOUND = 1;
    public static final int INTERNALTEST_NOT_IN = 2;
    public static final int INTERNALTEST_IN = 3;

    /**
     * Returns whatever internalTest value the stored result holds.
     */
    public int getInternalTest() {
        ConfigEntity configEntity = getConfigInfo();
        if (configEntity != null && configEntity.getResult() != null) {
            return configEntity.getResult().getInternalTest();
        }else {
            SDKLogger.w(TAG + "configEntity为空，getInternalTest失败");
            return INTERNALTEST_DEF;
        }
    }

    /**
     * Returns 0 when no config, or one without a result, is cached.
     */
    public int getIsPrivacyPolicy() {
        ConfigEntity configEntity = getConfigInfo();
        if (configEntity != null && configEntity.getResult() != null) {
            return configEntity.getResult().getIsPrivacyPolicy();
        }else {
            SDKLogger.w(TAG + "configEntity为空，getIsPrivacyPolicy失败");
            return 0;
        }
    }

    /**
     * Returns "" when no config or no result is stored; otherwise the stored value unchanged.
     */
    public String getProtocalUrl() {
        ConfigEntity configEntity = getConfigInfo();
        if (configEntity != null && configEntity.getResult() != null) {
            return configEntity.getResult().getProtocalUrl();
        }else {
            SDKLogger.w(TAG + "configEntity为空，getProtocalUrl失败");
            return "";
        }
    }

    /**
     * Same fallback as getProtocalUrl: "" when nothing usable is stored.
     */
    public String getPrivacyPolicyprotocalUrl() {
        ConfigEntity configEntity = getConfigInfo();
        if (configEntity != null && configEntity.getResult() != null) {
            return configEntity.getResult().getPrivacyPolicyprotocalUrl();
        }else {
            SDKLogger.w(TAG + "configEntity为空，getPrivacyPolicyprotocalUrl失败");
            return "";
        }
    }
}
