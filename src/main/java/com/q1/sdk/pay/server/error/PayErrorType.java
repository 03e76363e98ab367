/*
 * Maps each pay failure to its PayCode and a tip in two languages, built once per constant as a
 * MultiLanguage. getServerPayErrorType turns a code string from the server back into one of these
 * types.
 */
package com.q1.sdk.pay.server.error;

import com.q1.sdk.common.data.MultiLanguage;
import com.q1.sdk.common.error.PayCode;

/**
 * The kinds of pay error, each with its PayCode and the tip shown to the player.
 */
public enum PayErrorType {

    Q1_CALLS_FREQUENT(PayCode.CODE_Q1_CALLS_FREQUENT, "Too many requests, please try again later", "操作太频繁，请稍后再试"),
    Q1_MODULE_IMPORT_ERROR(PayCode.CODE_Q1_MODULE_IMPORT_ERROR, "Payment is not available", "支付模块未集成"),
    Q1_PAYKEY_CONFIG_EMPTY(PayCode.CODE_Q1_PAYKEY_CONFIG_EMPTY, "Payment is not configured", "支付密钥未配置"),
    Q1_FUNC_PARAMETER_EMPTY(PayCode.CODE_Q1_FUNC_PARAMETER_EMPTY, "Missing payment parameter", "支付参数为空"),
    Q1_FUNC_PARAMETER_ERROR(PayCode.CODE_Q1_FUNC_PARAMETER_ERROR, "Invalid payment parameter", "支付参数错误"),
    PAY_ORDER_ERROR(PayCode.CODE_PAY_ORDER_ERROR, "Failed to place the order", "下单失败"),
    Q1_NETWORK_ERROR(PayCode.CODE_Q1_NETWORK_ERROR, "Network error, please try again", "网络异常，请重试"),
    Q1SER_100501211(PayCode.CODE_100501211, "The order was refused", "订单被拒绝"),
    GOOGLE_INIT_ERROR(PayCode.CODE_GOOGLE_INIT_ERROR, "Google Play billing is not ready", "Google 支付初始化失败"),
    GOOGLE_QUERY_PRODUCTS_FAIL(PayCode.CODE_GOOGLE_QUERY_PRODUCTS_FAIL, "The product is not available", "商品查询失败"),
    GOOGLE_PAY_FAIL(PayCode.CODE_GOOGLE_PAY_FAIL, "Payment failed", "支付失败"),
    GOOGLE_PAY_CANCEL(PayCode.CODE_GOOGLE_PAY_CANCEL, "Payment cancelled", "支付取消"),
    GOOGLE_BILLING_UNAVAILABLE(PayCode.CODE_GOOGLE_BILLING_UNAVAILABLE, "Google Play billing is unavailable", "Google 支付不可用"),
    GOOGLE_ITEM_ALREADY_OWNED(PayCode.CODE_GOOGLE_ITEM_ALREADY_OWNED, "The last purchase of this product is being completed", "该商品的上一笔购买正在处理"),
    GOOGLE_PAY_PENDING(PayCode.GOOGLE_DEVELOPER_PENDING_ERROR, "Payment pending", "支付处理中");

    private final PayCode payCode;
    private final MultiLanguage multiLanguage;

    /**
     * The first text goes to the builder's language and the second to languageToZN, which
     * PayError.getZhTipMessage reads.
     */
    PayErrorType(PayCode payCode, String language, String languageToZN) {
        this.payCode = payCode;
        this.multiLanguage = new MultiLanguage.Builder().language(language).languageToZN(languageToZN).build();
    }

    public String getCode() {
        return payCode.getCode();
    }

    public MultiLanguage getMultiLanguage() {
        return multiLanguage;
    }

    /**
     * The type whose code the server answered; any other server code is an order error.
     */
    public static PayErrorType getServerPayErrorType(String code) {
        // Scans the constants in declaration order and returns the first whose code equals the
        // argument, so if two PayCodes shared a code string the earlier constant would win. For
        // example, the string of CODE_100501211 yields Q1SER_100501211, while an unknown string or
        // null matches nothing.
        for (PayErrorType type : values()) {
            if (type.getCode().equals(code)) {
                return type;
            }
        }
        // Callers always get a type back, never null.
        return PAY_ORDER_ERROR;
    }
}
