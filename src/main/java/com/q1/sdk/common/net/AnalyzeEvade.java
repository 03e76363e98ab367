/*
 * Reads a JSON routing configuration from the app's assets and copies its hosts, API paths and
 * request parameter key names into static fields of Router and RequestKeys, then stores a
 * two-label domain in shared preferences. init chooses one of two asset files from
 * CommonConfig.isEvade(). The default file fills the per-environment service hosts, while the
 * evade file sets only Router.HOST and the account-cancel links. Both paths then run parseApi and
 * parseKey on the same entity, so requests built from Router.Cmd paths or RequestKeys names rely
 * on init having run first.
 */
package com.q1.sdk.common.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.q1.common.Q1ContextWrapper;
import com.q1.common.error.Q1SDKExceptionManager;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.RequestKeys;
import com.q1.sdk.common.data.ApiRouterEntity;
import com.q1.sdk.common.utils.AssetsUtils;
import com.q1.sdk.common.utils.Q1CacheUtils;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 解析 assets 中的域名路由配置
 */
public class AnalyzeEvade {

    /**
     * The nested holder class is loaded on the first call, so the single instance is created
     * lazily, and the JVM's class initialization makes that creation thread-safe without explicit
     * locking.
     */
    public static AnalyzeEvade getInstance() {
        return AnalyzeEvadeHandler.ANALYZE_EVADE;
    }

    private AnalyzeEvade() {
    }

    private static final class AnalyzeEvadeHandler {
        private static final AnalyzeEvade ANALYZE_EVADE = new AnalyzeEvade();
    }

    /**
     * Nothing guards against repeat calls: each call rereads the chosen asset and overwrites every
     * static field it maps.
     */
    public void init() {
        if (CommonConfig.isEvade()) {
            initEvade();
        } else {
            initDef();
        }
    }

    /**
     * 默认域名配置（api_router_def.json）
     */
    private void initDef() {
        // When the asset is missing or empty, the error goes to the exception manager and no
        // Router or RequestKeys field is touched, so they keep their earlier values.
        String routerList = AssetsUtils.readAssets(Q1ContextWrapper.getContext(), "api_router_def.json");
        if (!TextUtils.isEmpty(routerList)) {
            Gson gson = new Gson();
            ApiRouterEntity apiRouterEntity = gson.fromJson(routerList, ApiRouterEntity.class);
            // Only the entity itself is null-checked; the steps below dereference getList() and
            // getKeys() directly, so the JSON must contain both objects.
            if (apiRouterEntity != null) {
                parseHost(apiRouterEntity);
                parseApi(apiRouterEntity);
                parseKey(apiRouterEntity);
                saveDomain(apiRouterEntity.getList().getHost_v2_ea());
            }
        } else {
            Q1SDKExceptionManager.getInstance().onException("Please copy api_router_def.json to assets file");
        }
    }

    /**
     * 规避域名配置（api_router.json）
     */
    private void initEvade() {
        String routerList = AssetsUtils.readAssets(Q1ContextWrapper.getContext(), "api_router.json");
        if (!TextUtils.isEmpty(routerList)) {
            // The same entity type is parsed through GsonUtils here rather than a fresh Gson, and
            // the null check guards its result the same way.
            ApiRouterEntity apiRouterEntity = GsonUtils.toBean(routerList,ApiRouterEntity.class);
            if (apiRouterEntity != null) {
                parseEvadeHost(apiRouterEntity);
                parseApi(apiRouterEntity);
                parseKey(apiRouterEntity);
                // The single "domain" value serves both as Router.HOST (set in parseEvadeHost) and
                // as the source of the saved two-label domain.
                saveDomain(apiRouterEntity.getList().getDomain());
            }
        } else {
            Q1SDKExceptionManager.getInstance().onException("SDK API Router not find,please check project/module/src/assets/api_router.json is exist?");
        }
    }

