/*
 * Game-facing reporting entry point made of static methods that share static callbacks and the
 * GameDataManager singleton. Event methods set a fixed action on an EventParams, or build a new
 * one. trackStartEvent, trackUserEvent or trackBcEvent then merge its extras, save game data, log
 * it through Q1Logger or SDKReporterUtils, forward it to the third-party BCReportCallback, run
 * BcReportEventCheck and clean up the saved data. Role and profile methods instead drive
 * ReportManager's Thinking attributes builder on the THINKING_GAME target to link accounts and to
 * set, set-once or add user properties. init keeps the context and passes it to
 * ReportManager.reportInit.
 */
package com.q1.sdk.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.TimeUtils;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.JSONObjectUtils;
import com.q1.sdk.common.utils.MetaUtils;
import com.q1.sdk.report.constants.EventEnums;
import com.q1.sdk.report.data.EventParams;
import com.q1.sdk.report.data.GameData;
import com.q1.sdk.report.data.GameDataManager;
import com.q1.sdk.report.ext.FeedBackCallback;
import com.q1.sdk.report.ext.FirebaseTokenCallback;
import com.q1.sdk.report.ext.RoleLoginCallback;
import com.q1.sdk.report.stand.LoginStand;
import com.q1.sdk.report.utils.ReportSpUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 游戏接入上报接口
 * com.q1.sdk.report.ReportApi
 */
public class ReportApi extends Q1Object.Q1ReportObject {

    private static Context mContext;
    /**
     * Read by loginInternal and by BcReportEventCheck to get the push token; while it is null an
     * empty token is reported.
     */
    public static FirebaseTokenCallback firebaseTokenCallback;
    /**
     * Called by BcReportEventCheck for each event whose action is "login", after the sdkConPush
     * event has been sent.
     */
    public static RoleLoginCallback roleLoginCallback;
    /**
     * Target of the three trackThird* forwarders below; each of them does nothing while this is
     * null.
     */
    private static BCReportCallback bcReportCallback;
    /**
     * Receives the extras of events whose action is "feedback", through BcReportEventCheck.
     */
    public static FeedBackCallback feedBackCallback;

    /**
     * 初始化上报
     *
     * @param context
     */
    public static void init(Context context) {
        mContext = context;
        com.q1.sdk.report.ReportManager.getInstance().reportInit(context);
    }

    /**
     * 获取 Firebase的token
     *
     * @param callback
     */
    public static void setFirebaseTokenCallback(FirebaseTokenCallback callback) {
        firebaseTokenCallback = callback;
    }

    /**
     * 角色登录事件回调
     *
     * @param callback
     */
    public static void setRoleLoginCallback(RoleLoginCallback callback) {
        roleLoginCallback = callback;
    }

    /**
     * 设置第三方的回调
     *
     * @param callback
     */
    public static void setBcReportCallback(final BCReportCallback callback) {
        // Each setter replaces the previous callback; passing null here stops all third-party
        // forwarding, because the forwarders check for null.
        bcReportCallback = callback;
    }

    public static void setFeedBackCallback(FeedBackCallback callback) {
        feedBackCallback = callback;
    }

    /**
     * Called from trackUserEvent, and from trackBcEvent for enums flagged isBcUser.
     */
    public static void trackThirdUserEvent(EventParams eventParams) {
        if (bcReportCallback != null) {
            bcReportCallback.trackThirdUserEvent(eventParams);
        }
    }

    /**
     * Called from trackStartEvent, and from trackBcEvent for enums flagged isBcStart.
     */
    public static void trackThirdStartEvent(EventParams eventParams) {
        if (bcReportCallback != null) {
            bcReportCallback.trackThirdStartEvent(eventParams);
        }
    }

    public static void trackThirdTrackEvent(EventParams eventParams) {
        if (bcReportCallback != null) {
            bcReportCallback.trackThirdTrackEvent(eventParams);
        }
    }

    /**
     * 上报 Feed Back事件
     *
     * @param props
     */
    public static void trackFeedBack(Map<String, Object> props) {
        // Feedback goes through the start pipeline, so BcReportEventCheck also hands these props
        // to feedBackCallback.
        trackStartEvent(new EventParams.Builder()
                .action("feedback")
                .extras(props)
                .build()
        );
    }

