/*
 * Keeps report-module counters and flags in shared preferences through Q1CacheUtils, each under
 * its own key.
 */
package com.q1.sdk.report.utils;

import com.q1.sdk.common.utils.Q1CacheUtils;

/**
 * 上报模块的本地存储：启动次数、首次启动标记、检测 id 与调试开关
 */
public class ReportSpUtils {
    private static final String KEY_START_NUM = "report_start_num";
    private static final String KEY_FIRST = "report_first";
    private static final String KEY_CHECK_ID = "report_check_id";
    private static final String KEY_DEBUG = "report_debug";
    private static final String KEY_THINKING_DEBUG = "report_thinking_debug";

    public static int getStartNum() {
        Integer num = Q1CacheUtils.getSPreferencesData(KEY_START_NUM, Integer.class);
        // Nothing stored yet reads as 0.
        return num == null ? 0 : num;
    }

    public static void saveStartNum() {
        // Read-then-write increment: the first save stores 1, the second 2.
        Q1CacheUtils.setSPreferencesData(KEY_START_NUM, getStartNum() + 1);
    }

    /**
     * 1 表示安装后首次启动
     */
    public static int isFirst() {
        Integer first = Q1CacheUtils.getSPreferencesData(KEY_FIRST, Integer.class);
        // Reads 1 when nothing is stored, so a fresh install counts as first until saveFirst
        // stores another value.
        return first == null ? 1 : first;
    }

    public static void saveFirst(int first) {
        Q1CacheUtils.setSPreferencesData(KEY_FIRST, first);
    }

    /**
     * 安装后第一次启动：启动次数已记为 1
     */
    public static boolean isFirstRun() {
        // True only while the stored count is exactly 1: 0 before any saveStartNum, and false
        // again after the second save.
        return getStartNum() == 1;
    }

    public static String checkID() {
        return Q1CacheUtils.getSPreferencesData(KEY_CHECK_ID, String.class);
    }

    public static boolean debug() {
        // Boolean.TRUE.equals turns a missing value into false.
        return Boolean.TRUE.equals(Q1CacheUtils.getSPreferencesData(KEY_DEBUG, Boolean.class));
    }

    public static boolean thinkingDebug() {
        return Boolean.TRUE.equals(Q1CacheUtils.getSPreferencesData(KEY_THINKING_DEBUG, Boolean.class));
    }
}
