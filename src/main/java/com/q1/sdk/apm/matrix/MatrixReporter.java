/*
 * Turns Matrix issues into outgoing reports. An FPS issue with frozen frames becomes a JSON string
 * queued through TaskManager. ANR and signal-ANR contents are tagged with a catch_type and
 * published on the ANR bus of MsgPublisher. Two static timestamps, taken from
 * SystemClock.elapsedRealtime, throttle each ANR kind separately, allowing one report per 60
 * seconds.
 */
package com.q1.sdk.apm.matrix;

import android.os.SystemClock;

import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.message.MsgPublisher;
import com.q1.sdk.apm.task.TaskManager;
import com.q1.sdk.apm.utils.TimeSync;
import com.q1.sdk.apm.utils.TimeUtils;
import com.q1.sdk.apm.utils.cpu.CpuInfo;
import com.tencent.matrix.report.Issue;

import org.json.JSONException;
import org.json.JSONObject;

public class MatrixReporter {
    /**
     * The value -1 means no report of that kind has been sent yet. elapsedRealtime counts from
     * boot, so wall-clock changes do not affect the throttle window.
     */
    private static long lastAnrReportTimeStamp = -1L;
    private static long lastSignalAnrReportTimeStamp = -1L;
    public static void reportFpsEvent(Issue issue) {
        JSONObject jsonObject = new JSONObject();
        JSONObject contents = issue.getContent();
        JSONObject dropLevelObj = contents.optJSONObject("dropLevel");
        JSONObject dropSumObj = contents.optJSONObject("dropSum");
        // optInt yields 0 when DROPPED_FROZEN is missing, so an issue with no frozen frames in
        // either object is dropped without a report.
        int dropLevelCount = dropLevelObj.optInt("DROPPED_FROZEN");
        int dropSumCount = dropSumObj.optInt("DROPPED_FROZEN");
        // Example: dropLevel DROPPED_FROZEN 0 and dropSum DROPPED_FROZEN 2 pass this check,
        // because either count alone is enough.
        if (dropLevelCount > 0 || dropSumCount > 0) {
            try {
                jsonObject.put("machine", contents.optString("machine"));
                jsonObject.put("mem_free", contents.optString("mem_free"));
                // blockTime records the synced time at which the report is built, not a time taken
                // from the issue itself.
                jsonObject.put("blockTime", TimeUtils.getDate2(TimeSync.currentTimeMillis()));
                jsonObject.put("apm_version", "1.8.1.2505");
                jsonObject.put("cpu_free", CpuInfo.getCpuArchitecture());
                jsonObject.put("machine", contents.optString("machine"));
                jsonObject.put("dropped_frozen", dropLevelCount);
                jsonObject.put("dropped_sum_frozen", dropSumCount);
                jsonObject.put("dropLevel", contents.optJSONObject("dropLevel"));
                jsonObject.put("dropSum", contents.optJSONObject("dropSum"));
                jsonObject.put("fps", contents.optString("fps"));
                jsonObject.put("process", contents.optString("process"));
                jsonObject.put("draw_duration", contents.optString("DRAW_DURATION"));
                jsonObject.put("layout_measure_duration", contents.optString("LAYOUT_MEASURE_DURATION"));
                jsonObject.put("total_duration", contents.optString("TOTAL_DURATION"));
                jsonObject.put("sync_duration", contents.optString("SYNC_DURATION"));
                jsonObject.put("animation_duration", contents.optString("ANIMATION_DURATION"));
                jsonObject.put("input_handling_duration", contents.optString("INPUT_HANDLING_DURATION"));
                jsonObject.put("drop_count", contents.optString("DROP_COUNT"));
                //Place the block report in the task queue
                TaskManager.getInstance().addBlockV2Task(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param jsonObject
     */
    public static void reportAnr(JSONObject jsonObject) {
        long currTimeStamp = SystemClock.elapsedRealtime();
        LogUtils.w(ApmTag.Q1_APM_MATRIX, "curr :" + currTimeStamp + ", lastAnrReportTimeStamp: " + lastAnrReportTimeStamp);
        LogUtils.w(ApmTag.Q1_APM_MATRIX, "curr - lastAnrReportTimeStamp:" + (currTimeStamp - lastAnrReportTimeStamp));
        // Since && binds tighter than ||, this reads as "never reported, or more than 60000 ms
        // since the last report". Example: last report at 100000 and now 150000 gives 50000, so it
        // is skipped. At 160001 the gap is 60001 and the report goes out. A gap of exactly 60000
        // is still skipped.
        if (lastAnrReportTimeStamp == -1 || lastAnrReportTimeStamp != -1 && (currTimeStamp - lastAnrReportTimeStamp) > 60000) {
            //a. If lastAnrReportTimeStamp == -1, the report will be executed
            //b. lastAnrReportTimeStamp != -1, if the interval between the current time and the last report exceeds 1 minute, it will be reported directly, otherwise, it will not be reported
            try {
                jsonObject.put("catch_type", "ANR");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This modifies the caller's JSONObject, the issue content itself, before it is
            // wrapped and published.
            jsonObject.remove("memory");
            Message msg = new Message(64, jsonObject);
            MsgPublisher.get().anrMsgBus().publishMsg(msg);
            // The timestamp is read again after publishing, so time spent in observers pushes the
            // next window later.
            lastAnrReportTimeStamp = SystemClock.elapsedRealtime();
        }
    }

    /**
     * 满足如下条件两者之一就发布数据
     *
     * 1. 当前发生时间与最近一次提交的时间差 大于 预设间隔
     * 2. {@link #lastSignalAnrReportTimeStamp } 为 -1  - 表示第一次发生
     *      发生后将该时间戳赋值给它
     * @param jsonObject
     */
    public static void reportSignalANR(JSONObject jsonObject) {
        // Uses its own timestamp, so a signal ANR is throttled independently of a regular ANR.
        // Unlike reportAnr, the memory field is kept.
        long currTimeStamp = SystemClock.elapsedRealtime();
        if (lastSignalAnrReportTimeStamp == -1 || lastSignalAnrReportTimeStamp != -1 && (currTimeStamp - lastSignalAnrReportTimeStamp) > 60000 /*By default, within one minute, only the first Anr is reported, and the following anr reports will be triggered after one minute*/) {
            try {
                jsonObject.put("catch_type", "SignalANR");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Message msg = new Message(64, jsonObject);
            MsgPublisher.get().anrMsgBus().publishMsg(msg);
            lastSignalAnrReportTimeStamp = SystemClock.elapsedRealtime();
        }
    }
}
