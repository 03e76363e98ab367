package com.q1.sdk.report.platform.thinking;

import java.util.Map;

import org.json.JSONObject;

/**
 * Contract of the analytics facade. In ThinkingStrategy every call is skipped when the SDK never
 * initialised. Getters then return "" or an empty JSONObject, never null. The String overloads
 * parse JSON first; a parse error is only printed and nothing is sent. The key/value overloads
 * wrap the pair in a one-entry object and then take the same path as the JSONObject overload.
 */
public interface ThinkingFun {

    /**
     * 获取访客 ID
     *
     * @return 返回访客 ID
     */
    String getDistinctId();

    /**
     * 获取 Thinking 唯一设备标识
     *
     * @return 返回设备 ID
     */
    String getThinkingDeviceId();

    /**
     * 获取预置属性
     *
     * @return 返回预置属性
     */
    String getPresetProperties();

    /**
     * 登录到数数并设置账号ID
     *
     * @param loginId 账号ID
     */
    void login(String loginId);

    /**
     * 退出到数数并重置 AccountId及DistinctId
     */
    void logout();

    /**
     * 用户属性设置
     *
     * @param key   标签名称
     * @param value 标签值
     */
    void profileSet(String key, Object value);

    /**
     * 用户属性设置
     *
     * @param properties 数据
     */
    void profileSet(Map<String, Object> properties);

    /**
     * 用户属性设置
     *
     * @param properties 数据
     */
    void profileSet(JSONObject properties);

    /**
     * 用户属性设置
     *
     * @param json 数据
     */
    void profileSet(String json);

    /**
     * 用户属性只设置一次
     *
     * @param key   标签名称
     * @param value 标签值
     */
    void profileSetOnce(String key, Object value);

    /**
     * 用户属性设置
     *
     * @param properties 数据
     */
    void profileSetOnce(Map<String, Object> properties);

    /**
     * 用户属性设置
     *
     * @param properties 数据
     */
    void profileSetOnce(JSONObject properties);

    /**
     * 用户属性只设置一次
     *
     * @param json 数据
     */
    void profileSetOnce(String json);

    /**
     * 数值属性累加
     *
     * @param key   标签名称
     * @param value 数字数值
     */
    void profileIncrement(String key, long value);

    /**
     * 数组属性
     *
     * @param key   标签名称
     * @param value 单个标签值
     */
    void profileAppend(String key, Object value);

    /**
     * 注册公共属性
     *
     * @param key   标签key
     * @param value 标签value
     */
    void registerSuperProperties(String key, Object value);

    /**
     * 注册公共属性
     *
     * @param properties 数据
     */
    void registerSuperProperties(Map<String, Object> properties);

    /**
     * 注册公共属性
     *
     * @param properties 数据
     */
    void registerSuperProperties(JSONObject properties);

    /**
     * 注册公共属性
     *
     * @param json 数据
     */
    void registerSuperProperties(String json);

    /**
     * 删除单个公共属性
     */
    void unsetSuperProperty(String name);

    /**
     * 清除所有公共属性
     */
    void clearSuperProperties();

    /**
     * 获取当前的所有公共属性
     *
     * @return 所有公共属性
     */
    JSONObject getSuperProperties();
}
