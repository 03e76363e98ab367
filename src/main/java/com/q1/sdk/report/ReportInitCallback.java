package com.q1.sdk.report;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.CommPlatformManager;

/**
 * Logs whether each platform class of a function could be created; a failure also goes to the
 * report pipeline as the platform's own action.
 */
public class ReportInitCallback extends Q1Object.Q1ReportObject implements CommPlatformManager.InitCallback {

    @Override
    public void onInit(FunctionConstants function, PlatformConstants platform, boolean success, String msg) {
        if (success) {
            SDKLogger.d(function.getTag() + " platform " + platform.getPlatformTag() + " created: " + msg);
        } else {
            SDKLogger.w(function.getTag() + " platform " + platform.getPlatformTag() + " failed: " + msg);
            SDKReporterUtils.track(function, platform, "platformInitFail", ParamsHelper.createParams("message", msg));
        }
    }
}
