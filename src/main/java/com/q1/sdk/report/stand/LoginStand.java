/*
 * Holds the SDK user id in a volatile static, readable from any thread.
 */
package com.q1.sdk.report.stand;

/**
 * 上报模块所见的登录状态：登录模块登录成功后写入 SDK 用户 id，登出后清空
 */
public class LoginStand {
    private static volatile String userId = "";

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String id) {
        // Null is stored as "", so getUserId never returns null.
        userId = id == null ? "" : id;
    }
}
