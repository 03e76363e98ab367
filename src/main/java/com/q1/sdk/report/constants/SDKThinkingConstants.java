/*
 * Holds SDK-side Thinking property keys. Every value here is identical to the matching key in
 * GameThinkingConstants.
 */
package com.q1.sdk.report.constants;

public interface SDKThinkingConstants {
	String exit_to_restart_time = "exit_to_restart_time";
	String exit_time = "exit_time";
	String role_id = "role_id";
	String role_name = "role_name";
	String role_level = "role_level";
	String role_vip_level = "role_vip_level";
	String game_user_id = "game_user_id";
	String server_id = "server_id";
	String radid = "radid";
	String rsid = "rsid";
}
