/*
 * Connects the reporting framework's ReportStrategy to the ThinkingData SDK and gives the
 * ThinkingFun user and super-property operations. The constructor runs init. If appId or serverUrl
 * is empty, init stops before the SDK instance is created, so the field stays null. Every public
 * method then passes through checkInit and turns into a no-op, returns "", returns an empty
 * JSONObject, or returns response code -1. A full init configures the SDK, registers static and
 * dynamic super properties and auto-tracking, sends an init-success event and sets the locale user
 * properties. The String, key-value and Map overloads each convert their input to a JSONObject and
 * delegate to the JSONObject variant, which does the check and the SDK call.
 */
package com.q1.sdk.report.platform.thinking;

import android.content.Context;
import android.text.TextUtils;

import cn.thinkingdata.analytics.TDAnalytics;
import cn.thinkingdata.analytics.TDConfig;
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.StrategyResponse;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.ChannelType;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.net.DnsHelper;
import com.q1.sdk.common.utils.MediaDrmIdUtils;
import com.q1.sdk.common.utils.MetaUtils;
import com.q1.sdk.report.config.InitConfig;
import com.q1.sdk.report.constants.EventEnums;
import com.q1.sdk.report.data.ReportData;
import com.q1.sdk.report.utils.ReportSpUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ThinkingStrategy extends Q1Object.Q1ReportObject implements ReportStrategy, ThinkingFun {

    /**
     * Null until initThinkingSDK runs. checkInit tests this field before any SDK call.
     */
    private ThinkingAnalyticsSDK thinkingAnalyticsSDK;

    /**
     * Kept after init because setAdjustBackTo reads it again on every login.
     */
    private InitConfig mConfig;

    /**
     * 构造函数
     *
     * @param context context
     */
    public ThinkingStrategy(Context context, InitConfig config) {
        init(context, config);
    }

    /**
     * 初始化
     */
    public void init(Context context, InitConfig config) {
        mConfig = config;
        // A missing value leaves thinkingAnalyticsSDK null, and no events or profile calls are
        // sent afterwards.
        if (TextUtils.isEmpty(mConfig.appId) || TextUtils.isEmpty(mConfig.serverUrl)) {
            SDKLogger.e(getInstanceFrom() + "数数初始化失败:Q1_BC_THINKING_APPID或Q1_BC_THINKING_URL未配置");
            return;
        }
        // The SDK instance must exist before reportInitSuc and setLanguageAndCountry run, because
        // both use it.
        initThinkingSDK(context);
        SDKLogger.d(getInstanceFrom() + "[数数初始化成功]");
        //上报数数初始化成功
        reportInitSuc();
        setLanguageAndCountry();
    }

    private void initThinkingSDK(Context context) {
        TDConfig tdConfig = TDConfig.getInstance(context, mConfig.appId, mConfig.serverUrl);
        // Debug mode turns on if either the global debug flag or the stored ThinkingData debug
        // flag is set. Otherwise the SDK log is switched off explicitly.
        if (CommonConfig.isDebug() || ReportSpUtils.thinkingDebug()) {
            tdConfig.setMode(TDConfig.ModeEnum.DEBUG);
            TDAnalytics.enableLog(true);
        } else {
            TDAnalytics.enableLog(false);
        }
        //设置dns配置
        if (DnsHelper.isOpenDns(context)) {
            // The three DNS services are passed in this order. The switch to custom DNS is also
            // logged as an event by reportDNS.
            List<TDConfig.TDDNSService> dnsServices = new ArrayList<>();
            dnsServices.add(TDConfig.TDDNSService.CLOUD_FLARE);
            dnsServices.add(TDConfig.TDDNSService.CLOUD_GOOGLE);
            dnsServices.add(TDConfig.TDDNSService.CLOUD_ALI);

            tdConfig.enableDNSService(dnsServices);
            SDKLogger.d("开启数数dns");
            reportDNS(mConfig.appId, mConfig.serverUrl);
        }

        thinkingAnalyticsSDK = ThinkingAnalyticsSDK.sharedInstance(tdConfig);

        // Only a distinctIdSetting of exactly "1" together with a non-empty uuid replaces the
        // SDK's own visitor ID with the uuid.
        if (TextUtils.equals(mConfig.distinctIdSetting, "1") && !TextUtils.isEmpty(AppParameter.uuid())) {
            //用户自定义ID模式设置distinctID
            thinkingAnalyticsSDK.identify(AppParameter.uuid());
        }
        // These static properties are computed once, at init time. Later changes to channel, uuid
        // and the like are not reflected unless registerSuperProperties is called.
        thinkingAnalyticsSDK.setSuperProperties(getStaticPublicProperties());
        //注册动态公共属性
        thinkingAnalyticsSDK.setDynamicSuperPropertiesTracker(new ThinkingAnalyticsSDK.DynamicSuperPropertiesTracker() {
            @Override
            public JSONObject getDynamicSuperProperties() {
                // The SDK calls this tracker when it records events. Each call gets a new object
                // from the subclass, and gaid and calibrateTime are added to it. A JSONException
                // only prints, and the partly filled object is still returned.
                JSONObject dynamicProperties = getDynamicProperties();
                try {
                    dynamicProperties.put("gaid", AppParameter.getGoogleId());
                    dynamicProperties.put("calibrateTime", ReportData.isCalibrateTime());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return dynamicProperties;
            }
        });
        // Enables automatic install, start, end and crash events.
        List<ThinkingAnalyticsSDK.AutoTrackEventType> autoTrackEventTypeList = new ArrayList<>();
        autoTrackEventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
        autoTrackEventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
        autoTrackEventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
        autoTrackEventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
        thinkingAnalyticsSDK.enableAutoTrack(autoTrackEventTypeList);
        // Also runs again after each login, so the sharing setting is applied to the newly
        // logged-in account.
        setAdjustBackTo();
    }

    private void setAdjustBackTo(){
        if (mConfig.adjustBackTo){
            // 开启与 Adjust 的第三方数据共享
            thinkingAnalyticsSDK.enableThirdPartySharing(4);
        }
    }

    /**
     * Reads the default Locale each time it runs. For example, a zh_CN device sends language "zh"
     * and country "CN". It runs at init and after each login, and goes through profileSet, so a
     * failed init means nothing is sent.
     */
    private void setLanguageAndCountry(){
        JSONObject properties = new JSONObject();
        try {
            properties.put("latest_language_code",Locale.getDefault().getLanguage());
            properties.put("latest_country_code",Locale.getDefault().getCountry());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        profileSet(properties);

    }

    /**
     * Sends only the last six characters of appId, so appId needs at least six characters. The URL
     * is reduced to its host by getDomain.
     */
    private void reportInitSuc() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("thinking_appid", mConfig.appId.substring(mConfig.appId.length()-6));
            jsonObject.put("thinking_server_url", getDomain(mConfig.serverUrl));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        thinkingAnalyticsSDK.track(EventEnums.thinking_init_suc.getEventName(), jsonObject);
    }

    private static Object getDomain(String url) {
        String host = url;
        try {
            host = URI.create(url).getAuthority();
            if (host.contains(PREFIX)) {
                // Pattern.quote is needed because split takes a regex, and the unquoted "." would
                // match any character.
                String[] split = host.split(Pattern.quote(PREFIX));
                host = split[split.length - 1];
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return host;
    }

    /**
     * Only used by the static getDomain method.
     */
    private final static String PREFIX = "www.";

    /**
     * 设置公共属性
     */
    private JSONObject getStaticPublicProperties() {
        // Any JSONException stops the filling at that key. The object holds the keys set so far
        // and is still returned.
        final JSONObject properties = new JSONObject();
        try {

            properties.put("channel_type", CommonConfig.getChannelType());
            properties.put("channel", ChannelType.code2Tag(CommonConfig.getChannelType()));
            properties.put("appid", MetaUtils.appId());
            // pid is concatenated with "", so it is always sent as a string.
            properties.put("pid", MetaUtils.pid() + "");
            properties.put("area_id", AppParameter.getEnvironment() + 100);
            properties.put("uuid", AppParameter.uuid());
            properties.put("sdk_version", AppParameter.getVersion());
            properties.put("drmid", MediaDrmIdUtils.getDrmId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return properties;
    }

    /**
     * Called on the SDK's tracker for events. The caller puts more keys into the result, so it
     * must return a non-null, writable JSONObject.
     */
    protected abstract JSONObject getDynamicProperties();

    @Override
    public StrategyResponse report(ReportRequest reportRequest) {
        // Without an SDK instance, the event is dropped and the caller gets code -1.
        if (!checkInit("report 上报事件" + reportRequest.getAction())) {
            return new StrategyResponse.StrategiesResponseBuilder()
                    .code(-1)
                    .msg("thinkingAnalyticsSDK为空，请检查是否初始化及数数参数")
                    .build();
        }
        final String eventName = reportRequest.getAction();
        HashMap<String, Object> hashMap = new HashMap<>();
        // Ext values are added after params, so when a key appears in both, the ext value wins.
        // For example, "level" set to 3 in params and 5 in ext is sent as 5.
        hashMap.putAll(reportRequest.getParamsMaps());
        hashMap.putAll(reportRequest.getReportExtMaps());
        JSONObject jsonObject = new JSONObject(hashMap);
        String instanceFrom = getInstanceFrom();
        SDKLogger.d("【" + instanceFrom + "】" + "thinking eventName: " + eventName + "  thinking properties: " + jsonObject);
        // Events carry the time the request was created, not the time of this call, and use the
        // device's default time zone.
        thinkingAnalyticsSDK.track(eventName, jsonObject, new Date(reportRequest.getCreateTimeMillis()),
                TimeZone.getDefault());

        // Code 0 only means the event was handed to the SDK, not that it was delivered.
        return new StrategyResponse.StrategiesResponseBuilder().code(0).build();
    }

    @Override
    public String getDistinctId() {
        // Returns "" rather than null both when the SDK is missing and when its ID is empty.
        if (!checkInit("getDistinctId 获取访客id")) {
            return "";
        }
        String distinctId = thinkingAnalyticsSDK.getDistinctId();
        SDKLogger.d("getDistinctId 获取访客id结果：" + distinctId);
        if (TextUtils.isEmpty(distinctId)) {
            return "";
        }
        return distinctId;
    }

    @Override
    public String getThinkingDeviceId() {
        if (!checkInit("getThinkingDeviceId 获取设备id")) {
            return "";
        }
        String deviceId = thinkingAnalyticsSDK.getDeviceId();
        SDKLogger.d("getThinkingDeviceId 获取设备id结果：" + deviceId);
        if (TextUtils.isEmpty(deviceId)) {
            return "";
        }
        return deviceId;
    }

    @Override
    public String getPresetProperties() {
        String presetProperties = "";
        // When initialized, returns the SDK's event preset properties as a JSON string. Otherwise
        // it returns "".
        if (checkInit("getPresetProperties 获取预置属性")) {
            presetProperties = thinkingAnalyticsSDK.getPresetProperties().toEventPresetProperties().toString();
        }
        SDKLogger.d("getPresetProperties 获取预置属性结果：" + presetProperties);
        if (TextUtils.isEmpty(presetProperties)) {
            return "";
        }
        return presetProperties;
    }

    /**
     * 登陆到数数并设置账号ID
     *
     * @param loginId 账号ID
     */
    @Override
    public void login(String loginId) {
        // The SDK login comes first. Adjust sharing and the locale user properties are then
        // applied again so they attach to the new account.
        if (checkInit("login 设置账号id：" + loginId)) {
            SDKLogger.d("thinking login id: " + loginId);
            thinkingAnalyticsSDK.login(loginId);
            setAdjustBackTo();
            setLanguageAndCountry();

        }
    }

    /**
     * 退出到数数并重置 AccountId及DistinctId
     */
    @Override
    public void logout() {
        if (checkInit("logout 退出")) {
            // Unlike login, this re-applies no settings after the SDK logout.
            thinkingAnalyticsSDK.logout();
        }
    }

    /**
     * 数组属性追加
     *
     * @param key   标签名称
     * @param value 单个标签值
     */
    @Override
    public void profileAppend(final String key, final Object value) {
        if (checkInit("profileAppend :" + key + "==" + value)) {
            JSONObject jsonObject = new JSONObject();
            try {
                // putOpt skips a null key or a null value, in which case user_append receives an
                // empty object.
                jsonObject.putOpt(key, value);
                thinkingAnalyticsSDK.user_append(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 数值属性累加
     *
     * @param key   标签名称
     * @param value 数字数值
     */
    @Override
    public void profileIncrement(final String key, final long value) {
        if (checkInit("profileIncrement :" + key + "==" + value)) {
            // The value is passed as a long, so a negative value decreases the property.
            thinkingAnalyticsSDK.user_add(key, value);
        }
    }

    /**
     * 用户属性设置
     *
     * @param json 数据（json string）
     */
    @Override
    public void profileSet(String json) {
        try {
            // Text that is not valid JSON only prints the exception, and nothing is sent.
            JSONObject properties = new JSONObject(json);
            profileSet(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void profileSet(String key, Object value) {
        try {
            JSONObject properties = new JSONObject();
            // In org.json, a null value removes the key, which leaves an empty object to send. A
            // null key throws JSONException, which is caught here.
            properties.put(key, value);
            profileSet(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void profileSet(Map<String, Object> properties) {
        // A Map key of null makes JSONObject construction fail, and that exception is not caught
        // here.
        JSONObject jsonObject = new JSONObject(properties);
        profileSet(jsonObject);
    }

    @Override
    public void profileSet(JSONObject properties) {
        // All profileSet overloads end here, so this is the one place where the init check and the
        // SDK call happen.
        if (checkInit("profileSet " + properties.toString())) {
            thinkingAnalyticsSDK.user_set(properties);
        }
    }

    /**
     * 用户属性只设置一次
     *
     * @param json 数据（json string）
     */
    @Override
    public void profileSetOnce(String json) {
        try {
            // Invalid JSON only prints the exception, and no set-once update is sent.
            JSONObject properties = new JSONObject(json);
            profileSetOnce(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void profileSetOnce(String key, Object value) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(key, value);
            profileSetOnce(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void profileSetOnce(Map<String, Object> properties) {
        // Converted the same way as profileSet before being sent through the JSONObject variant.
        JSONObject jsonObject = new JSONObject(properties);
        profileSetOnce(jsonObject);
    }

    @Override
    public void profileSetOnce(JSONObject properties) {
        if (checkInit("profileSetOnce " + properties.toString())) {
            // user_setOnce keeps any value the user property already has.
            thinkingAnalyticsSDK.user_setOnce(properties);
        }
    }

    /**
     * 注册公共属性
     *
     * @param json 数据（json string）
     */
    @Override
    public void registerSuperProperties(String json) {
        try {
            // A JSON parse failure only prints the exception, and the super properties are left as
            // they were.
            JSONObject properties = new JSONObject(json);
            registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册公共属性
     *
     * @param key   标签key
     * @param value 标签value
     */
    @Override
    public void registerSuperProperties(String key, Object value) {
        try {
            JSONObject properties = new JSONObject();
            // In org.json, a null value removes the key, so an empty object is registered.
            properties.put(key, value);
            registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerSuperProperties(Map<String, Object> properties) {
        JSONObject jsonObject = new JSONObject(properties);
        registerSuperProperties(jsonObject);
    }

    @Override
    public void registerSuperProperties(JSONObject properties) {
        if (checkInit("registerSuperProperties " + properties.toString())) {
            try {
                // Any exception from the SDK here is caught and printed instead of reaching the
                // caller.
                thinkingAnalyticsSDK.setSuperProperties(properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除单个公共属性
     */
    @Override
    public void unsetSuperProperty(String name) {
        // Removes one super property that was set through setSuperProperties. Dynamic properties
        // come from the tracker and are not affected.
        if (checkInit("unsetSuperProperty " + name)) {
            thinkingAnalyticsSDK.unsetSuperProperty(name);
        }

    }

    /**
     * 清除所有公共属性
     */
    @Override
    public void clearSuperProperties() {
        if (checkInit("clearSuperProperties ")) {
            thinkingAnalyticsSDK.clearSuperProperties();
        }
    }

    /**
     * 获取当前的所有公共属性
     *
     * @return 所有公共属性
     */
    @Override
    public JSONObject getSuperProperties() {
        if (checkInit("getSuperProperties")) {
            return thinkingAnalyticsSDK.getSuperProperties();
        }
        // Returns a new empty object instead of null when uninitialized, so callers can read it
        // without a null check.
        return new JSONObject();
    }


    /**
     * Callers build the tag string before the check, even when it fails. The failure is logged at
     * info level with the config keys that must be set, and success is logged at debug level.
     */
    private boolean checkInit(String tag) {
        if (thinkingAnalyticsSDK == null) {
            SDKLogger.i(getInstanceFrom() + "数数初始化失败:Q1_BC_THINKING_APPID或Q1_BC_THINKING_URL未配置");
            return false;
        }
        SDKLogger.d(getInstanceFrom() + "数数调用：" + tag);
        return true;
    }

    /**
     * Maps the subclass's report target to the log prefix "sdk" or "game", and to an empty string
     * for any other target.
     */
    private String getInstanceFrom() {
        ReportTarget reportTarget = getReportTarget();
        if (ReportTarget.THINKING_SDK.equals(reportTarget)) {
            return "sdk";
        } else if (ReportTarget.THINKING_GAME.equals(reportTarget)) {
            return "game";
        }
        return "";
    }

    private void reportDNS(String appid, String serverUrl) {
        // Needs appId to have at least six characters. The event goes through Q1Logger to the
        // BC_START and THINKING_SDK targets for both subclasses, and thinkProgram records which
        // one sent it.
        String shortAppId = appid.substring(appid.length() - 6);
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action(EventEnums.openDNSThinking.getEventName())
                .target(ReportTarget.BC_START, ReportTarget.THINKING_SDK)
                .ext("thinking_appid", shortAppId)
                .ext("thinking_server_url", getDomain(serverUrl))
                .ext("thinking_version", "3.2.2")
                .ext("thinkProgram",getInstanceFrom())
                .track();
    }

}
