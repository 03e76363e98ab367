/*
 * Reacts to game events after they have been reported. checkEvent switches on the action of an
 * EventParams: for a role login or logout it sets the login flags held by OnlineTimeManager and
 * GameDataManager. A login also sends an sdkConPush event carrying the push token and game
 * distinct id, then calls the role-login callback. A feedback action passes its extras to the
 * feedback callback, and any other action is ignored.
 */
package com.q1.sdk.report;

import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.report.constants.EventEnums;
import com.q1.sdk.report.data.EventParams;
import com.q1.sdk.report.data.GameDataManager;
import com.q1.sdk.report.heart.OnlineTimeManager;

import java.util.HashMap;
import java.util.Map;

public class BcReportEventCheck extends Q1Object.Q1ReportObject {

    public static void checkEvent(EventParams eventParams) {
        if (eventParams == null) {
            SDKLogger.w("checkEvent EventParams is nell");
            return;
        }
        switch (eventParams.getAction()) {
            case "login":
                // Both login flags are set before the push event is sent and before
                // roleLoginCallback runs.
                OnlineTimeManager.getInstance().setLogin(true);
                GameDataManager.getInstance().setRoleLogin(true);
                // Stays empty when no Firebase token callback is registered, so sdkConPush still
                // goes out with an empty firebaseToken.
                String firebaseToken = "";
                if (ReportApi.firebaseTokenCallback != null){
                    firebaseToken = ReportApi.firebaseTokenCallback.getFirebaseToken();
                }
                String thinkId = ReportManager.getInstance().thinkingAttributesBuilder().addThinking(ReportTarget.THINKING_GAME).getThinkingDistinctId();
                Map<String, Object> tokenParams = new HashMap<>();
                tokenParams.put("firebaseToken", firebaseToken);
                tokenParams.put("gameThinkingDistinctID", thinkId);
                SDKReporterUtils.track(EventEnums.sdkConPush, tokenParams, getTag());
                ReportApi.roleLoginCallback.roleLogin();
                break;

            case "logout":
                OnlineTimeManager.getInstance().setLogin(false);
                GameDataManager.getInstance().setRoleLogin(false);
                break;

            case "feedback":
                Map<String, Object> props = eventParams.getExtras();
                ReportApi.feedBackCallback.feedBack(props);
                break;

            default:
                break;
        }
    }
}
