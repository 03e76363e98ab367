/*
 * Validates event and property names before a report moves further down the interceptor chain, for
 * every platform. An event whose name breaks the naming rule gets an immediate response with code
 * -1 and never proceeds. A property key that breaks the rule is removed from the params or ext
 * map, and the cleaned request proceeds. Each failure is logged as a warning and tracked as a
 * reportError event.
 */
package com.q1.sdk.report.interceptor;

import android.text.TextUtils;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.report.ParamsHelper;
import com.q1.sdk.report.SDKReporterUtils;
import com.q1.sdk.report.constants.EventEnums;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatCheckInterceptor extends Q1Object.Q1ReportObject implements ReportInterceptor {
    /**
     * Prefix on every warning this class logs, trailing space included, so format-check messages
     * can be picked out of the log.
     */
    public static final String Q1SDK_FORMATCHECK = "Q1SDK_FORMATCHECK ";

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        ReportRequest request = chain.request();
        String action = request.getAction();
        String targets = request.getReportTargets().toString();
        // This class emits reportError events itself when a check fails, so those events skip
        // every check and go straight on.
        if (TextUtils.equals(action, EventEnums.reportError.getEventName())) {
            return chain.proceed(request);
        }
        // 不上报
        if (checkAction(action, targets)) {
            // The chain is not proceeded here, so no later interceptor or upload sees the request;
            // the message carries the target list for context.
            return new ReportResponse.ReportResponseBuilder()
                    .request(request)
                    .msg("事件["+action+"]命名规范错误"+targets)
                    .code(-1).build();
        }
        // Unlike a bad event name, bad keys do not stop the report: they are removed from the
        // request's own maps in place, and the rest is sent.
        checkParams(action, targets, request.getParamsMaps(), request.getReportExtMaps());
        return chain.proceed(request);
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.ALL;
    }

    // 检查事件名称
    private boolean checkAction(String action, String targets) {
        // Returns true when the name fails, which intercept reads as "drop the report"; the
        // failure is tracked under this object's tag.
        if (!checkName(action)) {
            SDKLogger.w(Q1SDK_FORMATCHECK + "事件["+action+"]命名规范错误"+targets);
            SDKReporterUtils.track(
                    EventEnums.reportError,
                    ParamsHelper.createParams().put("msg", "事件["+action+"]命名规范错误"+targets).build(),
                    getTag()
            );
            return true;
        }
        return false;
    }

    // 检查事件参数
    private void checkParams(String action, String targets, HashMap<String, Object> paramsMap, HashMap<String, Object> extMap) {
        Set<String> errorKey = new HashSet<>();
        // Keys are copied into a list first, because removing from a HashMap while iterating its
        // own key set would throw ConcurrentModificationException.
        List<String> keys = new ArrayList<>(paramsMap.keySet());
        for (String key : keys) {
            if (!checkName(key)) {
                errorKey.add(key);
                paramsMap.remove(key);
            }
        }
        // Bad keys from both maps are collected in one set, so a key bad in both is listed once
        // and a single reportError event covers the whole request.
        keys = new ArrayList<>(extMap.keySet());
        for (String key : keys) {
            if (!checkName(key)) {
                errorKey.add(key);
                extMap.remove(key);
            }
        }
        if (errorKey.size() > 0) {
            SDKLogger.w(Q1SDK_FORMATCHECK + "事件["+action+"]中的的属性"+errorKey+"命名规范错误"+targets);
            SDKReporterUtils.track(
                    EventEnums.reportError,
                    ParamsHelper.createParams().put(
                            "msg", "事件["+action+"]中的的属性"+errorKey+"命名规范错误"+targets
                    ).build(),
                    getTag()
            );
        }
    }

    // 检查命名规范
    private boolean checkName(String name) {
        // _androidid begins with an underscore and would fail the pattern; BCPublicInterceptor
        // puts this key into the ext map, so it is let through by name.
        if (TextUtils.equals(name, "_androidid")) {
            return true;
        }
        // The pattern allows one letter, then 0 to 49 letters, digits or underscores, for 1 to 50
        // characters in all. "level_up" passes, "1st_pay" and "pay-amount" fail, and a
        // 51-character name fails on length.
        Pattern pattern = Pattern.compile("^[a-zA-Z][a-zA-Z0-9_]{0,49}$");
        Matcher matcher = pattern.matcher(name);
        return matcher.matches();
    }
}
