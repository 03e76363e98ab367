package com.q1.sdk.customer.server.data.v1;

import java.util.Map;

/**
 * The player's data for customer service, first version: the custom data is a map, which goes on
 * as JSON.
 */
public class UserConfig {
    public String userId;
    public String userName;
    public String serverId;
    /**
     * Comma-separated tags.
     */
    public String userTags;
    public Map<String, String> customData;
}
