/*
 * Enumerates login and account-binding result codes, each storing either a full nine-character
 * code or a five-character short code. getCode and getBindCode return full codes unchanged and
 * expand short codes by putting CODE_OS and then the login or bind module digits in front, so one
 * short constant yields a different result in each flow. The first two digits of every short code
 * match one of the CODE_PLATFORM_ constants, and the third digit matches one of the CODE_TYPE_
 * constants. Nothing in the enum checks that match.
 */
package com.q1.sdk.common.error;

public enum LoginCode {


    /**
     * Entries that are already nine characters long pass through getCode and getBindCode
     * untouched, so they get no module prefix from this enum.
     */
    CODE_100101301("100101301"),
    CODE_100101305("100101305"),
    CODE_100201302("100201302"),
    CODE_100201304("100201304"),

    CODE_100101306("100101306"),
    CODE_100101307("100101307"),
    CODE_100201303("100201303"),

    CODE_100101308("100101308"),
    CODE_100101309("100101309"),

    CODE_100101310("100101310"),
    CODE_100301403("100301403"),
    CODE_100301406("100301406"),

    CODE_100201459("100201459"),
    CODE_100201460("100201460"),
    CODE_100201461("100201461"),
    CODE_100201462("100201462"),
    CODE_100201463("100201463"),
    CODE_100201464("100201464"),
    CODE_100201420("100201420"),
    CODE_100201465("100201465"),
    CODE_100201466("100201466"),
    CODE_100201467("100201467"),
    CODE_100201468("100201468"),
    CODE_100201469("100201469"),
    CODE_100201470("100201470"),
    CODE_100201471("100201471"),
    CODE_100201472("100201472"),

    CODE_LOGIN_SUCCESS("110200001"),
    CODE_LOGIN_ERROR("110200002"),
    CODE_BIND_SUCCESS("110300003"),
    CODE_BIND_ERROR("110300004"),
    CODE_SEND_ERROR("110300005"),
    CODE_SEND_SUCCESS("110300006"),

    /**
     * Short entries from here on are expanded; for example, this one gives 110201101 from getCode
     * and 110301101 from getBindCode.
     */
    CODE_Q1_INIT_CONFIG_ERROR("01101"),


    CODE_Q1_MODULE_IMPORT_ERROR("01102"),


    CODE_Q1_APPKEY_CONFIG_EMPTY("01103"),


    CODE_Q1_FUNC_PARAMETER_EMPTY("01201"),
    CODE_Q1_FUNC_PARAMETER_ERROR("01202"),


    CODE_Q1_BIND_SESSION_EMPTY("01401"),
    CODE_Q1_LASTLOGIN_SESSION_EMPTY("01402"),


    CODE_Q1_NETWORK_ERROR("01501"),

    CODE_GOOGLE_INIT_ERROR("02101"),



    CODE_GOOGLE_LOGIN_FAIL("02401"),
    CODE_GOOGLE_LOGIN_CANCEL("02402"),

    CODE_GOOGLE_NETWORK_ERROR("02501"),

    CODE_FACEBOOK_INIT_ERROR("03101"),



    CODE_FACEBOOK_LOGIN_FAIL("03401"),
    CODE_FACEBOOK_LOGIN_CANCEL("03402"),

    CODE_FACEBOOK_NETWORK_ERROR("03501"),

    CODE_TWITTER_INIT_ERROR("04101"),



    CODE_TWITTER_LOGIN_FAIL("04401"),
    CODE_TWITTER_LOGIN_CANCEL("04402"),

    CODE_TWITTER_NETWORK_ERROR("04501"),

    CODE_AMAZON_INIT_ERROR("06101"),



    CODE_AMAZON_LOGIN_FAIL("06401"),
    CODE_AMAZON_LOGIN_CANCEL("06402"),

    CODE_AMAZON_NETWORK_ERROR("06501"),

    CODE_HUAWEI_INIT_ERROR("07101"),
    CODE_HUAWEI_APP_NOT_EXIST("07102"),
    CODE_HUAWEI_SIGN_ERROR("07103"),
    CODE_HUAWEI_PERMISSION_NOT_EXIST("07104"),
    CODE_HUAWEI_PERMISSION_UNACCEPT("07105"),
    CODE_HUAWEI_PERMISSION_EXPIRED("07106"),


    CODE_HUAWEI_LOGIN_FAIL("07401"),
    CODE_HUAWEI_LOGIN_CANCEL("07402"),
    CODE_HUAWEI_HMS_CORE_ERROR("07403"),

