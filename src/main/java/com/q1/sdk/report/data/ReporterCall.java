/*
 * Wraps one EventParams and sends it through one of three reporting paths. The start and user
 * paths copy status, message, developer and platform fields into an extras map and pass the params
 * to ReportApi. The Thinking path builds a property map from the same fields plus module versions,
 * merges custom properties, and submits a ReportRequest. Each path returns at once when the params
 * are null, and each writes back into the same params object.
 */
package com.q1.sdk.report.data;

import android.text.TextUtils;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.ModuleVerManager;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.report.ParamsHelper;
import com.q1.sdk.report.ReportApi;
import com.q1.sdk.report.interceptor.thinking.ThinkingReportInterceptor;

import java.util.HashMap;
import java.util.Map;

public class ReporterCall extends Q1Object.Q1ReportObject {

	private static final int stackTraceTopOutLength = 3;
	private static final int stackTraceLength = 7;
	private  EventParams eventParams;

	/**
	 * Keeps a reference to the caller's object, so setExtras and setProperties later change that
	 * same instance.
	 */
	public ReporterCall(EventParams params) {
		this.eventParams = params;
	}

	
	public void trackStartEvent() {
		if (eventParams == null) {
			return;
		}

		try {
			Map<String,Object> map = new HashMap<>();
			// "code" carries the status parsed to an int, while "error_code" keeps the raw status
			// value, so both forms are reported.
			map.put("code", StringUtil.stringToInt(eventParams.getStatus()));
			map.put("error_code", eventParams.getStatus());
			map.put("message", eventParams.getMessage());
			map.put("develop_code", eventParams.getDevCode());
			map.put("develop_message", eventParams.getDevMessage());
			map.put("platform", eventParams.getPlatform());
			map.put("funModule", eventParams.getFunModule());
			eventParams.setExtras(map);
		} catch (Exception e) {
			// A failure while building the extras is only logged, and the event is still sent
			// below.
			SDKLogger.d("添加Acme扩展字段失败, msg = " + e.getMessage());
		}

		ReportApi.trackStartEvent(eventParams);
	}

	
	public void trackUserEvent() {
		if (eventParams == null) {
			return;
		}

		try {
			Map<String,Object> map = new HashMap<>();
			map.put("code", StringUtil.stringToInt(eventParams.getStatus()));
			map.put("error_code", eventParams.getStatus());
			map.put("message", eventParams.getMessage());
			map.put("develop_code", eventParams.getDevCode());
			map.put("develop_message", eventParams.getDevMessage());
			map.put("platform", eventParams.getPlatform());
			map.put("funModule", eventParams.getFunModule());
			eventParams.setExtras(map);
		} catch (Exception e) {
			SDKLogger.d("添加Acme扩展字段失败, msg = " + e.getMessage());
		}

		// Logs the action and key fields before the hand-off, so each user event shows in the SDK
		// log.
		SDKLogger.d("Q1SDK-Report上报->Acme用户事件{" + eventParams.getAction() + "}");
		SDKLogger.i("Q1SDK-ReportFun: " + eventParams.getFunModule() + ", platform : " + eventParams.getPlatform() + ", status : " + eventParams.getStatus()
				+ ", message : " + eventParams.getMessage() + ", source : " + eventParams.getSource() + "\n");
		SDKLogger.d("Q1SDK-Report");

		ReportApi.trackUserEvent(eventParams);
	}

	public void trackThinking() {
		if(eventParams == null){
			return;
		}

		String event = eventParams.getAction();
		// An event with a null or empty action is dropped without any report.
		if (!TextUtils.isEmpty(event)) {

			Map<String, Object> paramsMap = ParamsHelper.createParams()
			.put("code", StringUtil.stringToInt(eventParams.getStatus()))
			.put("error_code", eventParams.getStatus())
			.put("message", TextUtils.isEmpty(eventParams.getMessage())? "":eventParams.getMessage())
			.put("develop_code", eventParams.getDevCode())
			.put("develop_message", eventParams.getDevMessage())
			.put("platform", !TextUtils.isEmpty(eventParams.getPlatform())? eventParams.getPlatform():"")
			.put("funModule", eventParams.getFunModule())
			.put("moduleVer", ModuleVerManager.getInstance().findVer(eventParams.getFunModule(), eventParams.getPlatform()))
			.put("thirdVer", ModuleVerManager.getInstance().findThirdVer(eventParams.getFunModule(), eventParams.getPlatform()))
			.build();

			//自定义属性
			Map<String,Object> properties = this.eventParams.getProperties();
			// putAll lets a custom property override a standard key with the same name; for
			// example, a custom "platform" value replaces the one set above.
			paramsMap.putAll(properties);
			this.eventParams.setProperties(paramsMap);

			// Reads the properties back from the params, which now hold the merged map, and
			// targets the SDK stream first.
			ReportRequest.Builder reportBuilder = com.q1.common.reporter.ReportApi.action(event)
			.params(this.eventParams.getProperties())
			.target(ReportTarget.THINKING_SDK);

			// For events the interceptor reports as game events, target is called again with
			// THINKING_GAME.
			if(ThinkingReportInterceptor.isEventReportGame(event)){
				reportBuilder.target(ReportTarget.THINKING_GAME);
			}

			HashMap<String, Object> ext = new HashMap<String, Object>();
			// addEventType fills ext for this event name, and ext is attached to the request apart
			// from the params.
			ThinkingReportInterceptor.addEventType(event, ext);
			reportBuilder.ext(ext).track();
		}
	}
	
}
