/*
 * Reports a flow's status, platform and message as one userAction event under this class's tag.
 * The three request helpers fix the status to request, requestSuc or requestFail.
 */
package com.q1.sdk.report.usecase;

import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.report.ParamsHelper;
import com.q1.sdk.report.SDKReporterUtils;
import com.q1.sdk.report.constants.EventEnums;
import com.q1.sdk.report.data.EventStatusEntity;

/**
 * 登录等流程的追踪上报（userAction 事件）
 */
public class ReportTraceUseCase extends Q1Object.Q1ReportObject {

    public void reportTraceEvent(EventStatusEntity entity) {
        // Platform and message are put in even when null, as a status-only EventStatusEntity
        // leaves them.
        SDKReporterUtils.track(EventEnums.userAction, ParamsHelper.createParams()
                .put("status", entity.getStatus())
                .put("platform", entity.getPlatform())
                .put("message", entity.getMessage())
                .build(), getTag());
    }

    public void reportReqTraceEvent(String platform) {
        reportTraceEvent(new EventStatusEntity("request", platform, null));
    }

    public void reportReqSucTraceEvent(String platform) {
        reportTraceEvent(new EventStatusEntity("requestSuc", platform, null));
    }

    public void reportReqFailTraceEvent(String platform, String message) {
        // Only the failure carries a message; request and requestSuc pass null.
        reportTraceEvent(new EventStatusEntity("requestFail", platform, message));
    }
}
