/*
 * Process-wide singleton that holds the current role and server, so other reporters such as
 * OnlineTimeManager can attach them to events. saveIfNeed replaces the role fields from an event
 * whose action is in the save list, and cleanIfNeed blanks them for the logout actions.
 * clearRoleData also drops the role-login flag. It also stores the last online times that
 * OnlineTimeManager flushed, and those two fields are volatile. Callers read the values through
 * plain getters.
 */
package com.q1.sdk.report.data;

import android.text.TextUtils;

import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.report.constants.EventEnums;

import java.util.Arrays;

/**
 * 游戏数据管理类
 */
public class GameDataManager extends Q1Object.Q1ReportObject {

    private static final String TAG = "GameDataManager.";

    /**
     * Actions after which the event's role data is stored. Matching is exact and case-sensitive,
     * through List.contains on equal strings.
     */
    private final String[] SAVE_FILTER_TYPE = {"selectServer",
            "login",
            "create",
            "upgrade"};
    /**
     * The sdkLogout event name plus the literal "logout"; either one blanks the stored role data.
     */
    private final String[] CLEAN_FILTER_TYPE = {EventEnums.sdkLogout.getEventName(), "logout"};
    private int serverId;
    private String serverName = "";
    private String roleId = "";
    private String roleName = "";
    private int roleLevel;
    /**
     * App在线时长
     */
    private volatile long appOnlineTime;
    /**
     * 角色在线时长
     */
    private volatile long roleOnlineTime;
    private int vipLevel;
    private String gameUserId = "";
    //是否登录角色
    private boolean mIsRoleLogin;

    /**
     * 获取角色在线时间
     */
    public long getRoleOnlineTime() {
        return roleOnlineTime;
    }

    /**
     * 设置角色在线时间
     */
    public void setRoleOnlineTime(long roleOnlineTime) {
        this.roleOnlineTime = roleOnlineTime;
    }

    public long getAppOnlineTime() {
        return appOnlineTime;
    }

    /**
     * 设置App在线时间，上报时记录
     */
    public void setAppOnlineTime(long appOnlineTime) {
        this.appOnlineTime = appOnlineTime;
    }

    /**
     * The holder class is initialised by the JVM on the first getInstance call, which creates the
     * single instance lazily and once.
     */
    private static class GameDataManagerHolder {
        private static final GameDataManager INSTANCE = new GameDataManager();
    }

    public static GameDataManager getInstance() {
        return GameDataManagerHolder.INSTANCE;
    }


    public int getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    /**
     * 存储数据
     */
    public void saveIfNeed(EventParams params) {
        // All role fields are overwritten, not merged. An "upgrade" event that carries only
        // roleLevel 30 sets roleLevel to 30, but also sets roleId and roleName to "" and serverId
        // to 0, because event2GameData left them unset.
        if (needSaveRoleInfo(params.getAction())) {
            save(GameData.event2GameData(params));
        }
    }

    /**
     * 清空数据
     */
    public void cleanIfNeed(EventParams params) {
        if (needCleanRoleInfo(params.getAction())) {
            clearRoleData();
        }
    }

    /**
     * 存数据
     */
    public void save(GameData data) {
        if (data == null) {
            SDKLogger.e(TAG + "save() EventParams is null");
            return;
        }
        // Only these seven fields are kept here; the totalRevenue and loginId values of GameData
        // are not stored by this manager.
        roleId = data.getRoleId();
        serverId = data.getServerId();
        serverName = data.getServerName();
        roleName = data.getRoleName();
        roleLevel = data.getRoleLevel();
        vipLevel = data.getVipLevel();
        gameUserId = data.getGameUserId();
    }

    /**
     * 清除角色数据
     */
    public void clearRoleData() {
        // Resets the role fields and the login flag, but leaves appOnlineTime and roleOnlineTime
        // at their last flushed values.
        roleId = "";
        serverId = 0;
        serverName = "";
        roleName = "";
        roleLevel = 0;
        vipLevel = 0;
        gameUserId = "";
        mIsRoleLogin = false;
    }

    private boolean needSaveRoleInfo(String action) {
        // A null or empty action never matches, so such events neither save nor clear.
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        return Arrays.asList(SAVE_FILTER_TYPE).contains(action);
    }

    private boolean needCleanRoleInfo(String action) {
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        return Arrays.asList(CLEAN_FILTER_TYPE).contains(action);
    }


    public boolean isRoleLogin() {
        return mIsRoleLogin;
    }

    public void setRoleLogin(boolean roleLogin) {
        this.mIsRoleLogin = roleLogin;
    }
}
