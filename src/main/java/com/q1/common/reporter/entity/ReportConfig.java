/*
 * Immutable bundle that ReportCall reads through ReportRepository: the strategy list is searched
 * once per target, and the interceptor list is filtered by platform.
 */
package com.q1.common.reporter.entity;

import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.reporter.strategy.ReportStrategy;

import java.util.List;

/**
 * 上报配置：上报策略、拦截器（按顺序执行）、失败重试次数、日志接口版本（1 明文 JSON，2 AES-CBC 加密）
 */
public class ReportConfig {
    /**
     * The lists are kept by reference, so later changes the caller makes to them show up in
     * reporting.
     */
    private final List<ReportStrategy> reportStrategies;
    private final List<ReportInterceptor> reportInterceptors;
    private final int retryCount;
    private final int apiVersion;

    public ReportConfig(List<ReportStrategy> reportStrategies, List<ReportInterceptor> reportInterceptors, int retryCount, int apiVersion) {
        this.reportStrategies = reportStrategies;
        this.reportInterceptors = reportInterceptors;
        this.retryCount = retryCount;
        this.apiVersion = apiVersion;
    }

    public List<ReportStrategy> getReportStrategies() {
        return reportStrategies;
    }

    public List<ReportInterceptor> getReportInterceptors() {
        return reportInterceptors;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getApiVersion() {
        return apiVersion;
    }
}
