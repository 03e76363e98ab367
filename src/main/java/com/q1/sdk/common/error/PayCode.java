/*
 * Enumerates payment result codes in two forms: full nine-character strings and five-character
 * short codes. getCode returns full codes as they are and expands short ones with CODE_OS and the
 * pay module digits, so every constant yields at least nine characters. The first two digits of
 * each short code match a CODE_PLATFORM_ constant, and the third digit matches a CODE_TYPE_
 * constant, though the enum never checks this. PAY_SUCCESS is a separate one-character string, not
 * an enum value.
 */
package com.q1.sdk.common.error;

public enum PayCode {

    /**
     * Full codes, which getCode returns unchanged, without the pay module prefix.
     */
    CODE_100501101("100501101"),
    CODE_100501102("100501102"),
    CODE_100501103("100501103"),
    CODE_100501104("100501104"),
    CODE_100501105("100501105"),
    CODE_100501106("100501106"),
    CODE_100501107("100501107"),

    CODE_100501201("100501201"),
    CODE_100501202("100501202"),
    CODE_100501203("100501203"),
    CODE_100501204("100501204"),
    CODE_100501205("100501205"),
    CODE_100501206("100501206"),
    CODE_100501207("100501207"),
    CODE_100501208("100501208"),
    CODE_100501209("100501209"),
    CODE_100501210("100501210"),
    CODE_100501211("100501211"),
    CODE_100501212("100501212"),
    CODE_100501213("100501213"),

    CODE_100501301("100501301"),
    CODE_100501302("100501302"),

    /**
     * These full codes begin with 1105, which is CODE_OS followed by CODE_PAY_MODULE: the same
     * four characters getCode puts in front of short codes.
     */
    CODE_PAY_SUCCESS("110500001"),
    CODE_PAY_PENDING("110500002"),
    CODE_PAY_ORDER_ERROR("110500003"),

    /**
     * Short codes from here on; this one expands to 110501101.
     */
    CODE_Q1_INIT_CONFIG_ERROR("01101"),

    CODE_Q1_MODULE_IMPORT_ERROR("01102"),
    CODE_Q1_PAYKEY_CONFIG_EMPTY("01103"),

    CODE_Q1_FUNC_PARAMETER_EMPTY("01201"),
    CODE_Q1_FUNC_PARAMETER_ERROR("01202"),

    CODE_Q1_CALLS_FREQUENT("01401"),

    CODE_Q1_NETWORK_ERROR("01501"),

    CODE_GOOGLE_INIT_ERROR("02101"),


    CODE_GOOGLE_QUERY_PRODUCTS_FAIL("02102"),
    CODE_GOOGLE_PAY_FAIL("02401"),
    CODE_GOOGLE_PAY_CANCEL("02402"),

    CODE_GOOGLE_SERVICE_DISCONNECTED("02403"),

    CODE_SERVICE_UNAVAILABLE("02404"),
    CODE_GOOGLE_BILLING_UNAVAILABLE("02405"),
    CODE_GOOGLE_ERROR("02406"),
    CODE_GOOGLE_ITEM_ALREADY_OWNED("02407"),
    CODE_GOOGLE_ITEM_NOT_OWNED("02408"),
    CODE_GOOGLE_FEATURE_NOT_SUPPORTED("02409"),
    CODE_GOOGLE_ITEM_UNAVAILABLE("02410"),
    CODE_GOOGLE_DEVELOPER_ERROR("02411"),
    /**
     * Named without the CODE_ prefix but expanded like the rest: 02412 becomes 110502412.
     */
    GOOGLE_DEVELOPER_PENDING_ERROR("02412"),

    GOOGLE_DEVELOPER_SIGN_ERROR("02413"),

    GOOGLE_DEVELOPER_DETAILS_ERROR("02414"),

    CODE_GOOGLE_NETWORK_ERROR("02501"),

    CODE_AMAZON_INIT_ERROR("06101"),



    CODE_AMAZON_PAY_FAIL("06401"),
    CODE_AMAZON_PAY_CANCEL("06402"),

    CODE_AMAZON_NETWORK_ERROR("06501"),


    CODE_HUAWEI_INIT_ERROR("07101"),
    CODE_HUAWEI_QUERY_PRODUCTS_FAIL("07102"),
    CODE_HUAWEI_STATE_IAP_NOT_ACTIVATED("07103"),
    CODE_HUAWEI_STATE_PRODUCT_INVALID("07104"),
    CODE_HUAWEI_STATE_PMS_TYPE_NOT_MATCH("07105"),
    CODE_HUAWEI_STATE_PRODUCT_COUNTRY_NOT_SUPPORTED("07106"),



