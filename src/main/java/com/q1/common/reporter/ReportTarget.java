/*
 * Pairs each target with the platform that ReportCall matches against each interceptor's
 * targetPlatform; e.g. BC_USER | THINKING_GAME gives 10.
 */
package com.q1.common.reporter;

/**
 * 上报目标，value 为位掩码：BC_START 1，BC_USER 2，THINKING_SDK 4，THINKING_GAME 8
 */
public enum ReportTarget {
    BC_START(1, Platform.BC),
    BC_USER(1 << 1, Platform.BC),
    THINKING_SDK(1 << 2, Platform.THINKING),
    THINKING_GAME(1 << 3, Platform.THINKING);

    private final int value;
    private final Platform platform;

    ReportTarget(int value, Platform platform) {
        this.value = value;
        this.platform = platform;
    }

    public int getValue() {
        return value;
    }

    public Platform getPlatform() {
        return platform;
    }

    /**
     * 拦截器作用的平台，ALL 作用于所有请求
     */
    public enum Platform {
        /**
         * No target carries ALL, so it can only appear as an interceptor's platform.
         */
        ALL,
        BC,
        THINKING
    }
}
