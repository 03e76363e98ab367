/*
 * Wraps Google payment reporting. Each overload forwards to SDKReporterUtils.track with the PAY
 * function and the GOOGLE platform fixed, and they differ only in how the extras map is built.
 */
package com.q1.sdk.pay.platform.google;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.report.SDKReporterUtils;

import java.util.HashMap;
import java.util.Map;

public class ReportHelper {

    //上报数据二次封装
    public static void track(String action) {
        // A fresh empty map is passed instead of null.
        Map<String, Object> map = new HashMap<>();
        SDKReporterUtils.track(FunctionConstants.PAY, PlatformConstants.GOOGLE, action, map);
    }

    //上报数据二次封装
    public static void track(String action, Map<String, Object> extras) {
        SDKReporterUtils.track(FunctionConstants.PAY, PlatformConstants.GOOGLE, action, extras);
    }

    //上报数据二次封装
    public static void track(String action, int status, String message) {
        Map<String, Object> map = new HashMap<>();
        // These keys are "status" and "message", whereas PayReport uses "code" and "message".
        map.put("status", status);
        map.put("message", message);
        SDKReporterUtils.track(FunctionConstants.PAY, PlatformConstants.GOOGLE, action, map);
    }
}
