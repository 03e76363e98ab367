package com.q1.sdk.apm.task;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.message.IMessageObserver;
import com.q1.sdk.apm.message.MsgPublisher;
import com.q1.sdk.report.SDKReporterUtils;
import com.q1.sdk.report.constants.EventEnums;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Hands the APM's findings to the SDK's reports: block tasks (frozen frames) as "block", and, as the
 * observer of the ANR bus, ANR messages as "crash" (their catch_type tells the kind).
 */
public class TaskManager implements IMessageObserver {
    private static final TaskManager INSTANCE = new TaskManager();

    private TaskManager() {
        // Created once per process, so the ANR bus has this observer once.
        MsgPublisher.get().anrMsgBus().registerObserver(this);
    }

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public void addBlockV2Task(String json) {
        try {
            SDKReporterUtils.track(EventEnums.block, toParams(new JSONObject(json)), Q1Tag.Q1_REPORT);
        } catch (JSONException e) {
            LogUtils.w(ApmTag.Q1_APM, "bad block task: " + e.getMessage());
        }
    }

    @Override
    public void onReceiveMsg(Message msg) {
        SDKReporterUtils.track(EventEnums.crash, toParams(msg.getData()), Q1Tag.Q1_REPORT);
    }

    /**
     * Nested objects go as their JSON text.
     */
    private static Map<String, Object> toParams(JSONObject json) {
        Map<String, Object> params = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.opt(key);
            params.put(key, value instanceof JSONObject ? value.toString() : value);
        }
        return params;
    }
}
