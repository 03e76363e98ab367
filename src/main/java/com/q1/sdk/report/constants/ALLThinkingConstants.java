/*
 * Holds key names shared by Thinking reporting as string constants. Each value equals its constant
 * name, except THINKING_INIT_SUC, whose value is lower-case.
 */
package com.q1.sdk.report.constants;

public interface ALLThinkingConstants {
	String thinking_appid = "thinking_appid";
	String thinking_server_url = "thinking_server_url";
	String latest_language_code = "latest_language_code";
	String latest_country_code = "latest_country_code";
	String gaid = "gaid";
	String uuid = "uuid";
	String sdk_version = "sdk_version";
	String pid = "pid";
	String area_id = "area_id";
	String appid = "appid";
	String calibrateTime = "calibrateTime";
	String THINKING_INIT_SUC = "thinking_init_suc";
	
	String channel = "channel";
	String channel_type = "channel_type";
	String drmid = "drmid";
}
