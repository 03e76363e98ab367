/*
 * String action keys for network ping success, ping failure and the request to show the
 * network-error dialog, each with a distinct value.
 */
package com.q1.sdk.window.ui.constants;

public class ActionConstants {

    /**
     * PING数据成功
     */
    public static final String PING_SUCCESS = "pingSuccess";

    /**
     * PING数据失败
     */
    public static final String PING_Q1_FAIL = "pingQ1Fail";

    /**
     * 显示网络链接异常错误弹窗
     */
    public static final String SHOW_NET_ERROR_DIALOG = "showNetErrorDialog";

}
