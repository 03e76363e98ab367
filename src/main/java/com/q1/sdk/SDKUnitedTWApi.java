package com.q1.sdk;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.report.data.EventParams;

import java.util.HashMap;

/**
 * Facade over com.q1.sdk.business.SDKUnitedTWApi. Each method forwards its arguments unchanged to
 * that singleton. The qualified name is required because both classes are named SDKUnitedTWApi.
 */
public class SDKUnitedTWApi {
    /**
     * 通知数据中台登录的账号信息（ClassicalUser）
     *
     * @return json data
     */
    public String queryAccountInfo() {
        return com.q1.sdk.business.SDKUnitedTWApi.getInstance().queryAccountInfo();
    }

    /**
     * 通知数据中台登录的账号信息 （ThirdUser）
     *
     * @return json data
     */
    public String getThirdUserInfo() {
        return com.q1.sdk.business.SDKUnitedTWApi.getInstance().getThirdUserInfo();
    }

    /**
     * 切换 account
     */
    public void switchAccount() {
        com.q1.sdk.business.SDKUnitedTWApi.getInstance().switchAccount();
    }

    /**
     * show 地区 account center
     */
    public void showUserCenter() {
        com.q1.sdk.business.SDKUnitedTWApi.getInstance().showUserCenter();
    }

    /**
     * 切换游客账号
     */
    public void switchTouristsAccount() {
        com.q1.sdk.business.SDKUnitedTWApi.getInstance().switchTouristsAccount();
    }

    /**
     * show 客服
     */
    public void showCustomerService() {
        com.q1.sdk.business.SDKUnitedTWApi.getInstance().showCustomerService();
    }

    /**
     * share
     *
     * @param title    title
     * @param content  content
     * @param linkPath linkPath
     */
    public void shareLink(String title, String content, String linkPath) {
        com.q1.sdk.business.SDKUnitedTWApi.getInstance().shareLink(title, content, linkPath);
    }

    /**
     * 删除帐号
     */
    public void deleteAccount() {
        com.q1.sdk.business.SDKUnitedTWApi.getInstance().deleteAccount();
    }

    /**
     * 打点上报
     *
     * @param eventName eventName
     */
    public void eventTrack(String eventName) {
        com.q1.sdk.business.SDKUnitedTWApi.getInstance().eventTrack(eventName);
    }

    /**
     * 打点上报
     *
     * @param eventName eventName
     * @param params    values
     */
    public void setLogEvent(String eventName, HashMap<String, Object> params) {
        // This has the same signature as onTrackEvent below but makes a separate business call, so
        // pick by which report target is wanted.
        com.q1.sdk.business.SDKUnitedTWApi.getInstance().setLogEvent(eventName, params);
    }
    /**
     * fb 打点上报
     *
     * @param eventName eventName
     * @param params    values
     */
    public void onTrackEvent(String eventName, HashMap<String, Object> params) {
        com.q1.sdk.business.SDKUnitedTWApi.getInstance().onTrackEvent(eventName, params);
    }
    /**
     * 继续执行绑定
     *
     * @param accountType accountType
     */
    public void twBinding(PlatformConstants accountType) {
        // twBinding and twLogin continue a bind or login already started for the given account
        // type. The PlatformConstants value is passed on as is.
        com.q1.sdk.business.SDKUnitedTWApi.getInstance().twBinding(accountType);
    }


    /**
     * 继续执行登录
     *
     * @param accountType accountType
     */
    public void twLogin(PlatformConstants accountType) {
        com.q1.sdk.business.SDKUnitedTWApi.getInstance().twLogin(accountType);
    }




    /**
     * 传递授权回调结果
     *
     * @param requestCode  requestCode
     * @param permissions  permissions
     * @param grantResults grantResults
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Arguments reach the business layer exactly as Android delivered them, keeping
        // permissions and grantResults index-aligned.
        com.q1.sdk.business.SDKUnitedTWApi.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * 报送一次「用户信息数据」的打点事件 data pass
     *
     * @param eventParams eventParams
     */
    public void trackUserEvent(EventParams eventParams) {
        com.q1.sdk.business.SDKUnitedTWApi.getInstance().trackUserEvent(eventParams);
    }


    /**
     * 报送单次「事件数据」的打点 data pass
     *
     * @param eventParams eventParams
     */
    public void trackEvent(EventParams eventParams) {
        com.q1.sdk.business.SDKUnitedTWApi.getInstance().trackEvent(eventParams);
    }


    /**
     * The holder class is loaded on the first call, so the shared instance is created lazily and
     * only once.
     */
    public static SDKUnitedTWApi getInstance() {
        return SDKUnitedApiHandle.SDK_UNITED_API;
    }

    //SDKUnitedTWApi 内部类
    private static final class SDKUnitedApiHandle {
        private static final SDKUnitedTWApi SDK_UNITED_API = new SDKUnitedTWApi();
    }


}
