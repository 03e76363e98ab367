/*
 * Mutable holder for the log settings; the getters hand out the live maps and set, so callers fill
 * and read them in place.
 */
package com.q1.common.logsys.entity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * log日志配置：SDK 事件白名单、游戏事件黑名单（事件 -> 上报目标位），日志解析上报截止时间（秒）与 tag 过滤
 */
public class DeveloperConfig {
    private final HashMap<String, Integer> sdkEventWhiteListMap = new HashMap<>();
    private final HashMap<String, Integer> gameEventBlackListMap = new HashMap<>();
    private final Set<String> tagFilter = new HashSet<>();
    private long parseReportTimeout;

    /**
     * Returns the map itself, not a copy, so changes made through it are seen by every later
     * reader.
     */
    public HashMap<String, Integer> getSdkEventWhiteListMap() {
        return sdkEventWhiteListMap;
    }

    public HashMap<String, Integer> getGameEventBlackListMap() {
        return gameEventBlackListMap;
    }

    public Set<String> getTagFilter() {
        return tagFilter;
    }

    /**
     * 0 until something sets it; it is measured in seconds.
     */
    public long getParseReportTimeout() {
        return parseReportTimeout;
    }
}
