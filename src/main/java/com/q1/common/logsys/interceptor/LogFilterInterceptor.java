/*
 * A log request passes the filter only when the enum name of its tag is in the developer config's
 * tag filter.
 */
package com.q1.common.logsys.interceptor;

import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.logsys.entity.LogRequest;

/**
 * log tag 过滤：只有配置中的 tag 才上报
 */
public class LogFilterInterceptor {

    public boolean inTagFilter(DeveloperConfig devConfig, LogRequest request) {
        return devConfig.getTagFilter().contains(request.getTag().name());
    }
}
