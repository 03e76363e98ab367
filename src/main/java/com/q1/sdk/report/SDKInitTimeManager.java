/*
 * Holds the application's start and end timestamps, set from elsewhere, and gives their difference
 * as the application cost.
 */
package com.q1.sdk.report;

/**
 * 主 SDK 初始化起止时间
 */
public class SDKInitTimeManager {
    private static long applicationStartTime;
    private static long applicationEndTime;

    public static void setApplicationStartTime(long time) {
        applicationStartTime = time;
    }

    public static void setApplicationEndTime(long time) {
        applicationEndTime = time;
    }

    public static long getApplicationCost() {
        // Both fields start at 0, so with only the start set (say 1000) the cost comes out as
        // -1000.
        return applicationEndTime - applicationStartTime;
    }
}