    /**
     * 上报更新开始事件
     */
    public static void trackUpdateBegin(String extra) {
        // The String and Map overloads differ only in where the data lands: extra is a raw string
        // that trackStartEvent decomposes, while extras is merged in after it.
        trackStartEvent(new EventParams.Builder()
                .action("updateBegin")
                .extra(extra)
                .build()
        );
    }

    /**
     * 上报更新开始事件
     */
    public static void trackUpdateBegin(Map<String, Object> props) {
        trackStartEvent(new EventParams.Builder()
                .action("updateBegin")
                .extras(props)
                .build()
        );
    }

    /**
     * 上报更新结束事件
     */
    public static void trackUpdateEnd(String extra) {
        trackStartEvent(new EventParams.Builder()
                .action("updateEnd")
                .extra(extra)
                .build()
        );
    }

    /**
     * 上报更新结束事件
     */
    public static void trackUpdateEnd(Map<String, Object> props) {
        trackStartEvent(new EventParams.Builder()
                .action("updateEnd")
                .extras(props)
                .build()
        );
    }

    /**
     * 上报更新错误事件
     */
    public static void trackUpdateError(String extra) {
        trackStartEvent(new EventParams.Builder()
                .action("updateError")
                .extra(extra)
                .build()
        );
    }

    /**
     * 上报更新错误事件
     */
    public static void trackUpdateError(Map<String, Object> props) {
        trackStartEvent(new EventParams.Builder()
                .action("updateError")
                .extras(props)
                .build()
        );
    }


    /**
     * 上报游戏登录事件
     */
    public static void trackUserLogin(EventParams eventParams) {
        // Overwrites the action on the caller's EventParams object, so an object reused later
        // still carries "userLogin".
        eventParams.setAction("userLogin");
        trackUserEvent(eventParams);
    }

    /**
     * 上报游戏登录失败事件
     */
    public static void trackUserLoginError(EventParams eventParams) {
        eventParams.setAction("userLoginError");
        trackUserEvent(eventParams);
    }

    /**
     * 上报游戏分区事件
     */
    public static void trackSelectServer(EventParams eventParams) {
        eventParams.setAction("selectServer");
        trackUserEvent(eventParams);
    }

    /**
     * 上报游戏创建角色事件
     */
    public static void trackCreateRole(EventParams eventParams) {
        // The action sent for role creation is "create", not "createRole".
        eventParams.setAction("create");
        trackUserEvent(eventParams);
    }

    /**
     * 上报游戏选择角色事件
     */
    public static void trackSelectRole(EventParams eventParams) {
        eventParams.setAction("selectActor");
        trackUserEvent(eventParams);
    }

    /**
     * 上报角色登录失败事件
     */
    public static void trackRoleLoginError(EventParams eventParams) {
        eventParams.setAction("loginError");
        trackUserEvent(eventParams);
    }

    /**
     * 上报 登录事件
     *
     * @param eventParams
     */
    public static void trackRoleLogin(EventParams eventParams) {
        // The "login" action makes BcReportEventCheck mark the role as logged in, send the
        // push-token event and call roleLoginCallback.
        eventParams.setAction("login");
        trackUserEvent(eventParams);
    }

    /**
     * 上报 登出事件
     *
     * @param eventParams
     */
    public static void trackRoleLogout(EventParams eventParams) {
        // The "logout" action makes BcReportEventCheck clear the online and role login flags.
        eventParams.setAction("logout");
        trackUserEvent(eventParams);
    }


    /**
     * 上报 升级事件
     *
     * @param eventParams
     */
    public static void trackLevelUp(EventParams eventParams) {
        eventParams.setAction("upgrade");
        trackUserEvent(eventParams);
    }


