/*
 * Declares a login-extension contract with more features than the simpler extension interface. It
 * adds guest switching, link sharing, a user centre, account deletion, platform-specific login and
 * binding, and several event-reporting entry points that take a name and a parameter map. Account
 * and user information come back as strings.
 */
package com.q1.sdk.united.server.extinterface;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.report.data.EventParams;

import java.util.HashMap;

public interface TwLoginExtInterface {
    /**
     * 打点接口
     */
    void setLogEvent(String eventName, HashMap<String, Object> params);

    /**
     * 打点接口
     */
    void onTrackEvent(String eventName, HashMap<String, Object> params);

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
     * 切换游客
     */
    void switchTouristsAccount() ;

    /**
     * 获取用户信息
     */
    String getThirdUserInfo() ;

    /**
     * 分享链接
     */
    void shareLink(String title, String description, String url) ;

    /**
     * 显示个人中心
     */
    void showUserCenter() ;

    /**
     * 删除账号
     */
    void deleteAccount() ;

    /**
     * 打点接口
     */
    void trackEvent(EventParams eventParams);

    /**
     * Hands an Activity permission callback to the implementation so it can react to granted or
     * denied permissions.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) ;

    /**
     * Binds the current account to the third-party platform given by type.
     */
    void twBinding(PlatformConstants type) ;

    /**
     * 打点接口
     */
    void eventTrack(String eventName);

    /**
     * Starts a login through the platform given by type.
     */
    void twLogin(PlatformConstants type);

    void trackUserEvent(EventParams eventParams);
}
