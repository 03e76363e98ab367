/*
 * Immutable parameters for a BC binding, filled through LoginParamsBuilder's chained setters and
 * fixed at build().
 */
package com.q1.sdk.login.server.data;

import com.q1.sdk.common.constants.PlatformConstants;

/**
 * What a BC account binding needs: the third party's app id and token, the user and the platform.
 */
public class LoginParams {
    private final String openAppId;
    private final String token;
    private final String userId;
    private final PlatformConstants constants;

    /**
     * Only the builder can construct one, and it copies the builder's current values once, so
     * later setter calls on the same builder leave this object unchanged.
     */
    private LoginParams(LoginParamsBuilder builder) {
        this.openAppId = builder.openAppId;
        this.token = builder.token;
        this.userId = builder.userId;
        this.constants = builder.constants;
    }

    public String getOpenAppId() {
        return openAppId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public PlatformConstants getConstants() {
        return constants;
    }

    /**
     * A builder can be reused: each build() makes a new LoginParams from whatever values are set
     * at that moment.
     */
    public static final class LoginParamsBuilder {
        private String openAppId;
        private String token;
        private String userId;
        private PlatformConstants constants;

        public LoginParamsBuilder openAppId(String val) {
            openAppId = val;
            return this;
        }

        public LoginParamsBuilder token(String val) {
            token = val;
            return this;
        }

        public LoginParamsBuilder userId(String val) {
            userId = val;
            return this;
        }

        public LoginParamsBuilder constants(PlatformConstants val) {
            constants = val;
            return this;
        }

        /**
         * build() checks nothing, so any field never set stays null in the result.
         */
        public LoginParams build() {
            return new LoginParams(this);
        }
    }
}
