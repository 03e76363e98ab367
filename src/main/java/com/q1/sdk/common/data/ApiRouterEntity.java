/*
 * Holds the router asset after it is read. ListBean carries the host names per environment and the
 * API paths, and KeysBean the wire names of request keys. Nothing in these classes assigns a
 * field, so each value is exactly what was read from the asset by name, and any key the asset
 * lacks stays null. The getters return the fields as they are, with no fallback or check.
 */
package com.q1.sdk.common.data;

/**
 * The router asset (api_router_def.json / api_router.json): "list" holds the hosts per environment
 * and the API paths, "keys" the wire names of the request keys.
 */
public class ApiRouterEntity {
    /**
     * Null if the asset has no "list" object, so callers must check before reading a host or path.
     */
    private ListBean list;
    /**
     * Null if the asset has no "keys" object; RequestKeys' first group then has nothing to be
     * filled from.
     */
    private KeysBean keys;

    public ListBean getList() {
        return list;
    }

    public KeysBean getKeys() {
        return keys;
    }

    /**
     * The field names are the asset's keys in snake case. Renaming a field, or the key in the
     * JSON, stops that value from being read.
     */
    public static class ListBean {
        /**
         * Host fields carry an environment suffix that matches CommonConfig.getEnvironment: _ea
         * for 0, _review for 1 and _debug for anything else. host_v2 is split across two lines
         * here.
         */
        private String host_v2_ea, domain, host_register_debug, host_register_ea;
        /**
         * appdata and order each have all three environments, though order's review and ea hosts
         * sit on the next line.
         */
        private String host_appdata_debug, host_appdata_review, host_appdata_ea, host_order_debug;
        /**
         * apppayconfirm's _ea host continues on the next line.
         */
        private String host_order_review, host_order_ea, host_apppayconfirm_debug, host_apppayconfirm_review;
        /**
         * The payconfirm group is complete on this line, with debug, review and ea.
         */
        private String host_apppayconfirm_ea, host_payconfirm_debug, host_payconfirm_review, host_payconfirm_ea;
        /**
         * The ip host's ea variant is on the next line.
         */
        private String host_v2_debug, host_v2_review, host_ip_debug, host_ip_review;
        /**
         * account_cancel_link has all three environments; it is the only host-style entry named as
         * a link.
         */
        private String host_ip_ea, account_cancel_link_debug, account_cancel_link_review, account_cancel_link_ea;
        /**
         * From ips_self_country on, the entries are API paths rather than hosts, and carry no
         * environment suffix.
         */
        private String ips_self_country, data_start, data_login, data_start_v2;
        /**
         * data_start and data_login each have a _v2 sibling; both variants are read separately,
         * and either may be absent.
         */
        private String data_login_v2, order_add, gpay_confirm_v2, gpay_exchange;
        private String gpay_exchange_status, onestore_pay, aws_pay, hw_pay;
        /**
         * appsetting_configv2 and appsetting_developer each pair with a _version entry read
         * alongside.
         */
        private String accounts_date, appsetting_configv2_version, appsetting_configv2, appsetting_developer_version;
        private String appsetting_developer, refresh, accounts_guestlogin, accounts_thirdlogin;
        /**
         * Paths for language settings, binding and deleting accounts.
         */
        private String appsetting_language, accounts_userbind, accounts_userdelete;
        /**
         * host_register and host_image have no _review variant, so review-environment code must
         * choose one of the others for them.
         */
        private String host_image_ea, host_image_debug;

