package com.q1.sdk.common.constants;

/**
 * ClassName: SpKeyConstants
 * Description: SharedPreferences存储键值声明类
 */
public interface SpKeyConstants {

    /**
     * 支付组件的扩展字段 Preferences名
     */
    String SP_NAME_EXT_KEYS = "extKeys";

    /**
     * 账号注销的url
     */
    String SP_NAME_LOGOUTACCOUNTURL = "logoutAccountUrl";
}
