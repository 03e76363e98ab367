/*
 * Carries a snapshot of server, role and account values taken from an EventParams, for
 * GameDataManager.save to copy in. Its fields are private and have no setters, so values enter
 * only through the nested builder, either directly or via event2GameData. The builder can leave
 * string fields null, and build copies them over the "" initializers. For that reason every string
 * getter maps null or empty to "", so readers never receive null. Numeric fields that are not set
 * stay 0.
 */
package com.q1.sdk.report.data;

import android.text.TextUtils;

/**
 * 游戏数据
 */
public class GameData {

    private int serverId;
    /**
     * These "" initializers do not survive build(), which assigns the builder's values, null
     * included; the getters restore "" on read.
     */
    private String serverName = "";
    private String roleId = "";
    private String roleName = "";
    private int roleLevel;
    private int vipLevel;
    private String gameUserId = "";
    private int totalRevenue;
    private String loginId = "";

    public int getServerId() {
        return serverId;
    }

    public String getServerName() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so a field the builder
        // left null is returned as "".
        if (TextUtils.isEmpty(serverName)) {
            return "";
        }
        return serverName;
    }

    public String getRoleId() {
        if (TextUtils.isEmpty(roleId)) {
            return "";
        }
        return roleId;
    }

    public String getRoleName() {
        if (TextUtils.isEmpty(roleName)) {
            return "";
        }
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public String getGameUserId() {
        if (TextUtils.isEmpty(gameUserId)) {
            return "";
        }
        return gameUserId;
    }

    public int getTotalRevenue() {
        return totalRevenue;
    }

    public String getLoginId() {
        if (TextUtils.isEmpty(loginId)) {
            return "";
        }
        return loginId;
    }

    /**
     * Copies only numbers above 0 and non-empty strings; anything else stays at the builder
     * default. For example, serverId -1 leaves serverId at 0, and an empty serverName leaves it
     * null, which getServerName turns into "". params is dereferenced at once, so it must not be
     * null.
     */
    public static GameData event2GameData(EventParams params) {

        GameData.GameDataBuilder builder = GameData.GameDataBuilder.aGameData();
        if (params.getServerId() > 0) {
            builder.serverId(params.getServerId());
        }
        if (!TextUtils.isEmpty(params.getServerName())) {
            builder.serverName(params.getServerName());
        }
        if (!TextUtils.isEmpty(params.getRoleId())) {
            builder.roleId(params.getRoleId());
        }
        if (!TextUtils.isEmpty(params.getRoleName())) {
            builder.roleName(params.getRoleName());
        }
        if (params.getRoleLevel() > 0) {
            builder.roleLevel(params.getRoleLevel());
        }
        if (params.getVipLevel() > 0) {
            builder.vipLevel(params.getVipLevel());
        }
        if (params.getTotalRevenue() > 0) {
            builder.totalRevenue(params.getTotalRevenue());
        }
        if (!TextUtils.isEmpty(params.getGameUserId())) {
            builder.gameUserId(params.getGameUserId());
        }
        if (!TextUtils.isEmpty(params.getLoginId())) {
            builder.loginId(params.getLoginId());
        }
        return builder.build();
    }

    /**
     * Private constructor, so instances come only from aGameData(); every setter returns this for
     * chaining.
     */
    public static final class GameDataBuilder {
        private int serverId;
        private String serverName;
        private String roleId;
        private String roleName;
        private int roleLevel;
        private int vipLevel;
        private String gameUserId;
        private int totalRevenue;
        private String loginId;

        private GameDataBuilder() {
        }

        public static GameData.GameDataBuilder aGameData() {
            return new GameData.GameDataBuilder();
        }

        public GameData.GameDataBuilder serverId(int serverId) {
            this.serverId = serverId;
            return this;
        }

        public GameData.GameDataBuilder serverName(String serverName) {
            this.serverName = serverName;
            return this;
        }

        public GameData.GameDataBuilder roleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public GameData.GameDataBuilder roleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public GameData.GameDataBuilder roleLevel(int roleLevel) {
            this.roleLevel = roleLevel;
            return this;
        }

        public GameData.GameDataBuilder vipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
            return this;
        }

        public GameData.GameDataBuilder totalRevenue(int totalRevenue) {
            this.totalRevenue = totalRevenue;
            return this;
        }

        public GameData.GameDataBuilder gameUserId(String gameUserId) {
            this.gameUserId = gameUserId;
            return this;
        }

        public GameData.GameDataBuilder loginId(String loginId) {
            this.loginId = loginId;
            return this;
        }

        /**
         * Each call creates a fresh GameData from the builder's current values. The builder keeps
         * those values, so calling build again gives an equal but separate object.
         */
        public GameData build() {
            GameData gameData = new GameData();
            gameData.loginId = this.loginId;
            gameData.totalRevenue = this.totalRevenue;
            gameData.serverName = this.serverName;
            gameData.roleId = this.roleId;
            gameData.roleLevel = this.roleLevel;
            gameData.gameUserId = this.gameUserId;
            gameData.roleName = this.roleName;
            gameData.vipLevel = this.vipLevel;
            gameData.serverId = this.serverId;
            return gameData;
        }

    }
}
