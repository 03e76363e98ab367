/*
 * Holds the single log configuration and sampling numbers that every caller shares through
 * getInstance.
 */
package com.q1.common.logsys.core;

import com.q1.common.logsys.entity.DeveloperConfig;

import java.util.Random;

/**
 * log日志配置与采样
 */
public class LogRepository {
    private static final LogRepository INSTANCE = new LogRepository();

    private final DeveloperConfig developerConfig = new DeveloperConfig();
    private int logReportPercent;
    // 每次启动抽取一次 1~100，与采样比例比较
    private final int randomReportPercent = new Random().nextInt(100) + 1;

    public static LogRepository getInstance() {
        return INSTANCE;
    }

    public DeveloperConfig getDeveloperConfig() {
        return developerConfig;
    }

    public int getLogReportPercent() {
        return logReportPercent;
    }

    /**
     * Fixed for the life of the process: nextInt(100) + 1 lies between 1 and 100, so a draw of 0
     * becomes 1 and a draw of 99 becomes 100.
     */
    public int getRandomReportPercent() {
        return randomReportPercent;
    }
}
