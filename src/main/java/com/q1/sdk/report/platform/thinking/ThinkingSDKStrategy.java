/*
 * Builds the per-event dynamic properties for the SDK-side ThinkingData target. Each call reads
 * the current game user, role, server and VIP values from GameDataManager and the MetaUtils radid
 * and rsid values into a new JSONObject. ThinkingStrategy's dynamic super-properties tracker calls
 * getDynamicProperties for every event and adds gaid and calibrateTime. The THINKING_SDK target
 * makes the base class prefix its logs with "sdk".
 */
package com.q1.sdk.report.platform.thinking;

import android.content.Context;
import android.text.TextUtils;

import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.utils.MetaUtils;
import com.q1.sdk.report.config.InitConfig;
import com.q1.sdk.report.data.GameDataManager;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * sdk 数数上报
 */
public class ThinkingSDKStrategy extends ThinkingStrategy {

    /**
     * init runs inside the super call and reaches getReportTarget, so that method has to return a
     * constant and not read subclass state.
     */
    public ThinkingSDKStrategy(Context context, InitConfig config) {
        super(context, config);
    }

    @Override
    public ReportTarget getReportTarget() {
        return ReportTarget.THINKING_SDK;
    }

    @Override
    public JSONObject getDynamicProperties() {
        return getSdkDynamicProperties();
    }

    private JSONObject getSdkDynamicProperties() {
        HashMap<String, Object> properties = new HashMap<>();
        String gameUserIdText = GameDataManager.getInstance().getGameUserId();
        // A long, like role_id below, so an ID past int range (e.g. "3000000000") is kept.
        // Empty, null or non-numeric text gives 0.
        long gameUserId = TextUtils.isEmpty(gameUserIdText) || !TextUtils.isDigitsOnly(gameUserIdText) ? 0 : Long.parseLong(gameUserIdText);
        properties.put("game_user_id", gameUserId);

        String roleIdText = GameDataManager.getInstance().getRoleId();
        // Unlike game_user_id, the only fallback to 0 here is for empty or null text.
        long roleId = TextUtils.isEmpty(roleIdText) ? 0 : Long.parseLong(roleIdText);
        properties.put("role_id", roleId);

        properties.put("role_name", GameDataManager.getInstance().getRoleName());
        properties.put("role_level", GameDataManager.getInstance().getRoleLevel());
        properties.put("server_id", GameDataManager.getInstance().getServerId());
        properties.put("role_vip_level", GameDataManager.getInstance().getVipLevel());
        // Read fresh on every event, so later changes to these values show up in the next tracked
        // event.
        properties.put("radid", MetaUtils.radid());
        properties.put("rsid", MetaUtils.rsid());
        return new JSONObject(properties);
    }

}
