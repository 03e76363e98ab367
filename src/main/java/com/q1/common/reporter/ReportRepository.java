/*
 * A single instance for the whole process holds the reporter state, which several threads read and
 * write.
 */
package com.q1.common.reporter;

import com.q1.common.reporter.entity.ReportConfig;
import com.q1.common.reporter.entity.ReportRequest;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 上报组件状态：是否已初始化、配置、初始化前缓存的请求
 */
public class ReportRepository {
    private static final ReportRepository INSTANCE = new ReportRepository();

    /**
     * volatile makes each write visible to other threads at once; the two fields are written
     * separately, with no lock tying them together.
     */
    private volatile boolean init;
    private volatile ReportConfig config;
    /**
     * A lock-free queue, so any thread can add or drain requests without its own locking; the
     * queue itself is never replaced, only its contents change.
     */
    private final Queue<ReportRequest> initBeforeSdkReport = new ConcurrentLinkedQueue<>();

    public static ReportRepository getInstance() {
        return INSTANCE;
    }

    public boolean isInit() {
        return init;
    }

    public void setInit(boolean init) {
        this.init = init;
    }

    public ReportConfig getConfig() {
        return config;
    }

    public void setConfig(ReportConfig config) {
        this.config = config;
    }

    public Queue<ReportRequest> getInitBeforeSdkReport() {
        return initBeforeSdkReport;
    }
}
