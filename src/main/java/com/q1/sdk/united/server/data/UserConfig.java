package com.q1.sdk.united.server.data;

/**
 * The player's data for an AW channel's customer service: the role, its server and name.
 */
public class UserConfig {
    public String roleId;
    public String nickName;
    public String serverId;
    /**
     * Comma-separated tags.
     */
    public String userTag;
    /**
     * Custom data, as JSON.
     */
    public String customJson;
}
