package com.q1.sdk;

import com.q1.sdk.report.data.EventParams;

import java.util.HashMap;

/**
 * Thin facade over com.q1.sdk.business.SDKUnitedTW3Api. Every method forwards its arguments
 * unchanged, and the fully qualified name keeps calls from resolving back to this class.
 */
public class SDKUnitedTW3Api {

    /**
     * 通知数据中台登录的账号信息（ClassicalUser）
     *
     * @return json data
     */
    public String queryAccountInfo() {
        return com.q1.sdk.business.SDKUnitedTW3Api.getInstance().queryAccountInfo();
    }

    /**
     * 通知数据中台登录的账号信息 （ThirdUser）
     *
     * @return json data
     */
    public String getThirdUserInfo() {
        return com.q1.sdk.business.SDKUnitedTW3Api.getInstance().getThirdUserInfo();
    }

    /**
     * 切换 account
     */
    public void switchAccount() {
        com.q1.sdk.business.SDKUnitedTW3Api.getInstance().switchAccount();
    }

    /**
     * show 客服
     */
    public void showCustomerService() {
        com.q1.sdk.business.SDKUnitedTW3Api.getInstance().showCustomerService();
    }


    /**
     * 传递授权回调结果
     *
     * @param requestCode  requestCode
     * @param permissions  permissions
     * @param grantResults grantResults
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The arrays are passed as given, so permissions and grantResults keep the index pairing
        // Android delivers.
        com.q1.sdk.business.SDKUnitedTW3Api.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 报送一次「用户信息数据」的打点事件 data pass
     *
     * @param eventParams eventParams
     */
    public void trackUserEvent(EventParams eventParams) {
        com.q1.sdk.business.SDKUnitedTW3Api.getInstance().trackUserEvent(eventParams);
    }

    /**
     * 报送单次「事件数据」的打点 data pass
     *
     * @param eventParams eventParams
     */
    public void trackEvent(EventParams eventParams) {
        com.q1.sdk.business.SDKUnitedTW3Api.getInstance().trackEvent(eventParams);
    }

    /**
     * 上报数据
     *
     * @param type type
     */
    public void reportHhsdkEvent(String type) {
        com.q1.sdk.business.SDKUnitedTW3Api.getInstance().reportHhsdkEvent(type);
    }


    /**
     * firebase sdk report data
     *
     * @param eventName eventName
     * @param firParams firParams
     */
    public void reportFirebaseEvent(String eventName, HashMap<String, Object> firParams) {
        // The event name and map are forwarded as given, and neither is checked for null or empty
        // here.
        com.q1.sdk.business.SDKUnitedTW3Api.getInstance().reportFirebaseEvent(eventName, firParams);
    }

    /**
     * appsflyer sdk report data
     *
     * @param eventName  eventName
     * @param appsfParam appsfParam
     */
    public void reportAppsfEvent(String eventName, HashMap<String, Object> appsfParam) {
        com.q1.sdk.business.SDKUnitedTW3Api.getInstance().reportAppsfEvent(eventName, appsfParam);
    }


    /**
     * The instance is created when SDKUnitedApiHandle is first loaded, which the JVM does once and
     * thread-safely.
     */
    public static SDKUnitedTW3Api getInstance() {
        return SDKUnitedApiHandle.SDK_UNITED_API;
    }

    //SDKUnitedTW3Api 内部类
    private static final class SDKUnitedApiHandle {
        private static final SDKUnitedTW3Api SDK_UNITED_API = new SDKUnitedTW3Api();
    }


}
