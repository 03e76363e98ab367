/*
 * Finds purchases the player made outside the game and delivers them when the game asks.
 * queryGoogleOutAppProducts filters the client's in-app purchases and hands the matches to the
 * registered listener. requestGooglePoints then runs each item through a chain: two back-end
 * requests, a consume and the delivery notice. Each step starts only when the previous one
 * succeeded, and a failure at any step reaches onFailed with that item. All these callbacks share
 * the single static listener field.
 */
package com.q1.sdk.pay.platform.google.outapp;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.BaseRespEntity;
import com.q1.sdk.common.net.CommonResCallbackV1;
import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.pay.net.PayRequest;
import com.q1.sdk.pay.platform.google.billingclient.BillingClientUtils;
import com.q1.sdk.pay.platform.google.R;
import com.q1.sdk.pay.server.callback.GooglePointsListener;
import com.q1.sdk.pay.server.data.GooglePointsData;
import com.q1.sdk.report.data.GameDataManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Products the player got outside the game (Google Play Points): paid one-time purchases without
 * the SDK's account id, whose product id ends with the game's Q1_BC_GOOGLE_POINTS_PRODUCT_END (any,
 * when it sets none). The game is told of them, and on its request each is exchanged at the back
 * end, its status obtained, consumed, shown to the player and handed to the game.
 */
public class GoogleOutAppManager extends Q1Object.Q1PayObject {

    /**
     * Volatile so a value set on one thread is seen by callbacks on another. Each callback copies
     * it to a local before checking it, so a reset to null between the check and the call cannot
     * cause a null dereference.
     */
    private static volatile GooglePointsListener listener;

    public static void setGooglePointsListener(GooglePointsListener googlePointsListener) {
        listener = googlePointsListener;
    }

    /**
     * The listener gets the products waiting (an empty array for none).
     */
    public static void queryGoogleOutAppProducts() {
        BillingClient client = BillingClientUtils.billingClient();
        // Without a client there is nothing to query, and without a listener no one could receive
        // the answer, so either lack only logs.
        if (client == null || listener == null) {
            SDKLogger.w("查询 Google Points 商品: " + (client == null ? "BillingClient 未初始化" : "未设置 GooglePointsListener"));
            return;
        }
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (result, purchases) -> {
                    // Read again because the listener may have been replaced or cleared while the
                    // query ran.
                    GooglePointsListener current = listener;
                    if (current == null) {
                        return;
                    }
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        // No item exists yet, so the failure carries null data.
                        current.onFailed(null, result.getResponseCode(), result.getDebugMessage());
                        return;
                    }
                    String productEnd = Q1ContextWrapper.getContext().getString(R.string.Q1_BC_GOOGLE_POINTS_PRODUCT_END);
                    List<GooglePointsData> data = new ArrayList<>();
                    for (Purchase purchase : purchases) {
                        AccountIdentifiers ids = purchase.getAccountIdentifiers();
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                                && (ids == null || TextUtils.isEmpty(ids.getObfuscatedAccountId()))
                                && purchase.getProducts().get(0).endsWith(productEnd)) {
                            data.add(new GooglePointsData(purchase.getProducts().get(0), purchase.getOrderId(),
                                    purchase.getPurchaseToken(), purchase.getOriginalJson(), purchase.getSignature()));
                        }
                    }
                    // Called on every OK answer, with an empty array when nothing matched.
                    current.onProducts(data.toArray(new GooglePointsData[0]));
                });
    }

    /**
     * For the signed-in player and the game's current server.
     */
    public static void requestGooglePoints(GooglePointsData[] data) {
        requestGooglePoints(data, UserSpUtils.getUserId(), GameDataManager.getInstance().getServerId());
    }

    /**
     * For the given player (uid) on the given server (pid).
     */
    public static void requestGooglePoints(GooglePointsData[] data, String uid, int pid) {
        // A LinkedHashMap keeps the JSON keys in the order userid, serverid, actorid. The role id
        // always comes from GameDataManager, even when uid and pid are passed in.
        Map<String, Object> ext = new LinkedHashMap<>();
        ext.put("userid", uid);
        ext.put("serverid", pid);
        ext.put("actorid", GameDataManager.getInstance().getRoleId());
        // Every item is exchanged on its own with the same ext JSON, so one item's failure does
        // not stop the others.
        for (GooglePointsData item : data) {
            exchange(item, GsonUtils.toJson(ext));
        }
    }

    private static void exchange(GooglePointsData item, String ext) {
        PayRequest.googlePointsOrderConfirm(item.getPurchaseData(), item.getSignature(), ext, new CommonResCallbackV1<BaseRespEntity>() {
            @Override
            public void onNormal(BaseRespEntity entity) {
                // The order is only confirmed at this point; its status is obtained next, and the
                // purchase is consumed only if that request succeeds too.
                PayRequest.googlePointsOrderObtain(item.getOrderId(), item.getPurchaseToken(), new CommonResCallbackV1<BaseRespEntity>() {
                    @Override
                    public void onNormal(BaseRespEntity status) {
                        consume(item);
                    }

                    @Override
                    public void onFail(String code, Throwable throwable) {
                        failed(item, code, throwable);
                    }
                });
            }

            @Override
            public void onFail(String code, Throwable throwable) {
                failed(item, code, throwable);
            }
        });
    }

    private static void consume(GooglePointsData item) {
        BillingClient client = BillingClientUtils.billingClient();
        if (client == null) {
            // The client may be gone by the time the back end answers; this code reaches the
            // listener as 1003.
            failed(item, "1003", new IllegalStateException("BillingClient 未初始化"));
            return;
        }
        // Consuming marks the purchase as used up, so later purchase queries no longer list it and
        // it cannot be offered again.
        client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(item.getPurchaseToken()).build(), (result, token) -> {
            GooglePointsListener current = listener;
            if (current == null) {
                return;
            }
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // The notice is shown only when an activity is on top, but onDelivered is called
                // either way.
                Activity activity = Q1ContextWrapper.getTopActivity();
                if (activity != null) {
                    new GooglePointsDialog(activity, item.getProductId()).show();
                }
                current.onDelivered(item);
            } else {
                current.onFailed(item, result.getResponseCode(), result.getDebugMessage());
            }
        });
    }

    private static void failed(GooglePointsData item, String code, Throwable throwable) {
        SDKLogger.w("Google Points 领取失败, code = " + code + ", " + throwable.getMessage());
        GooglePointsListener current = listener;
        if (current != null) {
            int intCode;
            // Back-end codes are strings: "1003" becomes 1003, while a non-numeric code becomes
            // -1.
            try {
                intCode = Integer.parseInt(code);
            } catch (NumberFormatException e) {
                intCode = -1;
            }
            current.onFailed(item, intCode, throwable.getMessage());
        }
    }
}
