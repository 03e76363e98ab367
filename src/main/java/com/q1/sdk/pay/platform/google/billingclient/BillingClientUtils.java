package com.q1.sdk.pay.platform.google.billingclient;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.Base64Utils;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.pay.PayCheck;
import com.q1.sdk.pay.PayFunPlatformManager;
import com.q1.sdk.pay.PayParamsHelper;
import com.q1.sdk.pay.PayPlatformFun;
import com.q1.sdk.pay.callback.PayCallback;
import com.q1.sdk.pay.platform.google.DevMessage;
import com.q1.sdk.pay.platform.google.GoogleSDK;
import com.q1.sdk.pay.server.callback.PlatformPayCallback;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.data.PayResult;
import com.q1.sdk.pay.server.data.ProductDetail;
import com.q1.sdk.pay.server.error.PayError;
import com.q1.sdk.pay.server.error.PayErrorType;
import com.q1.sdk.window.server.WindowFunSDKModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What both strategies share: the purchase sheet, the purchases Play reports (confirmed at the
 * back end, then consumed or acknowledged, then the game told), the refresh of purchases left
 * unfinished, and the cache of products the store answered.
 */
public class BillingClientUtils extends Q1Object.Q1PayObject {

    /**
     * Keyed by product id across both product types, so a later put for the same id replaces the
     * earlier detail; one static map is shared by every strategy.
     */
    private static final Map<String, ProductDetail> PRODUCT_CACHE = new ConcurrentHashMap<>();