    public static void trackStartEvent(EventParams eventParams) {
        // Keys parsed from the extra string are added first. putAll then lets an extras entry
        // override a parsed key of the same name, so this relies on decomposeExtra returning a
        // mutable map.
        Map<String, Object> exts = ReportUtils.decomposeExtra(eventParams.getExtra());
        exts.putAll(eventParams.getExtras());

        // saveIfNeed and cleanIfNeed bracket the logging, third-party forwarding and
        // BcReportEventCheck, so those steps all run between the two calls.
        GameDataManager.getInstance().saveIfNeed(eventParams);
        // Start events are logged to both the BC_START and THINKING_SDK targets in a single
        // Q1Logger call.
        Q1Logger
                .builder(ReportFrom.FROM_GAME, getTag())
                .action(eventParams.getAction())
                .params(eventParams.getProperties())
                .ext(exts)
                .target(ReportTarget.BC_START, ReportTarget.THINKING_SDK)
                .track();
        trackThirdStartEvent(eventParams);
        BcReportEventCheck.checkEvent(eventParams);
        GameDataManager.getInstance().cleanIfNeed(eventParams);
    }

    /**
     * Same pipeline as trackStartEvent, except that the Q1Logger target is BC_USER and the user
     * hook is the one forwarded to.
     */
    public static void trackUserEvent(EventParams eventParams) {
        Map<String, Object> exts = ReportUtils.decomposeExtra(eventParams.getExtra());
        exts.putAll(eventParams.getExtras());

        GameDataManager.getInstance().saveIfNeed(eventParams);
        Q1Logger
                .builder(ReportFrom.FROM_GAME, getTag())
                .action(eventParams.getAction())
                .params(eventParams.getProperties())
                .ext(exts)
                .target(ReportTarget.BC_USER, ReportTarget.THINKING_SDK)
                .track();
        trackThirdUserEvent(eventParams);
        BcReportEventCheck.checkEvent(eventParams);
        GameDataManager.getInstance().cleanIfNeed(eventParams);
    }

    /**
     * 获取 THINKING_DISTINCTED_ID
     *
     * @return
     */
    public static String getThinkingDistinctId() {
        // Each of the three getters reads its value from the THINKING_GAME instance through
        // ReportManager's attributes builder.
        return ReportManager.getInstance().thinkingAttributesBuilder()
                .addThinking(ReportTarget.THINKING_GAME)
                .getThinkingDistinctId();
    }

    /**
     * 获取 THINKING_DEVICE_ID
     *
     * @return
     */
    public static String getThinkingDeviceId() {
        return ReportManager.getInstance().thinkingAttributesBuilder()
                .addThinking(ReportTarget.THINKING_GAME)
                .getThinkingDeviceId();
    }


    /**
     * 获取PRESET_PROPERTIES
     *
     * @return
     */
    public static String getPresetProperties() {

        return ReportManager.getInstance().thinkingAttributesBuilder()
                .addThinking(ReportTarget.THINKING_GAME)
                .getThinkingPresetProperties();
    }

    /**
     * Shared by both createRole and roleLogin. It links the Thinking account, reports the push
     * token with the distinct and account ids through sdkConPush, and stores the token as the
     * fcm_token user property.
     */
    private static void loginInternal(GameData data) {
        // The default account id is the app id, then "_100_", then the role id; app id 1001 and
        // role id 42 give "1001_100_42". A non-empty login id replaces it entirely.
        String accountId = MetaUtils.appId() + "_100_" + data.getRoleId();
        if (!TextUtils.isEmpty(data.getLoginId())) {
            accountId = data.getLoginId();
        }
        //TA SDK: 关联账号
        ReportManager.getInstance().thinkingAttributesBuilder().addThinking(ReportTarget.THINKING_GAME).login(accountId);

        String fbToken = "";
        if (firebaseTokenCallback != null){
            fbToken = firebaseTokenCallback.getFirebaseToken();
        }
        // The distinct id is read only after login(accountId) has been called on the same target.
        String thinkId = ReportManager.getInstance().thinkingAttributesBuilder().addThinking(ReportTarget.THINKING_GAME).getThinkingDistinctId();
        Map<String, Object> tokenParams = new HashMap<>();
        tokenParams.put("firebaseToken", fbToken);
        tokenParams.put("gameThinkingDistinctID", thinkId);
        tokenParams.put("gameThinkingAccountID", accountId);
        SDKReporterUtils.track(EventEnums.sdkConPush, tokenParams, getTag());

        // fcm_token is written even when it is empty, which happens when no token callback is
        // registered.
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSet("fcm_token", fbToken)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }

