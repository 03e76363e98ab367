/*
 * Stops malformed log requests before the rest of the chain runs. REPORT requests need a report
 * builder and a report source, and every other type needs a non-empty message and a level from 1
 * to 6. A failed check logs an error under the Q1SDK_Android tag and returns false without calling
 * proceed. A request that passes returns the result of chain.proceed().
 */
package com.q1.common.logsys.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.LogType;
import com.q1.common.logsys.entity.Q1Tag;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * log合法性拦截器
 */
public class LogValidityInterceptor implements LogInterceptor {

    private static final int maxRecordSize = 32;

    private static ConcurrentHashMap<String, LinkedList<Long>> stackTrackRecord = new ConcurrentHashMap<>(maxRecordSize);
    private static ConcurrentLinkedQueue<String> stackTrackQueue = new ConcurrentLinkedQueue<>();

    @Override
    public boolean log(Chain chain) throws RuntimeException {
        LogRequest logInfo = chain.getLogInfo();
        LogType logType = logInfo.getLogType();

        // 埋点日志 REPORT 类型
        if (LogType.REPORT.equals(logType)) {
            if (logInfo.getReportBuilder() == null) {
                Log.e(Q1Tag.Q1SDK_Android.name(), "埋点日志：ReportRequest.Builder为空");
                return false;
            }
            if (logInfo.getReportFrom() == null) {
                Log.e(Q1Tag.Q1SDK_Android.name(), "埋点日志：数据来源reportFrom为空");
                return false;
            }
        } else {
            // 普通日志 普通类型限制
            if (TextUtils.isEmpty(logInfo.getMessage())) {
                Log.e(Q1Tag.Q1SDK_Android.name(), "普通日志：必须包含message");
                return false;
            }
            // The range is inclusive: level 6 (Log.ERROR) passes, while 0 or 7 (Log.ASSERT) is
            // rejected.
            if (logInfo.getLogLevel() < 1 || logInfo.getLogLevel() > 6) {
                Log.e(Q1Tag.Q1SDK_Android.name(), "普通日志：日志等级不合法");
                return false;
            }
        }

        // This is reached only when every check for the request's type passed.
        return chain.proceed();
    }

    @Override
    public boolean isLoggable() {
        return true;
    }
}
