/*
 * Forwards to DigestUtils.getMD5, so the result is exactly the same.
 */
package com.q1.common.util;

public class HMACSHA256Helper {

    /**
     * 32 位小写十六进制 MD5
     */
    public static String getMD5(String content) {
        return DigestUtils.getMD5(content);
    }
}
