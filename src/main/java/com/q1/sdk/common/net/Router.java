/*
 * Builds request URLs for the SDK's server calls. makeUrl and getHost first check
 * CommonConfig.isEvade: in that mode every command goes to the single HOST domain through
 * getEvadeHost; otherwise getNormalHost picks a base URL for the command's group and the Cmd path
 * is appended to it. Most groups choose among EA, REVIEW and DEBUG fields by
 * CommonConfig.getEnvironment, while the image, audit and fallback groups choose by isDebugMode
 * alone. The host fields are public static state read on every call, so a value written to them
 * takes effect on the next URL built.
 */
package com.q1.sdk.common.net;

import android.text.TextUtils;

import com.q1.sdk.common.config.CommonConfig;

/**
 * 路由、服务器选择入口
 */
public class Router {
    /**
     * These base URLs start empty and are public and writable. getNormalHost's result is joined to
     * the Cmd path with no separator, so an assigned value must end with a slash. Until one is
     * assigned, the URL is just the bare relative path.
     */
    public static String HOST_IP_DEBUG = "";
    public static String HOST_IP_EA = "";
    public static String HOST_IP_REVIEW = "";


    public static String HOST_V2_DEBUG = "";
    public static String HOST_V2_EA = "";
    public static String HOST_V2_REVIEW = "";


    //上报
    public static String HOST_APPDATA_DEBUG = "";
    public static String HOST_APPDATA_EA = "";
    public static String HOST_APPDATA_REVIEW = "";

    //规避模式下使用的域名
    public static String HOST = "";

    //支付
    public static String HOST_PAYCONFIRM_DEBUG = "";
    public static String HOST_PAYCONFIRM_EA = "";
    public static String HOST_PAYCONFIRM_REVIEW = "";
    public static String HOST_APPPAYCONFIRM_EA = "";
    public static String HOST_APPPAYCONFIRM_DEBUG = "";
    public static String HOST_APPPAYCONFIRM_REVIEW = "";
    public static String HOST_ORDER_DEBUG = "";
    public static String HOST_ORDER_EA = "";
    public static String HOST_ORDER_REVIEW = "";

    //注册
    public static String HOST_REGISTER_EA = "";
    public static String HOST_REGISTER_DEBUG = "";


    public static String ACCOUNT_CANCEL_LINK_DEBUG = "";
    public static String ACCOUNT_CANCEL_LINK_EA = "";
    public static String ACCOUNT_CANCEL_LINK_REVIEW = "";


    private static final String HOST_LOGIN_EA = "https://login-ea.sdk.example/mapi.asmx/";
    private static final String HOST_LOGIN_DEBUG = "http://login.4g.sdk.example:800/mapi.asmx/";

    // Image upload: the defaults, which the router asset may replace.
    public static String HOST_IMAGE_EA = "https://ops-api-ea.sdk.example/";
    public static String HOST_IMAGE_DEBUG = "https://bulletin-overseas-api.test.internal.example/";

    /**
     * Each constant holds a path relative to the host its group uses. Each enum constant exists
     * once, so a path changed through setPath affects every later URL built for that command.
     */
    public enum Cmd {
        //配置
        SERVER_TIME("api/overseas/sdk/v2/accounts/date"),
        APPCONFIF_VERSION("api/overseas/sdk/v3/appsetting/configversion"),
        APP_SETTING("api/overseas/sdk/v2/appsetting/v2"),
        DEVELOPCONFID_VERSION("api/overseas/sdk/v3/appsetting/developer/configversion"),
        APPSETTING_DEVELOPER("api/overseas/sdk/v2/appsetting/developer"),
        TEXT_CONFIG("api/overseas/sdk/v2/appsetting/language"),

        //登录
        REFRESH_TOKEN("api/overseas/sdk/v2/tokens/action/refresh"),
        GUEST_LOGIN("api/overseas/sdk/v2/accounts/action/guestlogin"),
        USER_BIND("api/overseas/sdk/v2/accounts/action/userbind"),
        THIRD_LOGIN("api/overseas/sdk/v2/accounts/action/thirdlogin"),
        EMAIL_LOGIN("api/overseas/sdk/v2/mail/action/login"),
        EMAIL_BIND("api/overseas/sdk/v2/mail/action/bind"),
        EMAIL_SEND("api/overseas/sdk/v2/mail/action/send"),
        USER_DELETE("api/overseas/sdk/v2/accounts/action/userdelete"),
        IP_SELF_COUNTRY("ip/api/ips/selfcountry"),

        //日志
        LOG_START("AppLog/AddAppStartLog"),
        LOG_LOGIN("AppLog/AddAppLoginLog"),
        LOG_START_V2("v2/AppStartLog"),
        LOG_LOGIN_V2("v2/ActionLog"),

        //支付
        OrderAddUrl("v2/api/order/add"),
        GoogleOrderConfirm("v2/api/order/googleplayserverconfirm"),
        HuaWeiOrderConfirm("v2/api/order/huaweiconfirmjson"),
        OneStoreOrderConfirm("api/OneStore/PayOrderConfirm"),
        AmazonOrderConfirm("api/Amazon/PayOrderConfirm"),
        GooglePointsConfirm("v2/api/order/googleplayexchange"),
        GooglePointsObtain("v2/api/order/googleplayexchange/getstatus"),

        //Catappult 支付
        GenerateUrl("api/Catappult/GenerateUrl"),

        //图片上传
        UPLOAD_IMAGE("api/bulletin/photo/upload"),
        UPLOAD_IMAGE_BY_ID("api/bulletin/photo/upload/imageId"),
        GET_IMAGE_REVIEW_STATUS("api/bulletin/photo/status/single"),

