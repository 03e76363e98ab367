/*
 * Declares extra account, customer-service and event-reporting calls that a login module exposes
 * beyond the common SDK surface. The two query methods return their account and channel-user data
 * as strings.
 */
package com.q1.sdk.united.server.extinterface;

import com.q1.sdk.report.data.EventParams;

import java.util.HashMap;

public interface Tw3LoginExtInterface {
    /**
     * 切换账号（确定退出登录）
     */
    void switchAccount() ;

    /**
     * 查询账号信息
     */
    String queryAccountInfo() ;

    /**
     * 跳转客服
     */
    void showCustomerService() ;

    /**
     * 获取渠道用户信息
     */
    String getThirdUserInfo() ;

    /**
     * 打点接口
     */
    void trackEvent(EventParams eventParams);

    /**
     * Forwards an Activity permission result, with its request code, permissions and grants, to
     * the implementation.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) ;

    void trackUserEvent(EventParams eventParams);

    /**
     * Names and parameter maps are passed through unchanged to the implementing reporter.
     */
    void reportFirebaseEvent(String eventName, HashMap<String, Object> eventParams);

    void reportHhsdkEvent(String eventName);

    void reportAppsfEvent(String eventName, HashMap<String, Object> eventParams);
}
