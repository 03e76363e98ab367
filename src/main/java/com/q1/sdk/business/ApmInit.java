package com.q1.sdk.business;

import android.app.Application;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.matrix.MatrixInitHelper;
import com.q1.sdk.apm.task.TaskManager;
import com.q1.sdk.report.SDKReporterUtils;
import com.q1.sdk.report.constants.EventEnums;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts the APM: its log file, the ANR reports and Matrix's trace.
 */
public class ApmInit {

    public static void initApm(Application application) {
        LogUtils.setLogFile(new File(application.getFilesDir(), "q1_apm.log"));
        // From here the ANR bus's messages go to the reports.
        TaskManager.getInstance();
        MatrixInitHelper.initMatrix(application);
        LogUtils.i(ApmTag.Q1_APM, "APM started");
    }

    /**
     * The feedback's hook: the feedback asks for the APM's log. No endpoint takes log files (Router
     * has none), so the log stays on the device and the upload is reported as failed.
     */
    public static void uploadLogFile(Map<String, Object> param) {
        File logFile = LogUtils.getLogFile();
        Map<String, Object> params = new HashMap<>(param);
        params.put("file", logFile.getName());
        params.put("size", logFile.length());
        params.put("reason", "no log upload endpoint");
        LogUtils.w(ApmTag.Q1_APM, "log file not uploaded: " + params);
        SDKReporterUtils.track(EventEnums.apmUploadFail, params, Q1Tag.Q1_REPORT);
    }
}
