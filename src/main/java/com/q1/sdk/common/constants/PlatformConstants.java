/*
 * Maps each login, payment and service platform to a set of identifiers: a tag, a numeric code, a
 * user type, legacy platform and pay-type numbers, a legacy code and tag, and a bank code. The
 * static lookups scan values() in declaration order and return the first entry whose chosen field
 * matches, falling back to Default when none does. Several entries share a tag, user type, pay
 * type or legacy platform number, so the earlier entry wins. In the entry lists, -1 and the empty
 * string mark a field that has no value.
 */
package com.q1.sdk.common.constants;

/**
 * @summary 登录平台常量类
 */
public enum PlatformConstants {


    /**
     * 登录渠道 tag 标识
     */

    Default("default", DefaultCode.PLATFORM_CODE, DefaultCode.USER_TYPE, DefaultCode.OLD_PLATFORM, DefaultCode.PAY_TYPE, DefaultCode.OLD_PLATFORM_CODE, "", DefaultCode.DEF_BANK_CODE),
    /**
     * Session is reachable only through its own tag "session": its -1 and empty values either
     * match Default first or are excluded by the lookups.
     */
    Session("session", -1, "", -1, -1, -1, "", "googleplay"),
    GOOGLE("google", 1, "2", 1, 1, 1, "Google", "googleplay"),
    Facebook("facebook", 2, "1", 2, -1, 2, "Facebook", "googleplay"),
    Guest("guest", 3, "", 3, -1, 4, "", "googleplay"),
    AiWan("aiwan", 4, "15", 6, 8, 7, "Aw", "googleplay"),
    /**
     * AiWan_v3 reuses the aiwan tag, pay type 8 and legacy platform 6, so those lookups return
     * AiWan; only its code 5 and user type "19" reach it.
     */
    AiWan_v3("aiwan", 5, "19", 6, 8, 7, "Aw", "googleplay"),
    SN("sn", 6, "16", 7, 10, 8, "Sn", "googleplay"),
    /**
     * The SN variants share user type "16" and pay type 10, which resolve to SN; each keeps its
     * own code and legacy platform number.
     */
    SN_Google("SN_Google", 7, "16", 8, 10, 8, "Sn", "googleplay"),
    SN_Facebook("SN_Facebook", 8, "16", 9, 10, 8, "Sn", "googleplay"),
    TanWan("tanwan", 9, "17", 10, 11, 9, "tw", "googleplay"),
    TanWan_Google("TanWan_Google", 10, "17", 12, 11, 9, "tw", "googleplay"),
    TanWan_Facebook("TanWan_Facebook", 11, "17", 13, 11, 9, "tw", "googleplay"),
    /**
     * TanWan3 shares legacy platform 10 and pay type 11 with TanWan, which wins both lookups.
     */
    TanWan3("tanwan3", 12, "21", 10, 11, 9, "tw3", "googleplay"),
    Huawei("huawei", 13, "8", 4, 4, 5, "Huawei", "huawei"),
    Amazon("amazon", 14, "9", 5, 5, 6, "Amazon", "amazon"),
    Twitter("twitter", 15, "20", 14, -1, 11, "Twitter", "googleplay"),
    OneStore("onestore", 16, "", -1, 2, -1, "OneStore", "onestore"),
    /**
     * ShenHun's legacy platform 7 and pay type 10 resolve to SN, which is declared earlier.
     */
    ShenHun("shenhun", 17, "18", 7, 10, 12, "shenHun", "googleplay"),
    Catappult("catappult", 18, "", -1, 7, -1, "catappult", "catappult"),
    Adjust("adjust", 19, "", -1, -1, -1, "adjust", "googleplay"),
    Firebase("firebase", 20, "", -1, -1, -1, "firebase", "googleplay"),
    AihelperV1("aihelper_v1", 21, "", -1, -1, -1, "aihelp", "googleplay"),
    Aihelper("aihelper", 22, "", -1, -1, -1, "aihelp", "googleplay"),
    Threegun("threegun", 23, "24", -1, 11, -1, "threegun", "googleplay"),
    BC("bc", 24, "", -1, -1, -1, "", "googleplay"),
    Thinking("thinking", 25, "", -1, -1, -1, "", "googleplay"),
    Appsflyer("appsflyer", 26, "", -1, -1, -1, "appsflyer", "googleplay"),
    Yuenan("yuenan", 27, "26", -1, -1, -1, "yuenan", "googleplay"),
    BC_UPLOAD("bc_upload", 28, "", -1, -1, -1, "", "googleplay"),
    Email("email", 29, "9999", -1, -1, -1, "", "googleplay"),
    Tiktok("tiktok", 30, "", -1, -1, -1, "", "googleplay"),
    Eu("eu", 31, "", -1, -1, -1, "", "googleplay");