        /**
         * Each getter returns its field unchanged, null where the asset lacked the key.
         */
        public String getHost_v2_ea() { return host_v2_ea; }
        public String getDomain() { return domain; }
        public String getHost_register_debug() { return host_register_debug; }
        public String getHost_register_ea() { return host_register_ea; }
        public String getHost_appdata_debug() { return host_appdata_debug; }
        public String getHost_appdata_review() { return host_appdata_review; }
        public String getHost_appdata_ea() { return host_appdata_ea; }
        public String getHost_order_debug() { return host_order_debug; }
        public String getHost_order_review() { return host_order_review; }
        public String getHost_order_ea() { return host_order_ea; }
        public String getHost_apppayconfirm_debug() { return host_apppayconfirm_debug; }
        public String getHost_apppayconfirm_review() { return host_apppayconfirm_review; }
        public String getHost_apppayconfirm_ea() { return host_apppayconfirm_ea; }
        public String getHost_payconfirm_debug() { return host_payconfirm_debug; }
        public String getHost_payconfirm_review() { return host_payconfirm_review; }
        public String getHost_payconfirm_ea() { return host_payconfirm_ea; }
        public String getHost_v2_debug() { return host_v2_debug; }
        public String getHost_v2_review() { return host_v2_review; }
        public String getHost_ip_debug() { return host_ip_debug; }
        public String getHost_ip_review() { return host_ip_review; }
        public String getHost_ip_ea() { return host_ip_ea; }
        public String getAccount_cancel_link_debug() { return account_cancel_link_debug; }
        public String getAccount_cancel_link_review() { return account_cancel_link_review; }
        public String getAccount_cancel_link_ea() { return account_cancel_link_ea; }
        public String getIps_self_country() { return ips_self_country; }
        public String getData_start() { return data_start; }
        public String getData_login() { return data_login; }
        public String getData_start_v2() { return data_start_v2; }
        public String getData_login_v2() { return data_login_v2; }
        public String getOrder_add() { return order_add; }
        public String getGpay_confirm_v2() { return gpay_confirm_v2; }
        public String getGpay_exchange() { return gpay_exchange; }
        public String getGpay_exchange_status() { return gpay_exchange_status; }
        public String getOnestore_pay() { return onestore_pay; }
        public String getAws_pay() { return aws_pay; }
        public String getHw_pay() { return hw_pay; }
        public String getAccounts_date() { return accounts_date; }
        public String getAppsetting_configv2_version() { return appsetting_configv2_version; }
        public String getAppsetting_configv2() { return appsetting_configv2; }
        public String getAppsetting_developer_version() { return appsetting_developer_version; }
        public String getAppsetting_developer() { return appsetting_developer; }
        public String getRefresh() { return refresh; }
        public String getAccounts_guestlogin() { return accounts_guestlogin; }
        public String getAccounts_thirdlogin() { return accounts_thirdlogin; }
        public String getAppsetting_language() { return appsetting_language; }
        public String getAccounts_userbind() { return accounts_userbind; }
        public String getAccounts_userdelete() { return accounts_userdelete; }
        public String getHost_image_ea() { return host_image_ea; }
        public String getHost_image_debug() { return host_image_debug; }
    }

    /**
     * Lower-case wire names of the request keys. RequestKeys' first group is filled from these,
     * but the names do not line up one for one: for example, password here and PWD there, or
     * formrsid here and fromRSID there.
     */
    public static class KeysBean {
        /**
         * Like ListBean, these fields are filled only by key name, and a missing key leaves null.
         */
        private String actorid, session, isemulator, rsid;
        private String sdkver, appid, accesstoken, uuid;
        private String sign, action, logintime, startnum;
        private String version, encryptflag, actorlevel, starttime;
        private String actorname, clienttype, token, pid;
        private String os, username, serverid, mod;
        private String ver, user, mac, radid;
        /**
         * The password key's wire name is read here; only the name is stored, never a value.
         */
        private String password, refreshtoken, timestamp, location;
        private String conntype, imei1, logintoken, usertype;
        private String openid, ext, gameid, isreplace;
        private String formrsid, formadid, openappid, languageenum;
        private String sdktype;

        /**
         * Plain getters with no defaults; a null return means the asset left out that key.
         */
        public String getActorid() { return actorid; }
        public String getSession() { return session; }
        public String getIsemulator() { return isemulator; }
        public String getRsid() { return rsid; }
        public String getSdkver() { return sdkver; }
        public String getAppid() { return appid; }
        public String getAccesstoken() { return accesstoken; }
        public String getUuid() { return uuid; }
        public String getSign() { return sign; }
        public String getAction() { return action; }
        public String getLogintime() { return logintime; }
        public String getStartnum() { return startnum; }
        public String getVersion() { return version; }
        public String getEncryptflag() { return encryptflag; }
        public String getActorlevel() { return actorlevel; }
        public String getStarttime() { return starttime; }
        public String getActorname() { return actorname; }
        public String getClienttype() { return clienttype; }
        public String getToken() { return token; }
        public String getPid() { return pid; }
        public String getOs() { return os; }
        public String getUsername() { return username; }
        public String getServerid() { return serverid; }
        public String getMod() { return mod; }
        public String getVer() { return ver; }
        public String getUser() { return user; }
        public String getMac() { return mac; }
        public String getRadid() { return radid; }
        public String getPassword() { return password; }
        public String getRefreshtoken() { return refreshtoken; }
        public String getTimestamp() { return timestamp; }
        public String getLocation() { return location; }
        public String getConntype() { return conntype; }
        public String getImei1() { return imei1; }
        public String getLogintoken() { return logintoken; }
        public String getUsertype() { return usertype; }
        public String getOpenid() { return openid; }
        public String getExt() { return ext; }
        public String getGameid() { return gameid; }
        public String getIsreplace() { return isreplace; }
        public String getFormrsid() { return formrsid; }
        public String getFormadid() { return formadid; }
        public String getOpenappid() { return openappid; }
        public String getLanguageenum() { return languageenum; }
        public String getSdktype() { return sdktype; }
    }
}
