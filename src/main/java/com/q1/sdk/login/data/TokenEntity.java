package com.q1.sdk.login.data;

import com.q1.sdk.common.data.BaseRespEntityV2;

/**
 * Reply of the session refresh: the new access token (the session) and refresh token.
 */
public class TokenEntity extends BaseRespEntityV2 {

    private resultBean result;

    public resultBean getResult() {
        return result;
    }

    public static class resultBean {
        private String accessToken;
        private String refreshToken;

        public String getAccessToken() {
            return accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }
    }
}