    /**
     * Play's answer to the purchase sheet: each paid purchase is finished; otherwise the payment
     * of the last pay call fails with Play's reason.
     */
    public static void dispatchPurchaseUpdated(PayParams lastPaymentInfo, BillingResult result, List<Purchase> purchases) {
        int code = result.getResponseCode();
        // Several purchases in one reply are each matched against the same lastPaymentInfo. An OK
        // code with a null list falls through, and the switch's default reports GOOGLE_PAY_FAIL.
        if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase, lastPaymentInfo, false);
            }
            return;
        }
        // With no pay call to attach it to, a failure is only logged and no callback fires.
        if (lastPaymentInfo == null) {
            SDKLogger.w("Google 支付回调没有对应的订单, responseCode = " + code);
            return;
        }
        PayErrorType type;
        switch (code) {
            case BillingClient.BillingResponseCode.USER_CANCELED:
                type = PayErrorType.GOOGLE_PAY_CANCEL;
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                // The last purchase of this product is paid and not finished: finish it now.
                type = PayErrorType.GOOGLE_ITEM_ALREADY_OWNED;
                // Null when the Google platform is not a GoogleSDK; then no refresh runs, and the
                // already-owned failure is still reported below.
                BillingClient client = billingClient();
                if (client != null) {
                    // The game first gets the GOOGLE_ITEM_ALREADY_OWNED failure, and may later get
                    // a success for the same product once the refresh finishes the old purchase.
                    refreshPurchasesAsync(client, lastPaymentInfo.getProductType());
                }
                break;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                type = PayErrorType.GOOGLE_BILLING_UNAVAILABLE;
                // The window module may be absent, in which case only the failure is reported.
                WindowFunSDKModule window = QModuleApi.getModule("/window/Server");
                if (window != null) {
                    window.showBillingServiceUpdate();
                }
                break;
            default:
                type = PayErrorType.GOOGLE_PAY_FAIL;
                break;
        }
        // Play's numeric code becomes the error code string; for example, a user cancel (code 1)
        // reports "1" with GOOGLE_PAY_CANCEL.
        PayCallback.with(PlatformConstants.GOOGLE).params(lastPaymentInfo)
                .fail(new PayError(PlatformConstants.GOOGLE, String.valueOf(code), result.getDebugMessage(), type));
    }

    /**
     * Play's purchases of the type the player owns: those paid through the SDK (they carry its
     * account id) and not finished are finished now.
     */
    public static void refreshPurchasesAsync(BillingClient billingClient, String productType) {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(),
                (result, purchases) -> {
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        SDKLogger.w("查询未完成的购买失败, responseCode = " + result.getResponseCode());
                        return;
                    }
                    for (Purchase purchase : purchases) {
                        AccountIdentifiers ids = purchase.getAccountIdentifiers();
                        if (ids != null && !TextUtils.isEmpty(ids.getObfuscatedAccountId()) && !purchase.isAcknowledged()) {
                            SDKLogger.d("补单: " + purchase.getOrderId());
                            // A null lastPaymentInfo forces paramsOf to rebuild the payment from
                            // the ids the purchase carries.
                            handlePurchase(purchase, null, true);
                        }
                    }
                });
    }

    /**
     * Opens Play's purchase sheet with the SDK's order in the account ids; a sheet that can't
     * open fails the payment.
     */
    static void launchBillingFlow(BillingClient billingClient, BillingFlowParams.Builder flowParams, PayParams params,
                                  MutableLiveData<Boolean> billingFlowInProcess) {
        Activity activity = Q1ContextWrapper.getTopActivity();
        // The account id holds the Base64 of params.getExtra(), and the profile id holds orderNo,
        // the device uuid and the product type joined by '*'. paramsOf reads these back through
        // PayParamsHelper.
        flowParams.setObfuscatedAccountId(Base64Utils.encodeToString(params.getExtra()))
                .setObfuscatedProfileId(Base64Utils.encodeToString(
                        params.getOrderNo() + "*" + AppParameter.uuid() + "*" + params.getProductType()));
        // Set before launching, so observers see the flow as busy before the sheet shows; only a
        // failed launch clears it here.
        billingFlowInProcess.postValue(true);
        BillingResult result = billingClient.launchBillingFlow(activity, flowParams.build());
        // A sheet that cannot open never reaches dispatchPurchaseUpdated, so its failure is
        // reported directly here.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            billingFlowInProcess.postValue(false);
            PayCallback.with(PlatformConstants.GOOGLE).params(params).fail(new PayError(PlatformConstants.GOOGLE,
                    String.valueOf(result.getResponseCode()), result.getDebugMessage(), PayErrorType.GOOGLE_PAY_FAIL));
        }
    }

    /**
     * The product id is used as the error code, so the game can tell which product the store did
     * not return.
     */
    static void productNotFound(PayParams params) {
        PayCallback.with(PlatformConstants.GOOGLE).params(params).fail(new PayError(PlatformConstants.GOOGLE,
                params.getProductId(), DevMessage.GOOGLE_QUERY_PRODUCTS_FAIL, PayErrorType.GOOGLE_QUERY_PRODUCTS_FAIL));
    }

    static void cacheProducts(List<ProductDetail> products) {
        for (ProductDetail product : products) {
            PRODUCT_CACHE.put(product.getProductId(), product);
        }
    }

    /**
     * Ids missing from the cache are skipped, so the list can be shorter than the array; an empty
     * array gives an empty list.
     */
    static List<ProductDetail> cachedProducts(String[] productIds) {
        List<ProductDetail> products = new ArrayList<>();
        for (String productId : productIds) {
            ProductDetail product = PRODUCT_CACHE.get(productId);
            if (product != null) {
                products.add(product);
            }
        }
        return products;
    }

    static List<ProductDetail> cachedProducts() {
        // A copy, so callers can change the list without touching the cache.
        return new ArrayList<>(PRODUCT_CACHE.values());
    }

    /**
     * Type strings are compared exactly against the cached detail's type, for example INAPP or
     * SUBS.
     */
    static String[] cachedProductIds(String productType) {
        List<String> ids = new ArrayList<>();
        for (ProductDetail product : PRODUCT_CACHE.values()) {
            if (product.getProductType().equals(productType)) {
                ids.add(product.getProductId());
            }
        }
        // An empty array when none match, which updateCacheProductDetails skips.
        return ids.toArray(new String[0]);
    }

    static void removeCachedProduct(String productId) {
        PRODUCT_CACHE.remove(productId);
    }

    /**
     * A paid purchase is confirmed at the back end, then consumed (one-time) or acknowledged
     * (subscription), then the game gets its success. A failed confirmation leaves the purchase
     * owned, to be finished by the next refresh.
     */
    private static void handlePurchase(Purchase purchase, PayParams lastPaymentInfo, boolean recovered) {
        // Params are built before the state checks so that failure reports carry the order they
        // belong to.
        PayParams params = paramsOf(purchase, lastPaymentInfo, recovered);
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            SDKLogger.d("Google 支付待处理: " + purchase.getOrderId());
            // A pending purchase is reported only during a live payment; a refresh skips it
            // silently, and it stays unacknowledged for a later refresh.
            if (!recovered) {
                PayCallback.with(PlatformConstants.GOOGLE).params(params).fail(new PayError(PlatformConstants.GOOGLE,
                        String.valueOf(Purchase.PurchaseState.PENDING), "purchase pending", PayErrorType.GOOGLE_PAY_PENDING));
            }
            return;
        }
        // Any state other than PURCHASED or PENDING fails with that state's number as the code.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            if (!recovered) {
                PayCallback.with(PlatformConstants.GOOGLE).params(params).fail(new PayError(PlatformConstants.GOOGLE,
                        String.valueOf(purchase.getPurchaseState()), DevMessage.GOOGLE_PURCHASE_STATE_FAIL, PayErrorType.GOOGLE_PAY_FAIL));
            }
            return;
        }
        // The success callback here belongs to PayCheck; the game is told of success only after
        // Play confirms the consume or acknowledge in finished.
        PayCheck.orderConfirm(params, new PlatformPayCallback() {
            @Override
            public void onPaySucceed(PayResult payResult) {
                SDKLogger.d("Google 订单确认成功: " + purchase.getOrderId());
                finishPurchase(purchase, params);
            }

            @Override
            public void onSkuDetailsSucceed(List<ProductDetail> skuDetails) {
            }

            @Override
            public void onFailed(PayError payError, PayParams paymentInfo) {
                SDKLogger.w("Google 订单确认失败, 下次刷新时重试: " + payError.getErrorMessage());
                // Recovered purchases fail silently and are tried again on the next refresh,
                // because they remain unacknowledged.
                if (!recovered) {
                    PayCallback.with(PlatformConstants.GOOGLE).params(params).fail(payError);
                }
            }
        });
    }

    private static void finishPurchase(Purchase purchase, PayParams params) {
        BillingClient client = billingClient();
        // Without a client, a purchase already confirmed at the back end is neither consumed nor
        // acknowledged, and no result is reported.
        if (client == null) {
            return;
        }
        // Any type other than SUBS is consumed, and for rebuilt params the type comes from the
        // profile id.
        if (BillingClient.ProductType.SUBS.equals(params.getProductType())) {
            client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                    result -> finished(result, params));
        } else {
            client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                    (result, token) -> finished(result, params));
        }
    }

    private static void finished(BillingResult result, PayParams params) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Success is reported for recovered purchases too, so a refresh can deliver a success
            // to the game with retry state "1".
            PayCallback.with(PlatformConstants.GOOGLE).params(params).success();
        } else {
            PayCallback.with(PlatformConstants.GOOGLE).params(params).fail(new PayError(PlatformConstants.GOOGLE,
                    String.valueOf(result.getResponseCode()), result.getDebugMessage(), PayErrorType.GOOGLE_PAY_FAIL));
        }
    }

    /**
     * The payment a purchase belongs to: the last pay call's when the SDK order matches, else
     * rebuilt from the account ids the purchase carries; either way with Play's purchase data.
     */
    private static PayParams paramsOf(Purchase purchase, PayParams lastPaymentInfo, boolean recovered) {
        AccountIdentifiers ids = purchase.getAccountIdentifiers();
        // With no account ids, both strings are null and the parsed order, user and role come from
        // null input.
        String accountId = ids == null ? null : ids.getObfuscatedAccountId();
        String profileId = ids == null ? null : ids.getObfuscatedProfileId();
        String sdkOrderId = PayParamsHelper.parseSdkOrderId(accountId);
        PayParams params = lastPaymentInfo;
        // The last pay call's params are reused only when their SDK order id matches;
        // TextUtils.equals treats two nulls as equal.
        if (params == null || !TextUtils.equals(params.getSdkOrderID(), sdkOrderId)) {
            params = new PayParams();
            params.setSdkOrderID(sdkOrderId);
            params.userId = PayParamsHelper.parseUserId(accountId);
            params.roleId = PayParamsHelper.parseRoleId(accountId);
            params.orderNo = PayParamsHelper.parseObfuscatedProfileId(profileId, 0);
            // Only the first product id of the purchase is kept.
            params.productId = purchase.getProducts().isEmpty() ? null : purchase.getProducts().get(0);
            params.setProductType(PayParamsHelper.parseProductType(profileId));
        }
        if (recovered) {
            // Marks a payment rebuilt by a refresh, and also one reused from lastPaymentInfo when
            // recovered is set.
            params.setRetry_state("1");
        }
        // When lastPaymentInfo matches, these setters change that same object in place.
        params.setPlatformOrderId(purchase.getOrderId());
        params.setPlatformPurchaseData(purchase.getOriginalJson());
        params.setPlatformDataSignature(purchase.getSignature());
        params.setPlatformObfuscatedAccountId(accountId);
        params.setPlatformObfuscatedProfileId(profileId);
        return params;
    }

    /**
     * Null unless the platform registered for GOOGLE is a GoogleSDK; every caller here checks for
     * null first.
     */
    public static BillingClient billingClient() {
        PayPlatformFun google = PayFunPlatformManager.getInstance().findSDK(PlatformConstants.GOOGLE);
        return google instanceof GoogleSDK ? ((GoogleSDK) google).getBillingClient() : null;
    }
}
