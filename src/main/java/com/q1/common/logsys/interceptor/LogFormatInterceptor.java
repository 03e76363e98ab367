/*
 * Formats a log request's text with a DefaultBorderFormatter and stores it back on the request
 * through setLogFormat, then returns whatever chain.proceed() returns.
 */
package com.q1.common.logsys.interceptor;

import android.util.Log;

import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.formatter.DefaultBorderFormatter;

/**
 * log 格式化拦截器
 */
public class LogFormatInterceptor implements LogInterceptor {

    @Override
    public boolean log(Chain chain) throws RuntimeException {
        LogRequest requestInfo = chain.getLogInfo();

        String thread = null, stackTrace = null;
        DefaultBorderFormatter f = new DefaultBorderFormatter();
        // Log.INFO is 4, so INFO and higher levels pass thread and stack trace text into the
        // formatter, while VERBOSE and DEBUG pass null for both beside the message.
        if (requestInfo.getLogLevel() >= Log.INFO) {
            thread = requestInfo.getThread();
            stackTrace = requestInfo.getStackTrace();
        }
        requestInfo.setLogFormat(f.format(new String[]{thread, stackTrace, requestInfo.getMessage()}));
        return chain.proceed();
    }

    @Override
    public boolean isLoggable() {
        return true;
    }
}