    private final String platformTag;
    private final int platformCode;
    private final String userType;
    private final int oldPlatform;

    private final int payType;

    private final int oldPlatformCode;

    private final String oldPlatformTag;

    private final String bankCode;

    /**
     * Legacy pay type for Google subscriptions; no entry carries it, so payType2Platform maps it
     * to GOOGLE before scanning.
     */
    public static final int OLD_GOOGLE_SUBS_TYPE = 6;
    /**
     * The argument order matches the entry lists above: tag, code, user type, legacy platform, pay
     * type, legacy code, legacy tag, bank code.
     */
    PlatformConstants(String platformTag, int platformCode, String userType, int oldPlatform, int payType,int oldPlatformCode, String oldPlatformTag,String bankCode) {
        this.platformTag = platformTag;
        this.platformCode = platformCode;
        this.userType = userType;
        this.oldPlatform = oldPlatform;
        this.payType = payType;
        this.oldPlatformCode = oldPlatformCode;
        this.oldPlatformTag = oldPlatformTag;
        this.bankCode = bankCode;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getOldPlatformTag() {
        return oldPlatformTag;
    }

    public int getOldPlatformCode() {
        return oldPlatformCode;
    }

    public String getUserType() {
        return userType;
    }

    public int getOldPlatform() {
        return oldPlatform;
    }

    public int getPayType() {
        return payType;
    }

    public String getPlatformTag() {
        return platformTag;
    }

    public int getPlatformCode() {
        return platformCode;
    }

    /**
     * Values the Default entry uses for its code, user type, legacy numbers, pay type and bank
     * code.
     */
    public interface DefaultCode {

        String PLATFORM_TAG = "";
        int PLATFORM_CODE = -1;
        String USER_TYPE = "";
        int OLD_PLATFORM = -1;
        int OLD_PLATFORM_CODE= -1;
        int PAY_TYPE = -1;
        String DEF_BANK_CODE = "googleplay";

    }


    /**
     * Exact, case-sensitive match on the tag; null or an unknown tag gives Default, and "aiwan"
     * gives AiWan, never AiWan_v3.
     */
    public static PlatformConstants platformTag2Platform(String platformTag) {
        for (PlatformConstants temp : PlatformConstants.values()) {
            if (temp.platformTag.equals(platformTag)) {
                return temp;
            }
        }
        return Default;
    }

    public static PlatformConstants userType2Platform(String userType) {
        for (PlatformConstants temp : PlatformConstants.values()) {
            // Skipping Default's empty user type means an empty string or null matches no entry,
            // not even Session or Guest, and falls through to Default.
            if (temp.getUserType().equals(userType) && !Default.getUserType().equals(userType)) {
                return temp;
            }
        }
        return Default;
    }

    /**
     * Codes are unique apart from -1, which Default holds ahead of Session, so -1 returns Default.
     */
    public static PlatformConstants codeType2Platform(int codeType) {
        for (PlatformConstants temp : PlatformConstants.values()) {
            if (temp.getPlatformCode() == codeType) {
                return temp;
            }
        }
        return Default;
    }

    public static PlatformConstants payType2Platform(int payType) {
        //旧版 google 订阅的 payType
        if (payType == OLD_GOOGLE_SUBS_TYPE) {
            return GOOGLE;
        }

        // -1 is excluded, so entries without a pay type are never returned; e.g. 11 gives TanWan,
        // the first of five entries that carry it.
        for (PlatformConstants temp : PlatformConstants.values()) {
            if (payType == temp.getPayType() && payType != Default.getPayType()) {
                return temp;
            }
        }
        return Default;
    }

    public static PlatformConstants oldPlatform2Platform(int oldPlatform) {
        for (PlatformConstants temp : PlatformConstants.values()) {
            // As with pay types, -1 is excluded; 7 gives SN rather than ShenHun, and 10 gives
            // TanWan rather than TanWan3.
            if (oldPlatform == temp.getOldPlatform() && oldPlatform != Default.getOldPlatform()) {
                return temp;
            }
        }
        return Default;
    }

    /**
     * Lists every field; Enum.valueOf still expects the constant name, not this text.
     */
    @Override
    public String toString() {
        return "PlatformConstants{" +
                "platformTag='" + platformTag + '\'' +
                ", platformCode=" + platformCode +
                ", userType='" + userType + '\'' +
                ", oldPlatform=" + oldPlatform +
                ", payType=" + payType +
                ", oldPlatformCode=" + oldPlatformCode +
                ", oldPlatformTag='" + oldPlatformTag + '\'' +
                ", bankCode='" + bankCode + '\'' +
                '}';
    }
}
