package com.q1.sdk.business.open;

import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.report.ReportApi;
import com.q1.sdk.report.ReportManager;
import com.q1.sdk.report.data.EventParams;
import com.q1.sdk.report.data.GameData;

import java.util.Map;

/**
 * 对外提供的上报相关接口
 */
public class SDKOpenReportApi {

    /**
     * 反馈页面事件
     *
     * @param params 参数集合
     */
    public static void trackFeedBack(Map<String, Object> params) {
        // Everything except the profile methods forwards to the static ReportApi. The profile
        // methods instead build user-property calls through ReportManager.
        ReportApi.trackFeedBack(params);
    }

    /**
     * 开始更新包核心
     *
     * @param resID 事件唯一标识符
     */
    public static void trackUpdateBegin(String resID) {
        // The String overloads send only the resource ID, while the Map overloads send all
        // properties as given.
        ReportApi.trackUpdateBegin(resID);
    }

    /**
     * 开始更新
     *
     * @param properties 所有参数
     */
    public static void trackUpdateBegin(Map<String,Object> properties) {
        ReportApi.trackUpdateBegin(properties);
    }

    /**
     * 结束更新包核心
     *
     * @param resID 事件唯一标识符
     */
    public static void trackUpdateEnd(String resID) {
        ReportApi.trackUpdateEnd(resID);
    }

    /**
     * 结束更新
     *
     * @param properties 所有参数
     */
    public static void trackUpdateEnd(Map<String,Object> properties) {
        ReportApi.trackUpdateEnd(properties);
    }

    /**
     * 更新包核心错误
     *
     * @param resID 事件唯一标识符
     */
    public static void trackUpdateError(String resID) {
        ReportApi.trackUpdateError(resID);
    }

    /**
     * 更新错误
     *
     * @param properties 所有参数
     */
    public static void trackUpdateError(Map<String,Object> properties) {
        ReportApi.trackUpdateError(properties);
    }

    /**
     * 用户登录成功的事件
     *
     * @param loginParams 所有参数
     */
    public static void trackUserLogin(EventParams loginParams) {
        ReportApi.trackUserLogin(loginParams);
    }

    /**
     * 用户登录失败
     *
     * @param loginParams 所有参数
     */
    public static void trackUserLoginError(EventParams loginParams) {
        ReportApi.trackUserLoginError(loginParams);
    }

    /**
     * 选择服务器事件
     *
     * @param serverParams 参数集合
     */
    public static void trackSelectServer(EventParams serverParams) {
        ReportApi.trackSelectServer(serverParams);
    }

    /**
     * 创建角色事件
     *
     * @param properties 所有参数
     */
    public static void trackCreateRole(EventParams properties) {
        ReportApi.trackCreateRole(properties);
    }

    /**
     * 选择角色事件
     *
     * @param roleInfoParams 参数集合
     */
    public static void trackSelectRole(EventParams roleInfoParams) {
        ReportApi.trackSelectRole(roleInfoParams);
    }

    /**
     * 角色登录失败
     *
     * @param roleInfoParams 参数集合
     */
    public static void trackRoleLoginError(EventParams roleInfoParams) {
        ReportApi.trackRoleLoginError(roleInfoParams);
    }

    /**
     * 角色登录成功
     *
     * @param roleInfoParams 参数集合
     */
    public static void trackRoleLogin(EventParams roleInfoParams) {
        ReportApi.trackRoleLogin(roleInfoParams);
    }

    /**
     * 角色登出事件
     *
     * @param roleInfoParams 参数集合
     */
    public static void trackRoleLogout(EventParams roleInfoParams) {
        ReportApi.trackRoleLogout(roleInfoParams);
    }

    /**
     * 角色等级提升事件
     *
     * @param roleInfoParams 参数集合
     */
    public static void trackLevelUp(EventParams roleInfoParams) {
        ReportApi.trackLevelUp(roleInfoParams);
    }

    /**
     * 自定义的启动事件
     *
     * @param params 参数集合
     */
    public static void trackStartEvent(EventParams params) {
        ReportApi.trackStartEvent(params);
    }

    /**
     * track 系统自定义事件
     *
     * @param params 参数集合
     */
    public static void trackUserEvent(EventParams params) {
        ReportApi.trackUserEvent(params);
    }

    /**
     * tack 第三方自定义事件
     *
     * @param params 参数集合
     */
    public static void trackThirdUserEvent(EventParams params) {
        ReportApi.trackThirdUserEvent(params);
    }

