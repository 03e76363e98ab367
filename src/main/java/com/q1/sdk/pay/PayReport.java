/*
 * Sends payment analytics events through ReportApi in two ways. Overloads taking PayParams build
 * the event with PayParamsHelper and send it through trackGoogleDispatch. Overloads taking a map
 * build an EventParams from that map and send it through trackUserEvent. The status variants add a
 * result code and a message, put into the extra string for PayParams and into the map for the
 * others.
 */
package com.q1.sdk.pay;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.SDKLogger;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.report.ReportApi;
import com.q1.sdk.report.data.EventParams;

import java.util.Map;

/**
 * 支付的数据埋点上报接口类
 */
public class PayReport extends Q1Object.Q1PayObject {
    private static final String LOG_PAY_LOGCAT = "PayReport";

    //上报数据
    public static void track(PayParams params, String action){
        EventParams eventParams = PayParamsHelper.getPaymentEventParams(params);
        eventParams.setAction(action);
        SDKLogger.d(LOG_PAY_LOGCAT+"星河事件上报, 事件名 = "+action+", 事件属性 = "+ GsonUtils.toJson(eventParams));
        ReportApi.trackGoogleDispatch(eventParams);
    }

    public static void track(PayParams params, String action,int status, String message){
        EventParams eventParams = PayParamsHelper.getPaymentEventParams(params);
        eventParams.setAction(action);
        // The extra string may be null, so appending starts from "". For example, status 0 with
        // message "ok" appends "code=0;message=ok;" after any existing text.
        String extra = eventParams.getExtra();
        if (extra == null){
            extra = "";
        }
        extra += "code="+status+";message="+message+";";
        eventParams.setExtra(extra);
        ReportApi.trackGoogleDispatch(eventParams);
    }


    //上报数据
    public static void track(Map<String, Object> extras, String action){
        EventParams eventParams = new EventParams.Builder()
                .action(action)
                .extras(extras)
                .build();

        ReportApi.trackUserEvent(eventParams);
        SDKLogger.i(LOG_PAY_LOGCAT+"星河事件上报, 事件名 = "+action+", 事件属性 = "+GsonUtils.toJson(eventParams));
    }

    //上报数据
    public static void track(Map<String, Object> extras, String action,int status, String message){
        // Writes into the caller's own map, so the caller later sees "code" and "message" in it.
        // An unmodifiable map would throw UnsupportedOperationException here.
        extras.put("code",status);
        extras.put("message",message);
        EventParams eventParams = new EventParams.Builder()
                .action(action)
                .extras(extras)
                .build();
        ReportApi.trackUserEvent(eventParams);
        SDKLogger.i(LOG_PAY_LOGCAT+"星河事件上报, 事件名 = "+action+", 事件属性 = "+GsonUtils.toJson(eventParams));
    }
}
