/*
 * Trims a stack trace to the frames of the caller.
 */
package com.q1.common.util;

import java.util.Arrays;

public class StackTraceUtil {

    /**
     * 去掉日志系统自身（rootPackage 下）的栈帧，保留调用方的前 methodCount 帧
     */
    public static StackTraceElement[] getCroppedRealStackTrack(StackTraceElement[] elements, String rootPackage, int methodCount) {
        int start = 0;
        for (int i = 0; i < elements.length; i++) {
            // start moves just past the last frame that is in rootPackage. For frames [a, L, L, c,
            // x] with L in rootPackage, start is 3, and methodCount 1 keeps [c]; when no frame
            // matches, start stays 0.
            if (elements[i].getClassName().startsWith(rootPackage)) {
                start = i + 1;
            }
        }
        return Arrays.copyOfRange(elements, start, Math.min(elements.length, start + methodCount));
    }
}
