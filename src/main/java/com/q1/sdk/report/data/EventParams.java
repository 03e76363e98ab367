/*
 * Holds one report event's data: a name given as a free action string or an EventEnums value,
 * custom properties, extras as raw "k=v;" text or a map, and role and payment details. The nested
 * Builder writes straight into one EventParams instance and build returns that same object. The
 * status, message, dev code, dev message, funModule and source getters have no matching Builder
 * step here, so they read null for built events.
 */
package com.q1.sdk.report.data;

import com.q1.sdk.report.constants.EventEnums;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报事件参数：事件名（或 SDK 事件枚举）、自定义属性、扩展字段（"k=v;" 文本与 map）与角色信息
 */
public class EventParams {
    private String action;
    private EventEnums eventEnums;
    /**
     * Starts empty, so getProperties returns null only after setProperties(null).
     */
    private Map<String, Object> properties = new HashMap<>();
    /**
     * Raw text such as "a=1;b=2", which ReportUtils.decomposeExtra splits into a map.
     */
    private String extra;
    /**
     * Starts empty: the Builder merges into this map, while setExtras replaces it.
     */
    private Map<String, Object> extras = new HashMap<>();
    private String userId;
    private String loginId;
    private String gameUserId;
    /**
     * Left unset, serverId, roleLevel, vipLevel and totalRevenue read 0, so 0 can't be told apart
     * from "not given".
     */
    private int serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private int vipLevel;
    private int totalRevenue;
    private String platform;
    private String amount;
    private String orderNo;
    private String payCurrencyType;
    private String status;
    private String message;
    private String devCode;
    private String devMessage;
    private String funModule;
    private String source;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public EventEnums getEventEnums() {
        return eventEnums;
    }

    public void setEventEnums(EventEnums eventEnums) {
        this.eventEnums = eventEnums;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, Object> properties) {
        // Replaces the map outright, null included.
        this.properties = properties;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        // Replaces the map that the Builder's extras step merged into.
        this.extras = extras;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getGameUserId() {
        return gameUserId;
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

    public int getRoleLevel() {
        return roleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public int getTotalRevenue() {
        return totalRevenue;
    }

    public String getPlatform() {
        return platform;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getDevCode() {
        return devCode;
    }

    public String getDevMessage() {
        return devMessage;
    }

    public String getFunModule() {
        return funModule;
    }

    public String getSource() {
        return source;
    }

    /**
     * Every step writes into the one instance made when the Builder was created. Use one Builder
     * per event: steps called after build still change the built object.
     */
    public static class Builder {
        private final EventParams params = new EventParams();

        public Builder action(String action) {
            params.action = action;
            return this;
        }

        public Builder eventEnums(EventEnums eventEnums) {
            params.eventEnums = eventEnums;
            return this;
        }

        public Builder extra(String extra) {
            params.extra = extra;
            return this;
        }

        /**
         * A null map leaves the extras empty.
         */
        public Builder extras(Map<String, Object> extras) {
            if (extras != null) {
                // putAll copies the entries, so later changes to the caller's map don't reach the
                // event. Repeated calls merge, and a later key overwrites an earlier one.
                params.extras.putAll(extras);
            }
            return this;
        }

        public Builder userId(String userId) {
            params.userId = userId;
            return this;
        }

        public Builder loginId(String loginId) {
            params.loginId = loginId;
            return this;
        }

        public Builder gameUserId(String gameUserId) {
            params.gameUserId = gameUserId;
            return this;
        }

        public Builder serverId(int serverId) {
            params.serverId = serverId;
            return this;
        }

        public Builder serverName(String serverName) {
            params.serverName = serverName;
            return this;
        }

        public Builder roleId(String roleId) {
            params.roleId = roleId;
            return this;
        }

        public Builder roleName(String roleName) {
            params.roleName = roleName;
            return this;
        }

        public Builder roleLevel(int roleLevel) {
            params.roleLevel = roleLevel;
            return this;
        }

        public Builder vipLevel(int vipLevel) {
            params.vipLevel = vipLevel;
            return this;
        }

        public Builder totalRevenue(int totalRevenue) {
            params.totalRevenue = totalRevenue;
            return this;
        }

        public Builder platform(String platform) {
            params.platform = platform;
            return this;
        }

        public Builder amount(String amount) {
            params.amount = amount;
            return this;
        }

        public Builder orderNo(String orderNo) {
            params.orderNo = orderNo;
            return this;
        }

        public Builder payCurrencyType(String payCurrencyType) {
            params.payCurrencyType = payCurrencyType;
            return this;
        }

        public EventParams build() {
            // Returns the instance itself, not a copy; a second build returns the same object.
            return params;
        }
    }
}
