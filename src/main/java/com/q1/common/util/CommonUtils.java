package com.q1.common.util;

public class CommonUtils {

    /**
     * value 的位掩码是否包含 bit，如 math(13, 4) 为 true，math(13, 2) 为 false
     */
    public static boolean math(int value, int bit) {
        return (value & bit) != 0;
    }
}