        //调试接口
        DEBUG_AUDIT_DETECTION_CODE("api/sdk/v2/debug/auditdetectioncode");
        private String path;

        Cmd(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    /**
     * Same result as getHost; the path is already included, so callers must not append it again.
     */
    public static String makeUrl(Cmd cmd) {
        return getHost(cmd);
    }

    /**
     * Any exception from the config read is swallowed and reported as false. A failed read
     * therefore selects the EA or non-debug hosts wherever this flag decides.
     */
    public static boolean isDebugMode() {
        try {
            return CommonConfig.isDebug();
        } catch (Exception e) {
            return false;
        }
    }

    public static String getHost(Cmd cmd) {
        if (CommonConfig.isEvade()) {
            return getEvadeHost(cmd);
        }
        return getNormalHost(cmd) + cmd.getPath();
    }

    /**
     * The scheme is chosen here, so HOST holds a bare domain without one. HOST and the path are
     * joined with a slash. A null command, or one with an empty path, yields only the base URL.
     */
    public static String getEvadeHost(Cmd cmd) {
        String prefix = "https://";
        String url = prefix + HOST;
        if (isDebugMode()) {
            prefix = "http://";
            url = prefix + HOST + "/Home";
        }
        if (cmd != null) {
            String path = cmd.getPath();
            if (!TextUtils.isEmpty(path)) {
                url += "/" + path;
            }
        }
        return url;
    }

    /**
     * Returns only the base URL. Adding a Cmd constant without adding it to a group sends it to
     * the default branch.
     */
    public static String getNormalHost(Cmd cmd) {
        switch (cmd) {
            case SERVER_TIME:
            case APPCONFIF_VERSION:
            case APP_SETTING:
            case DEVELOPCONFID_VERSION:
            case APPSETTING_DEVELOPER:
            case REFRESH_TOKEN:
            case THIRD_LOGIN:
            case USER_BIND:
            case TEXT_CONFIG:
            case USER_DELETE:
            case GUEST_LOGIN:
            case EMAIL_BIND:
            case EMAIL_LOGIN:
            case EMAIL_SEND:
                // Environment 0 selects the EA host, 1 selects the REVIEW host, and any other
                // value selects DEBUG. The same mapping repeats in each environment-driven group
                // below.
                if (CommonConfig.getEnvironment() == 0) {
                    return HOST_V2_EA;
                } else if (CommonConfig.getEnvironment() == 1) {
                    return HOST_V2_REVIEW;
                } else {
                    return HOST_V2_DEBUG;
                }
            case IP_SELF_COUNTRY:
                if (CommonConfig.getEnvironment() == 0) {
                    return HOST_IP_EA;
                } else if (CommonConfig.getEnvironment() == 1) {
                    return HOST_IP_REVIEW;
                } else {
                    return HOST_IP_DEBUG;
                }
            case LOG_START:
            case LOG_LOGIN:
            case LOG_START_V2:
            case LOG_LOGIN_V2:
                if (CommonConfig.getEnvironment() == 0) {
                    return HOST_APPDATA_EA;
                } else if (CommonConfig.getEnvironment() == 1) {
                    return HOST_APPDATA_REVIEW;
                } else {
                    return HOST_APPDATA_DEBUG;
                }
            case OneStoreOrderConfirm:// onestore 支付
            case AmazonOrderConfirm:// Amazon 支付
            case GenerateUrl:// Catappult 支付
                if (CommonConfig.getEnvironment() == 0) {
                    return HOST_APPPAYCONFIRM_EA;
                } else if (CommonConfig.getEnvironment() == 1) {
                    return HOST_APPPAYCONFIRM_REVIEW;
                } else {
                    return HOST_APPPAYCONFIRM_DEBUG;
                }
            case HuaWeiOrderConfirm:
            case GooglePointsConfirm:
            case GooglePointsObtain:
            case GoogleOrderConfirm:
                if (CommonConfig.getEnvironment() == 0) {
                    return HOST_PAYCONFIRM_EA;
                } else if (CommonConfig.getEnvironment() == 1) {
                    return HOST_PAYCONFIRM_REVIEW;
                } else {
                    return HOST_PAYCONFIRM_DEBUG;
                }
            case OrderAddUrl:
                if (CommonConfig.getEnvironment() == 0) {
                    return HOST_ORDER_EA;
                } else if (CommonConfig.getEnvironment() == 1) {
                    return HOST_ORDER_REVIEW;
                } else {
                    return HOST_ORDER_DEBUG;
                }
            // This host is fixed in code rather than held in a field, and it is chosen by the
            // debug flag instead of the environment, so review mode gets the non-debug host.
            case DEBUG_AUDIT_DETECTION_CODE:
                if (isDebugMode()) {
                    return "http://sdkapi.4g.sdk.example:800/";
                } else {
                    return "https://sdkapi.sdk.example/";
                }
            // Image upload has no REVIEW host: environment 1 with debug off uses HOST_IMAGE_EA.
            case UPLOAD_IMAGE:
            case UPLOAD_IMAGE_BY_ID:
            case GET_IMAGE_REVIEW_STATUS:
                if (isDebugMode()) {
                    return HOST_IMAGE_DEBUG;
                } else {
                    return HOST_IMAGE_EA;
                }
            // Commands not listed above use the register hosts, again chosen by the debug flag
            // only.
            default:
                if (isDebugMode()) {
                    return HOST_REGISTER_DEBUG;
                } else {
                    return HOST_REGISTER_EA;
                }
        }
    }
}
