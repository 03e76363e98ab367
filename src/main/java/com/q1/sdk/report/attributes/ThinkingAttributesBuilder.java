/*
 * Collects Thinking user-profile and super-property values in local maps, then sends them to a
 * Thinking reporting strategy on demand. Values are staged first through the setUserAdd,
 * setUserSet, setUserSetOnce and setSetSuperProperties setters, or their JSON variants.
 * addThinking must bind a strategy before the sending methods or getters do anything. The maps are
 * never cleared, so each send passes everything staged so far. Every public method except the
 * getters returns the builder for chaining.
 */
package com.q1.sdk.report.attributes;

import com.q1.common.reporter.ReportRepository;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.sdk.report.platform.thinking.ThinkingStrategy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Thinking 代码方案的 builder
 * 根据申请服务 来生成完整的服务内容
 */
public class ThinkingAttributesBuilder {
    /**
     * Null until addThinking finds a match, and null again if a later addThinking finds none;
     * every sending method and getter checks it first.
     */
    private ThinkingStrategy thinkingStrategy;

    /**
     * Numeric increments per profile key; a repeated key keeps only the last value, it does not
     * sum.
     */
    private final Map<String, Number> userAddMap = new HashMap<>();
    private final Map<String, Object> userSet = new HashMap<>();
    private final Map<String, Object> userSetOnce = new HashMap<>();
    private final Map<String, Object> setSuperProperties = new HashMap<>();

    public ThinkingAttributesBuilder() {

    }

    public ThinkingAttributesBuilder setUserAdd(String key, Number value) {
        userAddMap.put(key, value);
        return this;
    }

    public ThinkingAttributesBuilder setUserSet(String key, Object value) {
        userSet.put(key, value);
        return this;
    }

    /**
     * Keys from the JSON overwrite same-named keys already staged in userSet.
     */
    public ThinkingAttributesBuilder setUserSetJson(String jsonData) {
        jsonPutMap(jsonData, userSet);
        return this;
    }

    public ThinkingAttributesBuilder setUserSetOnce(String key, Object value) {
        userSetOnce.put(key, value);
        return this;
    }

    public ThinkingAttributesBuilder setUserSetOnceJson(String jsonData) {
        jsonPutMap(jsonData, userSetOnce);
        return this;
    }

    public ThinkingAttributesBuilder setSetSuperProperties(String key, Object value) {
        setSuperProperties.put(key, value);
        return this;
    }

    public ThinkingAttributesBuilder setSetSuperPropertiesJson(String jsonData) {
        jsonPutMap(jsonData, setSuperProperties);
        return this;
    }

    /**
     * Replaces any previously bound strategy; an unmatched target leaves the builder unbound so
     * later calls silently do nothing.
     */
    public ThinkingAttributesBuilder addThinking(ReportTarget target) {
        this.thinkingStrategy = findThinkingStrategy(target);
        return this;
    }

    // 吧Json 数据转换为Map 进行数据处理
    private void jsonPutMap(String jsonData, Map<String, Object> chooseMap) {
        try {
            // Parsing happens before any put, so malformed JSON throws here and leaves the target
            // map untouched; the exception is only printed.
            JSONObject jsonObject = new JSONObject(jsonData);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // get keeps the parsed type, so nested objects and arrays are stored as JSONObject
                // or JSONArray values.
                chooseMap.put(key, jsonObject.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one profileIncrement per staged key; a fractional value is truncated by longValue, for
     * example 2.7 is sent as 2.
     */
    public ThinkingAttributesBuilder userAdd() {
        if(thinkingStrategy!=null) {
            for (String key : userAddMap.keySet()) {
                Number value = userAddMap.get(key);
                thinkingStrategy.profileIncrement(key, value.longValue());
            }
        }
        return this;
    }

    public ThinkingAttributesBuilder userSet() {
        // The whole userSet map is wrapped in a new JSONObject and sent in one call, including an
        // empty object when nothing was staged.
        if(thinkingStrategy!=null)thinkingStrategy.profileSet(new JSONObject(userSet));
        return this;
    }

    public ThinkingAttributesBuilder userSetOnce() {
        if(thinkingStrategy!=null) thinkingStrategy.profileSetOnce(new JSONObject(userSetOnce));
        return this;
    }

    public ThinkingAttributesBuilder setSuperProperties() {
        if(thinkingStrategy!=null) thinkingStrategy.registerSuperProperties(new JSONObject(setSuperProperties));
        return this;
    }

    public ThinkingAttributesBuilder clearSuperProperties() {
        if(thinkingStrategy!=null) thinkingStrategy.clearSuperProperties();
        return this;
    }

    public ThinkingAttributesBuilder login(String accountId) {
        if(thinkingStrategy!=null) thinkingStrategy.login(accountId);
        return this;
    }

    public ThinkingAttributesBuilder logout() {
        if(thinkingStrategy!=null) thinkingStrategy.logout();
        return this;
    }


    /**
     * Returns an empty string rather than null when no strategy is bound, so callers cannot tell
     * unbound from an empty id.
     */
    public String getThinkingDistinctId() {
        if(thinkingStrategy == null){
            return "";
        }
        return thinkingStrategy.getDistinctId();
    }

    public String getThinkingDeviceId() {
        if(thinkingStrategy == null){
            return "";
        }
        return thinkingStrategy.getThinkingDeviceId();
    }

    public String getThinkingPresetProperties() {
        if(thinkingStrategy == null){
            return "";
        }
        return thinkingStrategy.getPresetProperties();
    }

    /**
     * Scans the configured strategies in order and returns the first whose target is the same
     * ReportTarget instance and that is a ThinkingStrategy, or null when none qualifies.
     */
    private ThinkingStrategy findThinkingStrategy(ReportTarget target) {
        for (ReportStrategy strategy : ReportRepository.getInstance().getConfig().getReportStrategies()) {
            if(strategy.getReportTarget() == target && strategy instanceof ThinkingStrategy) {
                return ((ThinkingStrategy) strategy);
            }
        }
        return null;
    }

}