    CODE_HUAWEI_PAY_FAIL("07401"),
    CODE_HUAWEI_PAY_CANCEL("07402"),

    CODE_HUAWEI_STATE_PARAM_ERROR("07403"),
    CODE_HUAWEI_STATE_CALLS_FREQUENT("07404"),
    CODE_HUAWEI_VR_UNINSTALL_ERROR("07405"),
    CODE_HUAWEI_HWID_NOT_LOGIN("07406"),
    CODE_HUAWEI_PRODUCT_OWNED("07407"),
    CODE_HUAWEI_PRODUCT_NOT_OWNED("07408"),
    CODE_HUAWEI_PRODUCT_CONSUMED("07409"),
    CODE_HUAWEI_ACCOUNT_AREA_NOT_SUPPORTED("07410"),
    CODE_HUAWEI_NOT_ACCEPT_AGREEMENT("07411"),
    CODE_HUAWEI_HIGH_RISK_OPERATIONS("07412"),
    CODE_HUAWEI_STATE_ENTRUSTED_PAYMENT_UNSUPPORTED("07413"),

    CODE_HUAWEI_NETWORK_ERROR("07501"),


    CODE_AW_INIT_ERROR("08101"),



    CODE_AW_PAY_FAIL("08401"),
    CODE_AW_PAY_CANCEL("08402"),

    CODE_AW_NETWORK_ERROR("08501"),


    CODE_TW_INIT_ERROR("09101"),



    CODE_TW_PAY_FAIL("09401"),
    CODE_TW_PAY_CANCEL("09402"),

    CODE_TW_NETWORK_ERROR("09501"),

    /**
     * Uses the platform digits 27, matching CODE_PLATFORM_CATAPPULT, so expansion gives 110527101,
     * 110527401 and so on.
     */
    CODE_CATAPPULT_INIT_ERROR("27101"),
    CODE_CATAPPULT_PAY_FAIL("27401"),
    CODE_CATAPPULT_PAY_CANCEL("27402"),
    CODE_CATAPPULT_NETWORK_ERROR("27501"),


    CODE_ONESTORE_INIT_ERROR("28101"),
    CODE_ONESTORE_PAY_FAIL("28401"),
    CODE_ONESTORE_PAY_CANCEL("28402"),
    CODE_ONESTORE_NETWORK_ERROR("28501"),


    CODE_TW3_INIT_ERROR("29101"),



    CODE_TW3_PAY_FAIL("29401"),
    CODE_TW3_PAY_CANCEL("29402"),

    CODE_TW3_NETWORK_ERROR("29501"),


    CODE_THREEGUN_INIT_ERROR("30101"),
    CODE_THREEGUN_PAY_FAIL("30401"),
    CODE_THREEGUN_PAY_CANCEL("30402"),
    CODE_THREEGUN_NETWORK_ERROR("30501"),


    CODE_YUENAN_INIT_ERROR("31101"),
    CODE_YUENAN_PAY_FAIL("31401"),
    CODE_YUENAN_PAY_CANCEL("31402"),
    CODE_YUENAN_NETWORK_ERROR("31501"),


    CODE_SH_INIT_ERROR("32101"),
    CODE_SH_PAY_FAIL("32401"),
    CODE_SH_PAY_CANCEL("32402"),
    CODE_SH_NETWORK_ERROR("32501"),

    CODE_SN_INIT_ERROR("33101"),
    CODE_SN_PAY_FAIL("33401"),
    CODE_SN_PAY_CANCEL("33402"),
    CODE_SN_NETWORK_ERROR("33501");
    /**
     * Assigned once in the constructor and read only by getCode.
     */
    private String code;
    /**
     * getCode reads only this constant and CODE_OS, which together form the four-character prefix
     * 1105.
     */
    private final static String CODE_PAY_MODULE = "05";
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


    /**
     * getCode returns at least nine characters for every constant, so this single-character value
     * never equals any getCode result, including the 110500001 of CODE_PAY_SUCCESS.
     */
    public final static String PAY_SUCCESS = "0";

    PayCode(String code) {
        this.code = code;
    }

    /**
     * The length test separates the two forms: CODE_100501101 keeps 100501101, while
     * CODE_Q1_CALLS_FREQUENT (01401) becomes 11 + 05 + 01401 = 110501401. Unlike the login codes,
     * there is no bind variant here.
     */
    public String getCode() {
        if (this.code.length() >= 9) {
            return code;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(CODE_OS)
                .append(CODE_PAY_MODULE)
                .append(code);

        return builder.toString();
    }

}