    /**
     * 创建角色
     *
     * @param data
     */
    public static void createRole(GameData data) {
        // The role is saved first, so later calls such as updateName, levelUp and vipLevelUp read
        // their old values from this role.
        GameDataManager.getInstance().save(data);
        loginInternal(data);
        // create_role goes only to THINKING_GAME through track, after loginInternal has linked the
        // account; it does not pass through BcReportEventCheck.
        track("create_role", ParamsHelper.createParams("create_time", TimeUtils.currentTime()));
        // An empty roleId, or an empty or non-numeric gameUserId, is reported as 0; a non-empty
        // roleId must parse as a long, or Long.parseLong throws, the properties below are not
        // sent, and create_role has already gone out.
        String roleId = data.getRoleId(), gameUserId = data.getGameUserId();
        // TA SDK: 用户属性首次值，用户累加属性
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserAdd("total_pay", data.getTotalRevenue())
                .setUserSetOnce("first_pid", MetaUtils.pid())
                .setUserSetOnce("first_server_id", data.getServerId())
                .setUserSetOnce("first_server_name", data.getServerName())
                .setUserSetOnce("first_role_id", TextUtils.isEmpty(roleId) ? 0 : Long.parseLong(roleId))
                .setUserSetOnce("first_create_time", TimeUtils.currentTime())
                .setUserSetOnce("first_area_id", AppParameter.getEnvironment() + 100)
                .setUserSetOnce("first_user_id", TextUtils.isEmpty(gameUserId) || !TextUtils.isDigitsOnly(gameUserId) ? 0 : Long.parseLong(gameUserId))
                .setUserSetOnce("first_user", LoginStand.getUserId())
                .setUserSetOnce("first_game_id", MetaUtils.appId())
                .setUserSetOnce("first_radid", MetaUtils.radid())
                .setUserSetOnce("first_rsid", MetaUtils.rsid())
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce()
                .userAdd();
    }

    /**
     * 角色登录
     *
     * @param data
     */
    public static void roleLogin(GameData data) {
        // Same order as createRole: save, link the account, send the event, then overwrite the
        // latest_* properties and add 1 to total_login. track("login") reaches only THINKING_GAME,
        // so BcReportEventCheck's login flags are set by trackRoleLogin, not here.
        GameDataManager.getInstance().save(data);
        loginInternal(data);
        track("login");
        // TA SDK: 用户属性覆盖值
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSet("latest_role_name", data.getRoleName())
                .setUserSet("latest_level", data.getRoleLevel())
                .setUserSet("latest_vip_level", data.getVipLevel())
                .setUserSet("latest_login_time", TimeUtils.currentTime())
                .setUserSet("latest_uuid", AppParameter.uuid())
                .setUserSet("latest_server_id", data.getServerId())
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
        // TA SDK: 用户累计属性
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserAdd("total_login", 1)
                .addThinking(ReportTarget.THINKING_GAME)
                .userAdd();
    }

    /**
     * Overload without a login id; the null makes the full overload skip builder.loginId.
     */
    public static void createRole(int serverId, String serverName, double roleId, String roleName, int roleLevel,
                                  int vipLevel, int totalRevenue, int gameUserId, String deviceId) {
        createRole(null, serverId, serverName, roleId, roleName, roleLevel, vipLevel, totalRevenue, gameUserId, deviceId);
    }

