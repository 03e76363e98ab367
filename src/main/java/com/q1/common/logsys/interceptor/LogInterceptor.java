/*
 * Contract for log interceptors that work through a Chain, which carries the current LogRequest
 * and DeveloperConfig and passes control on through proceed.
 */
package com.q1.common.logsys.interceptor;

import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.logsys.entity.LogRequest;

/**
 * log 拦截器，返回 false 结束拦截链
 */
public interface LogInterceptor {

    boolean log(Chain chain) throws RuntimeException;

    boolean isLoggable();

    interface Chain {
        LogRequest getLogInfo();

        DeveloperConfig getLogConfig();

        boolean proceed();
    }
}