    /**
     * 加载成功事件
     *
     * @param params 参数集合
     */
    public static void trackThirdStartEvent(EventParams params) {
        ReportApi.trackThirdStartEvent(params);
    }

    /**
     * 第三方track事件
     *
     * @param params 参数集合
     */
    public static void trackThirdTrackEvent(EventParams params) {
        ReportApi.trackThirdTrackEvent(params);
    }

    /**
     * 获取ThinkingData DistinctId
     *
     * @return DistinctId
     */
    public static String getThinkingDistinctId() {
        return ReportApi.getThinkingDistinctId();
    }

    /**
     * 获取ThinkingData DeviceId
     *
     * @return DeviceId
     */
    public static String getThinkingDeviceId() {
        return ReportApi.getThinkingDeviceId();
    }

    /**
     * 获取patch预置属性
     *
     * @return 预置属性
     */
    public static String getPresetProperties() {
        return ReportApi.getPresetProperties();
    }


    /**
     * 创建角色
     *
     * @param serverId     服务器ID
     * @param serverName   服务器名称
     * @param roleId       角色ID
     * @param roleName     角色名称
     * @param roleLevel    等级
     * @param vipLevel     vip等级
     * @param totalRevenue 总收入
     * @param gameUserId   游戏用户ID
     * @param deviceId     设备ID（记作userId）
     */
    public static void createRole(int serverId, String serverName, double roleId, String roleName, int roleLevel, int vipLevel, int totalRevenue, int gameUserId, String deviceId) {
        // This overload has no loginId, so null is passed in its place.
        ReportApi.createRole(null, serverId
            , serverName
            , roleId
            , roleName
            , roleLevel
            , vipLevel
            , totalRevenue
            , gameUserId
            , deviceId);
    }

    /**
     * 创建角色
     *
     * @param loginId      登录账号ID
     * @param serverId     服务器ID
     * @param serverName   服务器名称
     * @param roleId       角色ID
     * @param roleName     角色名称
     * @param roleLevel    等级
     * @param vipLevel     vip等级
     * @param totalRevenue 总收入
     * @param gameUserId   游戏用户ID
     * @param deviceId     设备ID（记作userId）
     */
    public static void createRole(String loginId, int serverId, String serverName, double roleId, String roleName, int roleLevel, int vipLevel, int totalRevenue, int gameUserId, String deviceId) {
        ReportApi.createRole(loginId, serverId, serverName, roleId, roleName, roleLevel, vipLevel, totalRevenue, gameUserId, deviceId);
    }

    public static void createRole(GameData data) {
        ReportApi.createRole(data);
    }

    /**
     * 选择服务区事件，对应trackSelectServer
     *
     * @param loginId    登录账号ID
     * @param gameUserId 游戏用户ID
     * @param roleId     角色ID
     * @param roleName   角色名称
     * @param roleLevel  等级
     * @param vipLevel   vip等级
     * @param serverId   服务器ID
     */
    public static void login(String loginId, int gameUserId, double roleId, String roleName, int roleLevel, int vipLevel, int serverId) {
        ReportApi.login(loginId, gameUserId, roleId, roleName, roleLevel, vipLevel, serverId);
    }


    /**
     * 账号登录事件，对应trackSelectRole
     *
     * @param data 游戏数据
     */
    public static void roleLogin(GameData data) {
        ReportApi.roleLogin(data);
    }

    /**
     * 选择服务区事件，对应trackSelectServer
     *
     * @param gameUserId 游戏用户ID
     * @param roleId     角色ID
     * @param roleName   角色名称
     * @param roleLevel  等级
     * @param vipLevel   vip等级
     * @param serverId   服务器ID
     */
    public static void login(int gameUserId, double roleId, String roleName, int roleLevel, int vipLevel, int serverId) {
        // Same as the seven-argument login, but with null passed for loginId.
        ReportApi.login(null, gameUserId, roleId, roleName, roleLevel, vipLevel, serverId);
    }

    /**
     * 更新总收入
     *
     * @param revenue 总收入
     */
    public static void updateTotalRevenue(long revenue) {
        ReportApi.updateTotalRevenue(revenue);
    }

    /**
     * 更新名字
     *
     * @param name 名称
     */
    public static void updateName(String name) {
        ReportApi.updateName(name);
    }