    public static void createRole(String loginId, int serverId, String serverName, double roleId, String roleName, int roleLevel,
                                  int vipLevel, int totalRevenue, int gameUserId, String deviceId) {
        // gameUserId is turned into a string, so createRole(GameData) passes the digits-only check
        // for non-negative values. A negative id such as -5 fails that check and is reported as
        // first_user_id 0.
        EventParams.Builder builder = new EventParams.Builder()
                .serverId(serverId)
                .serverName(serverName)
                .roleName(roleName)
                .roleLevel(roleLevel)
                .vipLevel(vipLevel)
                .totalRevenue(totalRevenue)
                .gameUserId("" + gameUserId)
                .userId(deviceId);

        if (loginId != null){
            builder.loginId(loginId);
        }
        // roleId arrives as a double and is truncated toward zero through BigDecimal: 12.9 gives
        // 12, and 123456789.0 gives 123456789. When BigDecimal rejects the value, as it does for
        // NaN or infinity, the catch leaves it at 0.
        long roleIdL = 0;
        try {
            roleIdL = new BigDecimal(roleId).longValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stored as a decimal string, which createRole(GameData) parses back with Long.parseLong
        // for first_role_id.
        builder.roleId("" + roleIdL);

        EventParams eventParams = builder.build();

        // Converting to GameData lets the typed overloads share the path of callers that pass
        // GameData directly.
        GameData gameData = GameData.event2GameData(eventParams);
        createRole(gameData);
    }

    /**
     * Builds the same params as createRole, without server name, revenue or device id, and then
     * goes through roleLogin.
     */
    public static void login(String loginId, int gameUserId, double roleId, String roleName, int roleLevel,
                             int vipLevel, int serverId) {
        EventParams.Builder builder = new EventParams.Builder()
                .serverId(serverId)
                .roleName(roleName)
                .roleLevel(roleLevel)
                .vipLevel(vipLevel)
                .gameUserId("" + gameUserId);

        if (loginId != null){
            builder.loginId(loginId);
        }
        long roleIdL = 0;
        try {
            roleIdL = new BigDecimal(roleId).longValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.roleId("" + roleIdL);

        EventParams eventParams = builder.build();

        GameData gameData = GameData.event2GameData(eventParams);
        roleLogin(gameData);
    }

    public static void login(int gameUserId, double roleId, String roleName, int roleLevel,
                             int vipLevel, int serverId) {
        // A null login id skips builder.loginId, as in createRole.
        login(null, gameUserId, roleId, roleName, roleLevel, vipLevel, serverId);
    }

    /**
     * 更新总付费金额
     *
     * @param payAmount
     */
    public static void updateTotalRevenue(long payAmount) {
        // Adds payAmount to the running total_pay property rather than replacing it; createRole
        // seeds it with the role's total revenue.
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserAdd("total_pay", payAmount)
                .addThinking(ReportTarget.THINKING_GAME)
                .userAdd();
    }

    /**
     * 更新名字
     *
     * @param name 新名字
     */
    public static void updateName(String name) {
        // The old name is read from GameDataManager before setRoleName overwrites it on the last
        // line, so the event carries both names.
        track("update_name", ParamsHelper
                .createParams()
                .put("old_role_name", GameDataManager.getInstance().getRoleName())
                .put("new_role_name", name)
                .build()
        );
        // latest_role_name is the same property that roleLogin overwrites at every login.
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSet("latest_role_name", name)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
        GameDataManager.getInstance().setRoleName(name);
    }

    /**
     * The JSON string goes to the builder's super-properties setter, and setSuperProperties
     * applies it to THINKING_GAME.
     */
    public static void registerSuperProperties(String json) {
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setSetSuperPropertiesJson(json)
                .addThinking(ReportTarget.THINKING_GAME)
                .setSuperProperties();
    }

    public static void clearSuperProperties() {
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .addThinking(ReportTarget.THINKING_GAME)
                .clearSuperProperties();
    }

    /**
     * 等级变化
     *
     * @param level 等级
     */
    public static void levelUp(int level) {
        // The stored level stays the old value until setRoleLevel runs last: going from 9 to 10
        // sends old_level 9 and current_level 10.
        int oldLevel = GameDataManager.getInstance().getRoleLevel();
        track("levelup", ParamsHelper.createParams()
                .put("old_level", oldLevel)
                .put("current_level", level)
                .build()
        );
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSet("latest_level", level)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
        GameDataManager.getInstance().setRoleLevel(level);
    }

    /**
     * VIP等级变化
     *
     * @param level 等级
     */
    public static void vipLevelUp(int level) {
        // Same read, report and store order as levelUp, applied to the VIP level.
        int oldLevel = GameDataManager.getInstance().getVipLevel();
        track("vip_levelup", ParamsHelper.createParams()
                .put("old_vip_level", oldLevel)
                .put("current_vip_level", level)
                .build()
        );
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSet("latest_vip_level", level)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
        GameDataManager.getInstance().setVipLevel(level);
    }

    /**
     * Sends the event with an empty property map.
     */
    public static void track(String event) {
        track(event, new HashMap<>());
    }

    public static void track(String event, String properties) {
        Map<String, Object> params = new HashMap<>();
        try {
            // When the string cannot be parsed, the exception is printed and the event is still
            // sent, with an empty map.
            JSONObject jsonObject = new JSONObject(properties);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values keep the types the org.json parser gives them, so nested objects arrive
                // as JSONObject or JSONArray and a JSON null arrives as JSONObject.NULL.
                params.put(key, jsonObject.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        track(event, params);
    }

    public static void track(String event, Map<String, Object> params) {
        // Custom events go only to THINKING_GAME, skipping the BC targets, the third-party hooks
        // and BcReportEventCheck.
        Q1Logger
                .builder(ReportFrom.FROM_GAME, getTag())
                .action(event)
                .params(params)
                .target(ReportTarget.THINKING_GAME)
                .track();
    }

    /**
     * Adds number to the named user property, in the same way updateTotalRevenue does for
     * total_pay.
     */
    public static void profileIncrement(String name, long number) {
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserAdd(name, number)
                .addThinking(ReportTarget.THINKING_GAME)
                .userAdd();
    }

    /**
     * The JSON-string variants pass the whole object to the builder's *Json setters instead of one
     * name and value.
     */
    public static void profileSet(String json) {
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSetJson(json)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }

    public static void profileSetOnce(String json) {
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSetOnceJson(json)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();
    }

    /**
     * The profileSet and profileSetOnce overloads differ only in value type; each one calls the
     * setter for that type and then userSet or userSetOnce.
     */
    public static void profileSet(String name, String value) {
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSet(name, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }

    public static void profileSet(String name, long value) {
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSet(name, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }

    public static void profileSetOnce(String name, String value) {
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSetOnce(name, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();
    }

    public static void profileSetOnce(String name, long value) {
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSetOnce(name, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();
    }

    public static void profileAppend(String name, String value) {
    }

    public static void profileSet(String name, double value) {
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSet(name, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }

    public static void profileSet(String name, boolean value) {
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSet(name, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }

    public static void profileSetOnce(String name, boolean value) {
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSetOnce(name, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();
    }

    public static void profileSetOnce(String name, double value) {
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSetOnce(name, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();
    }

    /**
     * Common path for SDK lifecycle events. The action is replaced by the EventEnums name, so
     * eventEnums must be set on the params first. Unlike the start and user pipelines, logging
     * goes through SDKReporterUtils, and forwarding follows the enum's flags: an enum with both
     * flags reaches both hooks, and an enum with neither reaches none.
     */
    private static void trackBcEvent(EventParams eventParams) {
        eventParams.setAction(eventParams.getEventEnums().getEventName());
        Map<String, Object> exts = ReportUtils.decomposeExtra(eventParams.getExtra());
        exts.putAll(eventParams.getExtras());
        GameDataManager.getInstance().saveIfNeed(eventParams);

        SDKReporterUtils.track(eventParams.getEventEnums(), eventParams.getProperties(), exts, getTag());

        if (eventParams.getEventEnums().isBcStart()) {
            trackThirdStartEvent(eventParams);
        }
        if (eventParams.getEventEnums().isBcUser()) {
            trackThirdUserEvent(eventParams);
        }
        BcReportEventCheck.checkEvent(eventParams);
        GameDataManager.getInstance().cleanIfNeed(eventParams);
    }

    /**
     * 上报 onCreate 事件
     */
    public static void onCreateReport() {
        // startNum is read before saveStartNum runs below, so onCreate carries the count stored
        // before this launch.
        Map<String, Object> exts = new HashMap<>();
        exts.put("startNum", ReportSpUtils.getStartNum());
        exts.put("start_reason", getStartReason());

        // Sends onCreate through trackBcEvent, so its enum flags decide which third-party hooks
        // receive it.
        trackBcEvent(new EventParams.Builder()
                .eventEnums(EventEnums.onCreate)
                .extras(exts)
                .build());

        // 上报是否首次启动
        SDKReporterUtils.track(EventEnums.on_start, ParamsHelper.createParams("isfirst", ReportSpUtils.isFirst()), getTag());

        // 启动次数+1
        ReportSpUtils.saveStartNum();
        // 置为非第一次启动
        ReportSpUtils.saveFirst(0);

        // Checked after the start count and the first-launch flag have been saved; onStart is sent
        // only when this returns true.
        if (ReportSpUtils.isFirstRun()) {
            trackBcEvent(new EventParams.Builder()
                    .eventEnums(EventEnums.onStart)
                    .build());
        }
    }


    /**
     * Builds a JSON string describing how the main Activity was started: the intent's data URI
     * under url and its extras under data, for example {"data":{"k":1}}. Any exception, such as a
     * missing main Activity, returns whatever was built before it, "{}" at the least.
     */
    private static String getStartReason() {
        JSONObject paramsJson = new JSONObject();
        JSONObject dataJson = new JSONObject();

        try {
            // 获取启动主Activity的 Intent
            Intent intent = Q1ContextWrapper.getMainActivity().getIntent();
            if (intent == null) {
                return paramsJson.toString();
            }

            String dataString = intent.getDataString();
            if (!TextUtils.isEmpty(dataString)) {
                paramsJson.put("url", dataString);
            }

            final Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Object value;
                for (String key : bundle.keySet()) {
                    value = bundle.get(key);
                    Object wrapped = JSONObjectUtils.wrap(value);
                    // Extras that wrap to null or to JSONObject.NULL are dropped instead of being
                    // stored as JSON null.
                    if (wrapped != null && wrapped != JSONObject.NULL) {
                        dataJson.put(key, JSONObjectUtils.wrap(value));
                    }
                }
                // data is added whenever the intent has a Bundle, even when every extra was
                // dropped, which gives an empty object.
                paramsJson.put("data", dataJson);
            }
        } catch (Exception ignored) {
        }

        return paramsJson.toString();
    }

    /**
     * 上报 onResume 事件
     */
    public static void onResumeReport() {
        // Sends two events: the BC onResume through trackBcEvent and on_resume through
        // SDKReporterUtils.
        trackBcEvent(new EventParams.Builder()
                .eventEnums(EventEnums.onResume)
                .build());
        SDKReporterUtils.track(EventEnums.on_resume, getTag());
    }

    /**
     * 上报 onPause 事件
     */
    public static void onPauseReport() {
        // Besides the two pause events, the current time is stored as latest_appendtime when the
        // app pauses.
        trackBcEvent(new EventParams.Builder()
                .eventEnums(EventEnums.onPause)
                .build());
        SDKReporterUtils.track(EventEnums.on_pause, getTag());
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSet("latest_appendtime", TimeUtils.currentTime())
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }


    /**
     * 上报Open SDK失败事件
     *
     * @param error
     */
    public static void openSdkError(String error) {
        // The error text travels as the raw extra string, and trackBcEvent decomposes it into
        // exts.
        trackBcEvent(new EventParams.Builder()
                .eventEnums(EventEnums.openSdkError)
                .extra(error)
                .build());
    }

    /**
     * 上报Open SDK 事件
     */
    public static void openSdk() {
        trackBcEvent(new EventParams.Builder()
                .eventEnums(EventEnums.openSDK)
                .build());
    }

    /**
     * 上报 ADcheck 事件
     */
    public static void adCheck() {
        trackBcEvent(new EventParams.Builder()
                .eventEnums(EventEnums.adCheck)
                .build());
    }

    /**
     * 上报 在线时长 事件
     */
    public static void onlineTime(EventParams eventParams) {
        // Overwrites any enum already on the caller's params, so trackBcEvent always reports it as
        // onlineTime.
        eventParams.setEventEnums(EventEnums.onlineTime);
        trackBcEvent(eventParams);
    }

    public static void trackLogout(String logOutType) {
        // The logout type is sent in extras under the key platform.
        trackBcEvent(new EventParams.Builder()
                .eventEnums(EventEnums.sdkLogout)
                .extras(ParamsHelper.createParams("platform", logOutType))
                .build());
    }
}
