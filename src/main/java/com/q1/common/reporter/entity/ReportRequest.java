/*
 * Collects an event's action, parameters, extension parameters and targets in a Builder, then
 * turns them into a ReportRequest when track is called. The constructor copies the builder's maps
 * and target list, so builder calls made after a request is built don't change that request. It
 * also stamps the creation time from TimeSync. track either queues the request in
 * ReportRepository's pre-init queue or hands it straight to ReportCall.
 */
package com.q1.common.reporter.entity;

import com.q1.common.reporter.ReportRepository;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.TimeSync;
import com.q1.common.reporter.core.ReportCall;
import com.q1.common.util.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一次上报：事件名、参数、扩展参数（拦截器可直接修改）、上报目标与创建时间（校准后的服务器时间）
 */
public class ReportRequest {
    private final String action;
    /**
     * This is the request's own copy, and getParamsMaps returns this map itself, so any change
     * made through the getter is seen by every later reader of the request.
     */
    private final HashMap<String, Object> paramsMaps;
    private final HashMap<String, Object> reportExtMaps;
    private final List<ReportTarget> reportTargets;
    private final long createTimeMillis;

    private ReportRequest(Builder builder) {
        action = builder.action;
        paramsMaps = new HashMap<>(builder.params);
        reportExtMaps = new HashMap<>(builder.ext);
        reportTargets = new ArrayList<>(builder.targets);
        // The time is taken when the request is built inside track, not when the Builder was made,
        // so a Builder kept around and tracked later gets the later time.
        createTimeMillis = TimeSync.getInstance().getDate().getTime();
    }

    public String getAction() {
        return action;
    }

    public HashMap<String, Object> getParamsMaps() {
        return paramsMaps;
    }

    public HashMap<String, Object> getReportExtMaps() {
        return reportExtMaps;
    }

    public List<ReportTarget> getReportTargets() {
        return reportTargets;
    }

    public long getCreateTimeMillis() {
        return createTimeMillis;
    }

    /**
     * 创建时间，格式 yyyy-MM-dd HH:mm:ss
     */
    public String getCreateTime() {
        return TimeUtils.format(createTimeMillis);
    }

    public static class Builder {
        private String action;
        private final HashMap<String, Object> params = new HashMap<>();
        private final HashMap<String, Object> ext = new HashMap<>();
        /**
         * Targets keep their order and their duplicates; target(A) followed by target(A, B) leaves
         * [A, A, B].
         */
        private final List<ReportTarget> targets = new ArrayList<>();

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        public Builder params(Map<String, Object> params) {
            if (params != null) {
                this.params.putAll(params);
            }
            return this;
        }

        public Builder ext(Map<String, Object> ext) {
            if (ext != null) {
                this.ext.putAll(ext);
            }
            return this;
        }

        /**
         * Single entries added here and maps passed to ext(Map) write into the same map, so for a
         * repeated key the last call wins.
         */
        public Builder ext(String key, Object value) {
            ext.put(key, value);
            return this;
        }

        /**
         * 多次调用时目标累加
         */
        public Builder target(ReportTarget... targets) {
            this.targets.addAll(Arrays.asList(targets));
            return this;
        }

        public String getAction() {
            return action;
        }

        public List<ReportTarget> getTargets() {
            return targets;
        }

        /**
         * 上报组件初始化前先缓存，初始化后由 ReportRetry 补报
         */
        public void track() {
            // The request is built before the init check, so a queued request carries the time of
            // this call rather than the time it is later handled.
            ReportRequest request = new ReportRequest(this);
            if (!ReportRepository.getInstance().isInit()) {
                ReportRepository.getInstance().getInitBeforeSdkReport().offer(request);
                return;
            }
            new ReportCall(request).track();
        }

        @Override
        public String toString() {
            return "[" + action + "] targets=" + targets + ", params=" + params + ", ext=" + ext;
        }
    }
}
