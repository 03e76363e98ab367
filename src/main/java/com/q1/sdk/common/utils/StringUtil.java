/*
 * A thin wrapper that gives ParseUtils.stringToInt a fixed default of 0.
 */
package com.q1.sdk.common.utils;

public class StringUtil {

    /**
     * 转 int，空或无法解析时为 0
     */
    public static int stringToInt(String value) {
        return ParseUtils.stringToInt(value, 0);
    }
}
