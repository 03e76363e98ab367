package com.q1.sdk.common.user;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in BC account. The back end hands out only an access token (the session) and a
 * refresh token: the access token is a JWT whose payload carries the account, its userId, uuid and
 * openInfo (a JSON object; "usertypelist" holds the user types bound to the account).
 */
public class UserInfo {
    private final String session;
    private final String refreshToken;
    private final int platformCode;
    private String userId = "";
    private String uuid = "";
    private String openInfo = "{}";

    public UserInfo(String session, String refreshToken, int platformCode) {
        this.session = session;
        this.refreshToken = refreshToken;
        this.platformCode = platformCode;
        String[] parts = session == null ? new String[0] : session.split("\\.");
        if (parts.length == 3) {
            try {
                JSONObject payload = new JSONObject(new String(
                        Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), StandardCharsets.UTF_8));
                userId = payload.optString("userId");
                uuid = payload.optString("uuid");
                JSONObject info = payload.optJSONObject("openInfo");
                if (info != null) {
                    openInfo = info.toString();
                }
            } catch (JSONException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    public String getSession() {
        return session;
    }

    /**
     * The server's id of the signed-in session (SID): the access token, which the back end knows
     * the account by. The pay confirmation sends it when the game names no role.
     */
    public String getSID() {
        return session;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * The code of the platform the account was signed in with.
     */
    public int getPlatformCode() {
        return platformCode;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The account's id for single sign-on.
     */
    public String getUuid() {
        return uuid;
    }

    public String getOpenInfo() {
        return openInfo;
    }

    public void setOpenInfo(String openInfo) {
        this.openInfo = openInfo;
    }

    /**
     * The bound user types as JSON text, e.g. "[2,1]", whether openInfo holds them as an array or
     * as text; "" when it holds none.
     */
    public String getUserTypeList() {
        try {
            return new JSONObject(openInfo).optString("usertypelist");
        } catch (JSONException e) {
            return "";
        }
    }
}
