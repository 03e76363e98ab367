/*
 * Stops a report before it is sent when its action name is on a blacklist held in cached
 * preferences, and otherwise passes the request down the interceptor chain. On every intercept
 * call it reads the stored blacklist again, parses it as a JSON list of strings and checks for an
 * exact match with the action. A match returns a failure response built from the request and does
 * not continue the chain.
 */
package com.q1.sdk.report.interceptor;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.Q1CacheUtils;

import java.util.List;

public class BlackListCheckInterceptor extends Q1Object.Q1ReportObject implements ReportInterceptor {
    /**
     * Prefix for every log line of this class; the trailing space separates it from the message
     * text.
     */
    public static final String Q1SDK_BLACK = "Q1SDK_BLACK ";

    public BlackListCheckInterceptor() {
    }

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        ReportRequest request = chain.request();
        String action = request.getAction();

        SDKLogger.d(Q1SDK_BLACK + "BlackListCheckInterceptor.intercept, action: " + action);
        // A blocked request returns code -1 here, so no later interceptor or send step runs for
        // it.
        if (actionInBlackList(action)) {
            return new ReportResponse.ReportResponseBuilder()
                    .request(request)
                    .msg("action in black list")
                    .code(-1)
                    .build();
        }

        return chain.proceed(request);
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        // Declared for every platform, so this check covers every report.
        return ReportTarget.Platform.ALL;
    }

    /**
     * Empty actions, a missing or empty stored list, and a null parse result all count as not
     * blacklisted. For example, with a stored value of ["login","pay"], "pay" matches but "Pay"
     * does not, because the match is exact and case-sensitive.
     */
    private boolean actionInBlackList(String action) {
        if (TextUtils.isEmpty(action)) {
            SDKLogger.d(Q1SDK_BLACK + "BlackListCheckInterceptor.actionInBlackList, param action is empty");
            return false;
        }

        String reportBlackList = Q1CacheUtils.getSPreferencesData("report_black_events", String.class);
        SDKLogger.d(Q1SDK_BLACK + "BlackListCheckInterceptor.actionInBlackList, reportBlackList:" + reportBlackList);
        if (TextUtils.isEmpty(reportBlackList)) {
            SDKLogger.d(Q1SDK_BLACK + "BlackListCheckInterceptor.actionInBlackList, reportBlackList is empty");
            return false;
        }

        List<String> blackList = GsonUtils.toBean(reportBlackList, new TypeToken<List<String>>() {}.getType());
        if(blackList == null){
            return false;
        }

        return blackList.contains(action);
    }
}