    /**
     * 注册公共属性
     *
     * @param param 公共属性
     */
    public static void registerSuperProperties(String param) {
        ReportApi.registerSuperProperties(param);
    }


    /**
     * 清除公共属性
     */
    public static void clearSuperProperties() {
        ReportApi.clearSuperProperties();
    }

    /**
     * levelUp and vipLevelUp take only the new level; no role or server is passed along.
     */
    public static void levelUp(int level) {
        ReportApi.levelUp(level);
    }

    public static void vipLevelUp(int vipLevel) {
        ReportApi.vipLevelUp(vipLevel);
    }


    /**
     * 自定义事件
     *
     * @param eventName 事件名称
     * @param param 事件参数
     */
    public static void track(String eventName, String param) {
        ReportApi.track(eventName, param);
    }

    /**
     * 自定义事件
     *
     * @param eventName 事件名称
     * @param params 参数集合
     */
    public static void track(String eventName, Map<String, Object> params) {
        ReportApi.track(eventName, params);
    }

    /**
     * 累加
     */
    public static void profileIncrement(String key, long value) {
        // Each profile call builds a new attributes builder, and the only target added is
        // THINKING_GAME. This one sends through userAdd, so repeated calls accumulate where
        // profileSet would overwrite.
        ReportManager.getInstance().thinkingAttributesBuilder()
            .setUserAdd(key, value)
            .addThinking(ReportTarget.THINKING_GAME)
            .userAdd();
    }

    public static void profileSet(String key, String value) {
        // The profileSet overloads differ only in value type. Each sends a single key through
        // userSet to THINKING_GAME.
        ReportManager.getInstance().thinkingAttributesBuilder()
            .setUserSet(key, value)
            .addThinking(ReportTarget.THINKING_GAME)
            .userSet();
    }

    public static void profileSet(String key, long value) {
        ReportManager.getInstance().thinkingAttributesBuilder()
            .setUserSet(key, value)
            .addThinking(ReportTarget.THINKING_GAME)
            .userSet();
    }

    public static void profileSet(String key, double value) {
        ReportManager.getInstance().thinkingAttributesBuilder()
            .setUserSet(key, value)
            .addThinking(ReportTarget.THINKING_GAME)
            .userSet();
    }

    public static void profileSet(String key, boolean value) {
        ReportManager.getInstance().thinkingAttributesBuilder()
            .setUserSet(key, value)
            .addThinking(ReportTarget.THINKING_GAME)
            .userSet();
    }

    /**
     * 用户属性设置，通过Json格式数据设置
     *
     * @param json Json数组
     */
    public static void profileSet(String json) {
        // The string is handed to setUserSetJson as JSON text; profileSet(key, value) is the
        // single-key form.
        ReportManager.getInstance().thinkingAttributesBuilder()
            .setUserSetJson(json)
            .addThinking(ReportTarget.THINKING_GAME)
            .userSet();
    }

    /**
     * 用户属性设置，通过Json格式数据设置 初始化一次
     *
     * @param json Json数组
     */
    public static void profileSetOnce(String json) {
        // Takes the same JSON form as profileSet(String), but sends it with userSetOnce.
        ReportManager.getInstance().thinkingAttributesBuilder()
            .setUserSetOnceJson(json)
            .addThinking(ReportTarget.THINKING_GAME)
            .userSetOnce();
    }

    public static void profileSetOnce(String key, String value) {
        // The set-once variants stage with setUserSetOnce and send with userSetOnce. Keep these
        // two paired when editing, since the profileSet overloads pair setUserSet with userSet.
        ReportManager.getInstance().thinkingAttributesBuilder()
            .setUserSetOnce(key, value)
            .addThinking(ReportTarget.THINKING_GAME)
            .userSetOnce();
    }

    public static void profileSetOnce(String key, long value) {
        ReportManager.getInstance().thinkingAttributesBuilder()
            .setUserSetOnce(key, value)
            .addThinking(ReportTarget.THINKING_GAME)
            .userSetOnce();
    }

    public static void profileSetOnce(String key, boolean value) {
        ReportManager.getInstance().thinkingAttributesBuilder()
            .setUserSetOnce(key, value)
            .addThinking(ReportTarget.THINKING_GAME)
            .userSetOnce();
    }

    public static void profileSetOnce(String key, double value) {
        ReportManager.getInstance().thinkingAttributesBuilder()
            .setUserSetOnce(key, value)
            .addThinking(ReportTarget.THINKING_GAME)
            .userSetOnce();
    }
}
