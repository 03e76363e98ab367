/*
 * Turns one network request's log record into a requestInfo event, sent under this class's report
 * tag, with the url, method, response code and time taken.
 */
package com.q1.sdk.report;

import com.q1.common.net.okhttp.interceptor.LoggerInterceptor;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.report.constants.EventEnums;

/**
 * 网络请求记录上报
 */
public class ReporterManager extends Q1Object.Q1ReportObject {

    public static void reporterRequestInfo(LoggerInterceptor.NetLogParam param) {
        // The response message is used only when the error message is null, so an error always
        // wins over the server's text.
        SDKReporterUtils.track(EventEnums.requestInfo, ParamsHelper.createParams()
                .put("url", param.getUrl())
                .put("method", param.getMethod())
                .put("code", param.getRespCode())
                .put("cost", param.getTookMs())
                .put("msg", param.getErrorMsg() != null ? param.getErrorMsg() : param.getRespMsg())
                .build(), getTag());
    }
}
