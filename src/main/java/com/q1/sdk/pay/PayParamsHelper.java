/*
 * Provides static helpers that turn a PayParams into report maps, a developer payload, event
 * parameters and a star-joined id string, and that read such strings back. wrapperPayExtraToMap
 * feeds the SDKReporterUtils calls in ApplyOrder, DefaultOrderCallback and PaySDK.
 * wrapperDeveloperPayloadToMap builds PayCheck's confirm payload, and createPaymentInfo fills
 * derived fields before PaySDK.pay reports. The parse methods Base64-decode a string, split it on
 * "*" and return one field, or "" for empty input.
 */
package com.q1.sdk.pay;

import android.text.TextUtils;

import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.common.utils.Base64Utils;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.report.data.EventParams;
import com.q1.sdk.report.data.GameDataManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayParamsHelper {

    public static HashMap<String, Object> wrapperPayExtraToMap(PayParams paymentInfo) {
        // Values go in as they are, so absent fields become null entries.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("orderNo", paymentInfo.getOrderNo());
        maps.put("orderItem", paymentInfo.getOrderItem());
        maps.put("orderSign", paymentInfo.getOrderSign());
        maps.put("serverId", paymentInfo.getServerId());
        maps.put("money", paymentInfo.getMoney());
        maps.put("productId", paymentInfo.getProductId());
        maps.put("productType", paymentInfo.getProductType());
        maps.put("payCheckUrl", paymentInfo.getPayNotifyUrl());
        maps.put("sdkOrderID", paymentInfo.getSdkOrderID());
        maps.put("currencyCode", paymentInfo.getCurrencyType());
        maps.put("platformOrderId", paymentInfo.getPlatformOrderId());
        // platformConstants must be non-null, because its tag is read directly.
        maps.put("platform", paymentInfo.getPlatformConstants().getPlatformTag());
        // Any retry_state other than "1", including null, is reported as "0".
        if (TextUtils.equals(paymentInfo.getRetry_state(), "1")) {
            maps.put("retry_state", "1");
        } else {
            maps.put("retry_state", "0");
        }
        return maps;
    }

    public static Map<String, String> wrapperDeveloperPayloadToMap(PayParams paymentInfo) {
        // Insertion order is kept, so the JSON lists userid and actorid first and then whichever
        // optional keys are present.
        Map<String, String> maps = new LinkedHashMap<>();
        // Falls back to the stored user id, and for the role to the stored user info's SID, when
        // the params leave them empty.
        if (!TextUtils.isEmpty(paymentInfo.getUserId())) {
            maps.put("userid", paymentInfo.getUserId());
        } else {
            maps.put("userid", UserSpUtils.getUserId());
        }
        if (!TextUtils.isEmpty(paymentInfo.getRoleId())) {
            maps.put("actorid", paymentInfo.getRoleId());
        } else {
            maps.put("actorid", UserSpUtils.getUserInfo().getSID());
        }
        // The optional keys below are left out entirely when empty rather than sent as blank
        // values.
        if (!TextUtils.isEmpty(paymentInfo.getSdkOrderID())) {
            maps.put("orderId", paymentInfo.getSdkOrderID());
        }

        if (!TextUtils.isEmpty(paymentInfo.getPlatformOrderId())) {
            maps.put("purchaseOrderId", paymentInfo.getPlatformOrderId());
        }

        if (!TextUtils.isEmpty(paymentInfo.getOrderNo())) {
            maps.put("gameOrderId", paymentInfo.getOrderNo());
        }
        if (!TextUtils.isEmpty(paymentInfo.getPlatformObfuscatedAccountId())) {
            maps.put("obfuscatedAccountId", paymentInfo.getPlatformObfuscatedAccountId());
        }
        if (!TextUtils.isEmpty(paymentInfo.getPlatformObfuscatedProfileId())) {
            maps.put("obfuscatedProfileId", paymentInfo.getPlatformObfuscatedProfileId());
        }
        return maps;
    }

    public static PayParams createPaymentInfo(PayParams paymentInfo) {
        if (paymentInfo.orderItem != null) {
            // orderItem is expected to hold at least two star-separated parts. For
            // "10*Gems*gem_10", productId becomes "gem_10" and productName becomes "Gems".
            String[] parts = paymentInfo.orderItem.split("\\*");
            paymentInfo.productId = parts[parts.length - 1];
            paymentInfo.productName = parts[parts.length - 2];
        }
        paymentInfo.roleName = GameDataManager.getInstance().getRoleName();
        paymentInfo.roleLevel = GameDataManager.getInstance().getRoleLevel();
        // Malformed JSON or a missing "desc" key throws, the exception is caught, and desc keeps
        // its previous value.
        if (!TextUtils.isEmpty(paymentInfo.extParams)) {
            try{
                JSONObject  jo = new JSONObject(paymentInfo.extParams);
                String desc = jo.getString("desc");
                if (!TextUtils.isEmpty(desc)) {
                    paymentInfo.desc = desc;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The same object is mutated and returned, so callers may ignore the return value.
        return paymentInfo;
    }

    public static String wrapperOrderInfo(PayParams paymentInfo) {
        String info = "";
        // Null fields are concatenated as the text "null". For example, sdkOrderId S1, userId U2
        // and roleId R3 give "S1*U2*R3".
        info += paymentInfo.getSdkOrderID() + "*";
        info += paymentInfo.getUserId() + "*";
        info += paymentInfo.getRoleId();
        return info;
    }

    public static EventParams.Builder getPayParamsBuilder(PayParams params) {
        EventParams.Builder builder = new EventParams.Builder();
        // For null params only the stored user id is set.
        if (params == null) {
            return new EventParams.Builder().userId(UserSpUtils.getUserId());
        }
        // Unlike getPaymentEventParams, this returns the builder unbuilt so callers can add fields
        // first.
        return builder.platform(params.platformConstants.getPlatformTag())
                .serverId(params.serverId)
                .userId(params.userId)
                .amount(params.money)
                .roleId(params.roleId)
                .roleName(GameDataManager.getInstance().getRoleName())
                .roleLevel(GameDataManager.getInstance().getRoleLevel())
                .orderNo(params.orderNo)
                .payCurrencyType(params.currencyType)
                .extras(PayParamsHelper.wrapperPayExtraToMap(params));
    }


    public static EventParams getPaymentEventParams(PayParams params) {
        if (params == null) {
            return new EventParams.Builder().userId(UserSpUtils.getUserId()).build();
        }
        return new EventParams.Builder()
                .platform(params.platformConstants.getPlatformTag())
                .serverId(params.serverId)
                .userId(params.userId)
                .amount(params.money)
                .roleId(params.roleId)
                .roleName(GameDataManager.getInstance().getRoleName())
                .roleLevel(GameDataManager.getInstance().getRoleLevel())
                .orderNo(params.orderNo)
                .payCurrencyType(params.currencyType)
                .extras(PayParamsHelper.wrapperPayExtraToMap(params))
                .build();
    }


    /**
     * Decodes and splits the input, and type must be within the number of parts. For a decoded
     * "S1*U2*R3", type 1 returns "U2".
     */
    public static String parseObfuscatedAccountId(String obfuscatedAccountId, int type) {
        if (!TextUtils.isEmpty(obfuscatedAccountId)) {
            String sdkOrderId = Base64Utils.decodeToString(obfuscatedAccountId);
            if (TextUtils.isEmpty(sdkOrderId)) return "";
            String[] sdkOrderIdArr = sdkOrderId.split("\\*");
            if (sdkOrderIdArr != null && sdkOrderIdArr[type] != null) {
                return sdkOrderIdArr[type];
            }
        }

        return "";
    }

    public static String parseSdkOrderId(String obfuscatedAccountId) {
        return parseObfuscatedAccountId(obfuscatedAccountId, 0);
    }

    public static String parseUserId(String obfuscatedAccountId) {
        return parseObfuscatedAccountId(obfuscatedAccountId, 1);
    }

    public static String parseRoleId(String obfuscatedAccountId) {
        return parseObfuscatedAccountId(obfuscatedAccountId, 2);
    }

    public static String parseObfuscatedProfileId(String obfuscatedProfileId, int type) {
        if (!TextUtils.isEmpty(obfuscatedProfileId)) {
            String sdkOrderId = Base64Utils.decodeToString(obfuscatedProfileId);
            if (TextUtils.isEmpty(sdkOrderId)) return "";
            String[] sdkOrderIdArr = sdkOrderId.split("\\*");
            if (sdkOrderIdArr != null && sdkOrderIdArr[type] != null) {
                return sdkOrderIdArr[type];
            }
        }

        return "";
    }

    public static String parseUUID(String obfuscatedProfileId) {
        return parseObfuscatedProfileId(obfuscatedProfileId, 1);
    }

    public static String parseProductType(String obfuscatedProfileId) {
        return parseObfuscatedProfileId(obfuscatedProfileId, 2);
    }
}
