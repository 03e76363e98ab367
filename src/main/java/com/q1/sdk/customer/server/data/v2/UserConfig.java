/*
 * An immutable holder of the player's data for customer service, built only through the nested
 * UserConfigBuilder. The private constructor copies the builder's five fields once, and the
 * getters expose them. Each builder setter returns the builder for chaining. Unset fields stay
 * null, and calling a setter again replaces the earlier value. The formatCustomData setter and
 * getFormatCustomData both work on the customData field.
 */
package com.q1.sdk.customer.server.data.v2;

/**
 * The player's data handed to customer service with a conversation.
 */
public class UserConfig {
    private final String userId;
    private final String userName;
    private final String serverId;
    private final String userTags;
    private final String customData;

    /**
     * The values are copied at build time, so changing the builder afterwards does not alter a
     * UserConfig that has already been built.
     */
    private UserConfig(UserConfigBuilder builder) {
        this.userId = builder.userId;
        this.userName = builder.userName;
        this.serverId = builder.serverId;
        this.userTags = builder.userTags;
        this.customData = builder.customData;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getServerId() {
        return serverId;
    }

    /**
     * Comma-separated tags.
     */
    public String getUserTags() {
        return userTags;
    }

    /**
     * Custom data, as JSON or any text.
     */
    public String getFormatCustomData() {
        return customData;
    }

    public static final class UserConfigBuilder {
        private String userId;
        private String userName;
        private String serverId;
        private String userTags;
        private String customData;

        public UserConfigBuilder userId(String val) {
            userId = val;
            return this;
        }

        public UserConfigBuilder userName(String val) {
            userName = val;
            return this;
        }

        public UserConfigBuilder serverId(String val) {
            serverId = val;
            return this;
        }

        public UserConfigBuilder userTags(String val) {
            userTags = val;
            return this;
        }

        public UserConfigBuilder formatCustomData(String val) {
            customData = val;
            return this;
        }

        /**
         * Each call makes a new UserConfig from the builder's current values, so one builder can
         * produce several configs.
         */
        public UserConfig build() {
            return new UserConfig(this);
        }
    }
}
