/*
 * One step of the report chain: an interceptor reads the request from Chain, may pass a request on
 * with proceed, and returns a ReportResponse.
 */
package com.q1.common.reporter.interceptor;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.thread.wheel.ThreadPoolType;

/**
 * 上报拦截器：按 targetPlatform 作用于请求，在 getThread 指定的线程执行；返回 code -1 表示丢弃
 */
public interface ReportInterceptor {

    ReportResponse intercept(Chain chain) throws RuntimeException;

    ReportTarget.Platform targetPlatform();

    /**
     * Interceptors that don't override this run on the background pool, not the main thread.
     */
    default ThreadPoolType getThread() {
        return ThreadPoolType.IO;
    }

    interface Chain {
        ReportRequest request();

        ReportResponse proceed(ReportRequest request);
    }
}
