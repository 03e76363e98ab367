/*
 * Enforces a pairing rule on outgoing reports: a request aimed at BC_START or BC_USER must also
 * target THINKING_SDK. It scans the request's target list and throws instead of proceeding when
 * the rule is broken.
 */
package com.q1.sdk.report.interceptor.bc;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;

import java.util.List;

public class BCParameterInterceptor implements ReportInterceptor {
    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        ReportRequest request = chain.request();
        List<ReportTarget> targets = request.getReportTargets();
        boolean containsBC = false;
        boolean containsTD = false;

        // For example, [BC_START] throws, [BC_USER, THINKING_SDK] proceeds, and an empty list
        // proceeds because neither flag is set.
        for (ReportTarget target : targets) {
            if (target == ReportTarget.THINKING_SDK) containsTD = true;
            if (target == ReportTarget.BC_START || target == ReportTarget.BC_USER) containsBC = true;
        }

        // The exception message includes the action name, so the offending event can be seen in
        // the failure.
        if (containsBC && !containsTD)
            throw new RuntimeException("上报BC必须上报SDK数数，事件：" + request.getAction());
        return chain.proceed(request);
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.BC;
    }
}
