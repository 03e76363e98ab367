/*
 * Holds game-side Thinking key names as string constants. The first group holds property keys for
 * role, server and first or latest values. The final group holds event names such as create_role
 * and levelup.
 */
package com.q1.sdk.report.constants;

public interface GameThinkingConstants {
	String isfirst = "isfirst";
	String server_id = "server_id";
	String game_user_id = "game_user_id";
	String role_id = "role_id";
	String role_name = "role_name";
	String role_level = "role_level";
	String role_vip_level = "role_vip_level";
	String radid = "radid";
	String rsid = "rsid";
	String create_time = "create_time";
	String latest_server_id = "latest_server_id";
	String latest_role_name = "latest_role_name";
	String latest_vip_level = "latest_vip_level";
	String latest_level = "latest_level";
	String latest_login_time = "latest_login_time";
	String first_create_time = "first_create_time";
	String first_server_id = "first_server_id";
	String first_server_name = "first_server_name";
	String first_role_id = "first_role_id";
	String first_user = "first_user";
	String first_user_id = "first_user_id";
	String first_area_id = "first_area_id";
	String first_pid = "first_pid";
	String first_radid = "first_radid";
	String first_rsid = "first_rsid";
	String new_role_name = "new_role_name";
	String old_role_name = "old_role_name";
	String current_level = "current_level";
	String old_level = "old_level";
	String current_vip_level = "current_vip_level";
	String old_vip_level = "old_vip_level";
	/**
	 * Unlike the keys around it, this value starts with upper-case letters and differs in case
	 * from its constant name.
	 */
	String pushExtInfo = "PushExtInfo";
	String latest_uuid = "latest_uuid";
	String latest_appendtime = "latest_appendtime";
	String total_pay = "total_pay";
	String total_login = "total_login";
	String first_game_id = "first_game_id";
	
	/**
	 * From here on the constants are event names rather than property keys. LOGIN sends the plain
	 * value "login", the same string that BcSdkActionList.ROLE_LOGIN reports.
	 */
	String CREATE_ROLE = "create_role";
	String UPDATE_NAME = "update_name";
	String LEVEL_UP = "levelup";
	String VIP_LEVEL_UP = "vip_levelup";
	String LOGIN = "login";
	String ON_START = "on_start";
	String ON_RESUME = "on_resume";
	String ON_PAUSE = "on_pause";
	String FIREBASE_OPEN_PUSH = "open_push";
}