    // 保存主域名（取最后两段）
    private void saveDomain(String host) {
        // Only values with an http or https scheme are parsed as URLs to extract the host. If
        // parsing fails, host keeps the full string, and the split below runs on it unchanged.
        if (host.startsWith("http://") || host.startsWith("https://")) {
            try {
                URL url = new URL(host);
                host = url.getHost();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        // The split takes the last two dot-separated labels, e.g. "api.a.example.com" gives [api,
        // a, example, com] and stores "example.com". A host with no dot such as "localhost" has
        // one label, so the fallback value is stored instead.
        String[] labels = host.split("\\.");
        String domain = "vendor.example";
        if (labels.length >= 2) {
            domain = labels[labels.length - 2] + "." + labels[labels.length - 1];
        }
        // The value is written under "q1_domain" on every init, replacing any earlier one.
        Q1CacheUtils.setSPreferencesData("q1_domain", domain);
    }

    /**
     * Every debug, review and EA variant except the image hosts is copied as-is. An empty or
     * absent entry therefore overwrites the matching Router field with whatever the entity
     * returns.
     */
    private void parseHost(ApiRouterEntity apiRouterEntity) {
        Router.HOST_REGISTER_DEBUG = apiRouterEntity.getList().getHost_register_debug();
        Router.HOST_REGISTER_EA = apiRouterEntity.getList().getHost_register_ea();
        Router.HOST_APPDATA_DEBUG = apiRouterEntity.getList().getHost_appdata_debug();
        Router.HOST_APPDATA_REVIEW = apiRouterEntity.getList().getHost_appdata_review();
        Router.HOST_APPDATA_EA = apiRouterEntity.getList().getHost_appdata_ea();
        Router.HOST_ORDER_DEBUG = apiRouterEntity.getList().getHost_order_debug();
        Router.HOST_ORDER_REVIEW = apiRouterEntity.getList().getHost_order_review();
        Router.HOST_ORDER_EA = apiRouterEntity.getList().getHost_order_ea();
        Router.HOST_APPPAYCONFIRM_DEBUG = apiRouterEntity.getList().getHost_apppayconfirm_debug();
        Router.HOST_APPPAYCONFIRM_REVIEW = apiRouterEntity.getList().getHost_apppayconfirm_review();
        Router.HOST_APPPAYCONFIRM_EA = apiRouterEntity.getList().getHost_apppayconfirm_ea();
        Router.HOST_PAYCONFIRM_DEBUG = apiRouterEntity.getList().getHost_payconfirm_debug();
        Router.HOST_PAYCONFIRM_REVIEW = apiRouterEntity.getList().getHost_payconfirm_review();
        Router.HOST_PAYCONFIRM_EA = apiRouterEntity.getList().getHost_payconfirm_ea();
        Router.HOST_V2_DEBUG = apiRouterEntity.getList().getHost_v2_debug();
        Router.HOST_V2_REVIEW = apiRouterEntity.getList().getHost_v2_review();
        Router.HOST_V2_EA = apiRouterEntity.getList().getHost_v2_ea();
        Router.HOST_IP_DEBUG = apiRouterEntity.getList().getHost_ip_debug();
        Router.HOST_IP_REVIEW = apiRouterEntity.getList().getHost_ip_review();
        Router.HOST_IP_EA = apiRouterEntity.getList().getHost_ip_ea();
        Router.ACCOUNT_CANCEL_LINK_DEBUG = apiRouterEntity.getList().getAccount_cancel_link_debug();
        Router.ACCOUNT_CANCEL_LINK_REVIEW = apiRouterEntity.getList().getAccount_cancel_link_review();
        Router.ACCOUNT_CANCEL_LINK_EA = apiRouterEntity.getList().getAccount_cancel_link_ea();
        // The image hosts keep their defaults where the asset names none.
        if (!TextUtils.isEmpty(apiRouterEntity.getList().getHost_image_ea())) {
            Router.HOST_IMAGE_EA = apiRouterEntity.getList().getHost_image_ea();
        }
        if (!TextUtils.isEmpty(apiRouterEntity.getList().getHost_image_debug())) {
            Router.HOST_IMAGE_DEBUG = apiRouterEntity.getList().getHost_image_debug();
        }
    }

    /**
     * Evade mode sets one shared HOST and the three cancel links; the per-service host fields that
     * parseHost fills are left as they were.
     */
    private void parseEvadeHost(ApiRouterEntity apiRouterEntity) {
        Router.HOST = apiRouterEntity.getList().getDomain();
        Router.ACCOUNT_CANCEL_LINK_DEBUG = apiRouterEntity.getList().getAccount_cancel_link_debug();
        Router.ACCOUNT_CANCEL_LINK_REVIEW = apiRouterEntity.getList().getAccount_cancel_link_review();
        Router.ACCOUNT_CANCEL_LINK_EA = apiRouterEntity.getList().getAccount_cancel_link_ea();
    }

    /**
     * Maps each parameter name in the "keys" object to a RequestKeys field. Some fields share a
     * source: VERSION and version both take getVersion, and VER and SDK_VERSION both take getVer.
     */
    private void parseKey(ApiRouterEntity apiRouterEntity) {
        ApiRouterEntity.KeysBean keysBean = apiRouterEntity.getKeys();
        RequestKeys.ActorID = keysBean.getActorid();
        RequestKeys.SESSION = keysBean.getSession();
        RequestKeys.IS_EMULATOR = keysBean.getIsemulator();
        RequestKeys.RSID = keysBean.getRsid();
        RequestKeys.sdkver = keysBean.getSdkver();
        RequestKeys.APPID_REPORT_KEY = keysBean.getAppid();
        RequestKeys.accessToken = keysBean.getAccesstoken();
        RequestKeys.UUID = keysBean.getUuid();
        RequestKeys.SIGN = keysBean.getSign();
        RequestKeys.Action = keysBean.getAction();
        RequestKeys.LoginTime = keysBean.getLogintime();
        RequestKeys.startNum = keysBean.getStartnum();
        RequestKeys.VERSION = keysBean.getVersion();
        RequestKeys.ENCRYPTFLAG = keysBean.getEncryptflag();
        RequestKeys.ActorLevel = keysBean.getActorlevel();
        RequestKeys.StartTime = keysBean.getStarttime();
        RequestKeys.ActorName = keysBean.getActorname();
        RequestKeys.CLIENTTYPE = keysBean.getClienttype();
        RequestKeys.token = keysBean.getToken();
        RequestKeys.PID = keysBean.getPid();
        RequestKeys.OS = keysBean.getOs();
        RequestKeys.USER_NAME = keysBean.getUsername();
        RequestKeys.ServerID = keysBean.getServerid();
        RequestKeys.MOD = keysBean.getMod();
        RequestKeys.VER = keysBean.getVer();
        RequestKeys.User = keysBean.getUser();
        RequestKeys.MAC = keysBean.getMac();
        RequestKeys.RADID = keysBean.getRadid();
        RequestKeys.PWD = keysBean.getPassword();
        RequestKeys.refreshToken = keysBean.getRefreshtoken();
        RequestKeys.TIMESTAMP = keysBean.getTimestamp();
        RequestKeys.Location = keysBean.getLocation();
        RequestKeys.ConnType = keysBean.getConntype();
        RequestKeys.imei1 = keysBean.getImei1();
        RequestKeys.loginToken = keysBean.getLogintoken();
        RequestKeys.userType = keysBean.getUsertype();
        RequestKeys.openID = keysBean.getOpenid();
        RequestKeys.ext = keysBean.getExt();
        RequestKeys.APP_ID = keysBean.getGameid();
        RequestKeys.Isreplace = keysBean.getIsreplace();
        RequestKeys.fromRSID = keysBean.getFormrsid();
        RequestKeys.formAdID = keysBean.getFormadid();
        RequestKeys.openAppId = keysBean.getOpenappid();
        RequestKeys.version = keysBean.getVersion();
        RequestKeys.SDK_VERSION = keysBean.getVer();
        RequestKeys.languageEnum = keysBean.getLanguageenum();
        RequestKeys.sdkType = keysBean.getSdktype();
    }

    /**
     * Sets the path of each Router.Cmd. AnalyzeEvadeInterceptor matches request URLs against these
     * paths by substring. An empty path for one of its intercepted commands would match every URL,
     * since any string contains the empty string.
     */
    private void parseApi(ApiRouterEntity apiRouterEntity) {
        Router.Cmd.IP_SELF_COUNTRY.setPath(apiRouterEntity.getList().getIps_self_country());
        Router.Cmd.LOG_START.setPath(apiRouterEntity.getList().getData_start());
        Router.Cmd.LOG_LOGIN.setPath(apiRouterEntity.getList().getData_login());
        Router.Cmd.LOG_START_V2.setPath(apiRouterEntity.getList().getData_start_v2());
        Router.Cmd.LOG_LOGIN_V2.setPath(apiRouterEntity.getList().getData_login_v2());
        Router.Cmd.OrderAddUrl.setPath(apiRouterEntity.getList().getOrder_add());
        Router.Cmd.GoogleOrderConfirm.setPath(apiRouterEntity.getList().getGpay_confirm_v2());
        Router.Cmd.GooglePointsConfirm.setPath(apiRouterEntity.getList().getGpay_exchange());
        Router.Cmd.GooglePointsObtain.setPath(apiRouterEntity.getList().getGpay_exchange_status());
        Router.Cmd.OneStoreOrderConfirm.setPath(apiRouterEntity.getList().getOnestore_pay());
        Router.Cmd.AmazonOrderConfirm.setPath(apiRouterEntity.getList().getAws_pay());
        Router.Cmd.HuaWeiOrderConfirm.setPath(apiRouterEntity.getList().getHw_pay());
        Router.Cmd.SERVER_TIME.setPath(apiRouterEntity.getList().getAccounts_date());
        Router.Cmd.APPCONFIF_VERSION.setPath(apiRouterEntity.getList().getAppsetting_configv2_version());
        Router.Cmd.APP_SETTING.setPath(apiRouterEntity.getList().getAppsetting_configv2());
        Router.Cmd.DEVELOPCONFID_VERSION.setPath(apiRouterEntity.getList().getAppsetting_developer_version());
        Router.Cmd.APPSETTING_DEVELOPER.setPath(apiRouterEntity.getList().getAppsetting_developer());
        Router.Cmd.REFRESH_TOKEN.setPath(apiRouterEntity.getList().getRefresh());
        Router.Cmd.GUEST_LOGIN.setPath(apiRouterEntity.getList().getAccounts_guestlogin());
        Router.Cmd.THIRD_LOGIN.setPath(apiRouterEntity.getList().getAccounts_thirdlogin());
        Router.Cmd.TEXT_CONFIG.setPath(apiRouterEntity.getList().getAppsetting_language());
        Router.Cmd.USER_BIND.setPath(apiRouterEntity.getList().getAccounts_userbind());
        Router.Cmd.USER_DELETE.setPath(apiRouterEntity.getList().getAccounts_userdelete());
    }
}
