/*
 * Reports two startup events through SDKReporterUtils: sdkInitEnd, with the provider, application
 * and init costs, and onAppInstall, with the install, update, active and interval times. One
 * shared instance is made when the class loads, and both methods send under its report tag.
 */
package com.q1.sdk.report.utils;

import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.report.ParamsHelper;
import com.q1.sdk.report.SDKInitTimeManager;
import com.q1.sdk.report.SDKReporterUtils;
import com.q1.sdk.report.constants.EventEnums;
import com.q1.sdk.report.constants.ReportConstants;

/**
 * SDK 初始化核心事件：初始化耗时与安装信息
 */
public class InitCoreReportHelper extends Q1Object.Q1ReportObject {
    private static final InitCoreReportHelper INSTANCE = new InitCoreReportHelper();

    /**
     * Public start and end marks that callers set; reportSdkInitEnd takes its costs as arguments
     * and doesn't read these.
     */
    public long sdkInitStartTimeTag;
    public long sdkInitEndTimeTag;

    public static InitCoreReportHelper sharedInstance() {
        return INSTANCE;
    }

    public void reportSdkInitEnd(long providerCost, long initCost) {
        // The application cost is read when this runs, so both SDKInitTimeManager times must be
        // set first. For example, start 100 and end 350 give 250; with neither set it is 0.
        SDKReporterUtils.track(EventEnums.sdkInitEnd, ParamsHelper.createParams()
                .put(ReportConstants.CONTENT_PROVIDER_COST, providerCost)
                .put(ReportConstants.APPLICATION_COST, SDKInitTimeManager.getApplicationCost())
                .put(ReportConstants.INIT_COST, initCost)
                .build(), getTag());
    }

    public void reportOnAppInstall(long installTime, long updateTime, long activeTime, long intervalTime) {
        // The four times are passed through as given; nothing is computed here.
        SDKReporterUtils.track(EventEnums.onAppInstall, ParamsHelper.createParams()
                .put(ReportConstants.INSTALL_TIME, installTime)
                .put(ReportConstants.UPDATE_TIME, updateTime)
                .put(ReportConstants.ACTIVE_TIME, activeTime)
                .put(ReportConstants.INTERVAL_TIME, intervalTime)
                .build(), getTag());
    }
}