    CODE_HUAWEI_NETWORK_ERROR("07501"),

    CODE_AW_INIT_ERROR("08101"),


    CODE_AW_LOGIN_FAIL("08401"),
    CODE_AW_LOGIN_CANCEL("08402"),

    CODE_AW_NETWORK_ERROR("08501"),

    CODE_TW_INIT_ERROR("09101"),



    CODE_TW_LOGIN_FAIL("09401"),
    CODE_TW_LOGIN_CANCEL("09402"),

    CODE_TW_NETWORK_ERROR("09501"),

    CODE_TW3_INIT_ERROR("29101"),



    CODE_TW3_LOGIN_FAIL("29401"),
    CODE_TW3_LOGIN_CANCEL("29402"),

    CODE_TW3_NETWORK_ERROR("29501"),

    CODE_THREEGUN_INIT_ERROR("30101"),



    CODE_THREEGUN_LOGIN_FAIL("30401"),
    CODE_THREEGUN_LOGIN_CANCEL("30402"),

    CODE_THREEGUN_NETWORK_ERROR("30501"),

    CODE_YUENAN_INIT_ERROR("31101"),



    CODE_YUENAN_LOGIN_FAIL("31401"),
    CODE_YUENAN_LOGIN_CANCEL("31402"),

    CODE_YUENAN_NETWORK_ERROR("31501"),

    CODE_SH_INIT_ERROR("32101"),



    CODE_SH_LOGIN_FAIL("32401"),
    CODE_SH_LOGIN_CANCEL("32402"),

    CODE_SH_NETWORK_ERROR("32501"),

    CODE_SN_INIT_ERROR("33101"),



    CODE_SN_LOGIN_FAIL("33401"),
    CODE_SN_LOGIN_CANCEL("33402"),

    CODE_SN_NETWORK_ERROR("33501");


    /**
     * Set once by the constructor and only read afterwards, by getCode and getBindCode.
     */
    private String code;
    private final static String CODE_BIND_MODULE = "03";
    private final static String CODE_LOGIN_MODULE = "02";
    private final static String CODE_TYPE_CONFIG = "1";
    private final static String CODE_TYPE_PARAMETER = "2";
    private final static String CODE_TYPE_THIRD_SERVICE = "3";
    private final static String CODE_TYPE_THIRD_CALLBACK = "4";
    private final static String CODE_TYPE_NETWORK = "5";


    private final static String CODE_OS = "11";
    private final static String CODE_PLATFORM_BC = "01";
    private final static String CODE_PLATFORM_GOOGLE = "02";
    private final static String CODE_PLATFORM_FACEBOOK = "03";
    private final static String CODE_PLATFORM_TWITTER = "04";
    private final static String CODE_PLATFORM_AMAZON = "06";
    private final static String CODE_PLATFORM_HUAWEI = "07";
    private final static String CODE_PLATFORM_AW = "08";
    private final static String CODE_PLATFORM_TW = "09";
    private final static String CODE_PLATFORM_CATAPPULT = "27";
    private final static String CODE_PLATFORM_ONESTORE = "28";
    private final static String CODE_PLATFORM_TW3 = "29";
    private final static String CODE_PLATFORM_THREEGUN = "30";
    private final static String CODE_PLATFORM_YUENAN = "31";
    private final static String CODE_PLATFORM_SH = "32";
    private final static String CODE_PLATFORM_SN = "33";


    LoginCode(String code) {
        this.code = code;
    }

    /**
     * A length of 9 or more counts as already complete. Anything shorter gets the two-digit
     * CODE_OS and the two-digit login module in front, so a five-character code becomes nine. For
     * example, CODE_Q1_NETWORK_ERROR (01501) becomes 11 + 02 + 01501 = 110201501.
     */
    public String getCode() {
        // A null code would throw here, but every constant above passes a non-null literal.
        if (this.code.length() >= 9) {
            return code;
        }

        StringBuilder builder = new StringBuilder();
        builder.append(CODE_OS)
                .append(CODE_LOGIN_MODULE)
                .append(code);

        return builder.toString();
    }

    /**
     * Follows the same rule as getCode but with CODE_BIND_MODULE, so CODE_Q1_BIND_SESSION_EMPTY
     * gives 110301401. A full code such as CODE_LOGIN_SUCCESS still comes back as 110200001.
     */
    public String getBindCode() {
        if (this.code.length() >= 9) {
            return code;
        }

        StringBuilder builder = new StringBuilder();
        builder.append(CODE_OS)
                .append(CODE_BIND_MODULE)
                .append(code);

        return builder.toString();
    }
}
