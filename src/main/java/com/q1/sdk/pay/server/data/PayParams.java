package com.q1.sdk.pay.server.data;

import android.text.TextUtils;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.pay.server.error.PayError;
import com.q1.sdk.pay.server.error.PayErrorType;

/**
 * One payment: what the game sets (the public fields above the line), what the SDK derives from it
 * and what the store answers.
 */
public class PayParams {
    /** The store; Google Play unless the game sets another. */
    public PlatformConstants platformConstants = PlatformConstants.GOOGLE;
    public String userId;
    public String roleId;
    public int serverId;
    /** The price the game charges, e.g. "4.99". */
    public String money;
    public String currencyType;
    /** "count*name*productId", e.g. "1*Gem*gem_01". */
    public String orderItem;
    /** The game's own order number and its sign. */
    public String orderNo;
    public String orderSign;
    public String payNotifyUrl;
    public String developerPayload;
    /** 2 for a subscription, anything else a one-time product. */
    public int googlePayType;
    /** JSON; its "desc" describes the purchase. */
    public String extParams;

    // ---- derived by the SDK ----
    public String productId;
    public String productName;
    public String roleName;
    public int roleLevel;
    public String desc;
    private String productType;
    private String sdkOrderID;
    private String extra;
    private String orderExt;
    private String retry_state;

    // ---- answered by the store ----
    private String platformOrderId;
    private String platformPurchaseData;
    private String platformDataSignature;
    private String platformObfuscatedAccountId;
    private String platformObfuscatedProfileId;

    /**
     * The first missing or wrong parameter the order needs, or null when all are there.
     */
    public PayError checkInvalid() {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(money) || TextUtils.isEmpty(currencyType)
                || TextUtils.isEmpty(productId) || TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(orderSign)) {
            return new PayError(PlatformConstants.BC, "1006",
                    "userId, money, currencyType, orderItem, orderNo and orderSign are required",
                    PayErrorType.Q1_FUNC_PARAMETER_EMPTY);
        }
        try {
            if (Double.parseDouble(money) > 0) {
                return null;
            }
        } catch (NumberFormatException ignored) {
            // answered below
        }
        return new PayError(PlatformConstants.BC, "1007", "money must be a positive number: " + money,
                PayErrorType.Q1_FUNC_PARAMETER_ERROR);
    }

    public PlatformConstants getPlatformConstants() {
        return platformConstants;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getServerId() {
        return serverId;
    }

    public String getMoney() {
        return money;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getOrderItem() {
        return orderItem;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderSign() {
        return orderSign;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public int getGooglePayType() {
        return googlePayType;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getSdkOrderID() {
        return sdkOrderID;
    }

    public void setSdkOrderID(String sdkOrderID) {
        this.sdkOrderID = sdkOrderID;
    }

    /**
     * "sdkOrderId*userId*roleId", handed to the store (Base64) as the obfuscated account id.
     */
    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getOrderExt() {
        return orderExt;
    }

    public void setOrderExt(String orderExt) {
        this.orderExt = orderExt;
    }

    /**
     * "1" when the purchase is finished later than its payment (a recovered purchase).
     */
    public String getRetry_state() {
        return retry_state;
    }

    public void setRetry_state(String retry_state) {
        this.retry_state = retry_state;
    }

    public String getPlatformOrderId() {
        return platformOrderId;
    }

    public void setPlatformOrderId(String platformOrderId) {
        this.platformOrderId = platformOrderId;
    }

    public String getPlatformPurchaseData() {
        return platformPurchaseData;
    }

    public void setPlatformPurchaseData(String platformPurchaseData) {
        this.platformPurchaseData = platformPurchaseData;
    }

    public String getPlatformDataSignature() {
        return platformDataSignature;
    }

    public void setPlatformDataSignature(String platformDataSignature) {
        this.platformDataSignature = platformDataSignature;
    }

    public String getPlatformObfuscatedAccountId() {
        return platformObfuscatedAccountId;
    }

    public void setPlatformObfuscatedAccountId(String platformObfuscatedAccountId) {
        this.platformObfuscatedAccountId = platformObfuscatedAccountId;
    }

    public String getPlatformObfuscatedProfileId() {
        return platformObfuscatedProfileId;
    }

    public void setPlatformObfuscatedProfileId(String platformObfuscatedProfileId) {
        this.platformObfuscatedProfileId = platformObfuscatedProfileId;
    }
}
