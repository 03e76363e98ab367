package com.q1.sdk.common.user;

import com.q1.common.util.GsonUtils;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.utils.ParseUtils;

/**
 * The signed-in account as the SDK keeps it on the device.
 */
public class UserSpUtils {

    private static final String KEY_USER_ID = "q1_user_id";
    private static final String KEY_USER_INFO = "q1_user_info";
    private static final String KEY_SESSION = "q1_session";
    private static final String KEY_USER_TYPE_LIST = "q1_user_type_list";
    private static final String KEY_LATEST_LOGIN_PLATFORM = "q1_latest_login_platform";

    public static String getUserId() {
        return SpUtils.getString(KEY_USER_ID);
    }

    /**
     * Saves the account, its user id and its session.
     */
    public static void saveUserInfo(UserInfo userInfo) {
        SpUtils.putString(KEY_USER_INFO, GsonUtils.toJson(userInfo));
        SpUtils.putString(KEY_USER_ID, userInfo.getUserId());
        saveSession(userInfo.getSession());
    }

    /**
     * The saved account; before the first login an empty one, without session.
     */
    public static UserInfo getUserInfo() {
        UserInfo userInfo = GsonUtils.toBean(SpUtils.getString(KEY_USER_INFO), UserInfo.class);
        return userInfo != null ? userInfo : new UserInfo("", "", PlatformConstants.Default.getPlatformCode());
    }

    public static String getSession() {
        return SpUtils.getString(KEY_SESSION);
    }

    public static void saveSession(String session) {
        SpUtils.putString(KEY_SESSION, session);
    }

    public static String getRefreshToken() {
        return getUserInfo().getRefreshToken();
    }

    public static int getPlatformCode() {
        return getUserInfo().getPlatformCode();
    }

    public static void saveUserTypeList(String userTypeList) {
        SpUtils.putString(KEY_USER_TYPE_LIST, userTypeList);
    }

    public static void saveLatestLoginPlatform(int oldPlatform) {
        SpUtils.putString(KEY_LATEST_LOGIN_PLATFORM, String.valueOf(oldPlatform));
    }

    /**
     * The old platform code of the latest login, -1 before the first.
     */
    public static int getLatestLoginPlatform() {
        return ParseUtils.stringToInt(SpUtils.getString(KEY_LATEST_LOGIN_PLATFORM), -1);
    }

    /**
     * Forgets the signed-in account (logout); the latest login platform stays.
     */
    public static void clear() {
        SpUtils.putString(KEY_USER_INFO, "");
        SpUtils.putString(KEY_USER_ID, "");
        SpUtils.putString(KEY_SESSION, "");
        SpUtils.putString(KEY_USER_TYPE_LIST, "");
    }
}
