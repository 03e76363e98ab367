/*
 * Connects the pay platform to Google Play Billing. appInit builds a BillingClient with a
 * purchase-update listener and starts the service connection. A successful connection marks
 * billing as ready and refreshes purchases and the product details listed in resource arrays.
 * Payments, product queries and cache work all go through a strategy chosen once, on first use, by
 * whether the client supports product details (V5) or not (V4). Shared state includes the current
 * PayParams read by the listener, the in-flow flag, the connection flag and the cache timestamp;
 * billingClient stays null until appInit runs.
 */
package com.q1.sdk.pay.platform.google;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingConfig;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.q1.common.Q1ContextWrapper;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.callback.IQ1Callback;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.pay.PayPlatformFun;
import com.q1.sdk.pay.callback.PayCallback;
import com.q1.sdk.pay.data.OrderExt;
import com.q1.sdk.pay.platform.google.billingclient.BillingClientStrategy;
import com.q1.sdk.pay.platform.google.billingclient.BillingClientUtils;
import com.q1.sdk.pay.platform.google.billingclient.BillingClientV4;
import com.q1.sdk.pay.platform.google.billingclient.BillingClientV5;
import com.q1.sdk.pay.platform.google.connect.GoogleServiceConnect;
import com.q1.sdk.pay.platform.google.outapp.GoogleOutAppManager;
import com.q1.sdk.pay.server.callback.GooglePointsListener;
import com.q1.sdk.pay.server.callback.PlatformPayCallback;
import com.q1.sdk.pay.server.callback.QueryDetailCallback;
import com.q1.sdk.pay.server.callback.ResultCallback;
import com.q1.sdk.pay.server.data.BillingConfigParams;
import com.q1.sdk.pay.server.data.GooglePointsData;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.data.ProductCachedResult;
import com.q1.sdk.pay.server.data.ProductDetail;
import com.q1.sdk.pay.server.error.PayError;
import com.q1.sdk.pay.server.error.PayErrorType;
import com.q1.sdk.pay.server.extinterface.GooglePayExtInterface;
import com.q1.sdk.report.ReportManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Google
 *
 */

public class GoogleSDK extends PayPlatformFun implements GooglePayExtInterface {

    /**
     * Built in appInit and null before that; querySkuDetailsAsync, querySkuDetails,
     * getBillingConfigAsync and deleteCacheProductDetails test for null before using it.
     */
    private BillingClient billingClient;

    private GoogleServiceConnect serviceConnect;

    /**
     * Holds the latest payment passed to pay; the purchases-updated listener sends it with every
     * update, so an update that arrives after a second pay call is paired with the newer params.
     */
    private PayParams paymentInfo;

    /**
     * Handed to the strategy's buy; queryPurchase reads it, and null means it was never set, which
     * counts as no flow in progress.
     */
    private final MutableLiveData<Boolean> billingFlowInProcess = new MutableLiveData<>();

    /**
     * Created lazily by billingClientContext and then kept, so the V4/V5 choice is fixed for the
     * life of this object.
     */
    private BillingClientStrategy<?> billingClientStrategy;

    private PurchasesUpdatedListener purchasesUpdatedListener;

    /**
     * Set true by connectSuc and false by disconnected; queryPurchase refreshes purchases only
     * while it is true.
     */
    private boolean billingSetupComplete = false;

    /**
     * Top activity captured when the connection succeeds; refreshProductDetailsAsync reads the SKU
     * arrays from its resources and does nothing when it is null.
     */
    private Activity activity;

    public GoogleServiceConnect googleServiceConnect() {
        return serviceConnect;
    }

    public BillingClient getBillingClient() {
        return billingClient;
    }

    @Override
    public void pay(PayParams paymentInfo) {
        // When the inherited checkInitFail returns true, the caller gets a fail callback with code
        // "1000" and GOOGLE_SDK_INIT_FAIL, and no purchase is started.
        if (checkInitFail("pay Google 准备启动购买流程, 商品ID = " + paymentInfo.getProductId() + ", 价格 = " + paymentInfo.getMoney() + ", 货币 = " + paymentInfo.getCurrencyType())) {
            PayCallback.with(paymentInfo.getPlatformConstants()).params(paymentInfo).fail(new PayError(paymentInfo.getPlatformConstants(), "1000", DevMessage.GOOGLE_SDK_INIT_FAIL, PayErrorType.GOOGLE_INIT_ERROR));
            return;
        }
        // Stored before buy so that the listener can pair purchase updates with this payment.
        this.paymentInfo = paymentInfo;
        // A googlePayType of 2 means subscription; any other value is treated as a one-time in-app
        // product.
        paymentInfo.setProductType(paymentInfo.getGooglePayType() == 2 ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP);
        // Same feature test as billingClientContext, used here only to report an api_version of
        // "5.0.0" or "4.0.0".
        boolean productDetailsSupported = billingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)
                .getResponseCode() == BillingClient.BillingResponseCode.OK;

        // Records the Play services version, the Play Store version and the API level as user
        // properties before the purchase starts.
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet("service_version", AppUtils.getGoogleServiceVersion())
                .setUserSet("store_version", AppUtils.getPlayStoreVersion())
                .setUserSet("api_version", productDetailsSupported ? "5.0.0" : "4.0.0")
                .addThinking(ReportTarget.THINKING_SDK).userSet();
        // The strategy launches the purchase flow and gets billingFlowInProcess so that it can
        // mark the flow as running.
        billingClientContext().buy(billingClient, paymentInfo, billingFlowInProcess);
    }

    /**
     * The activity lifecycle hooks from here to onWindowFocusChanged do nothing for this platform.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    public void initPurchasesUpdated() {
        // Must run before the BillingClient is built, because appInit passes this listener to
        // setListener.
        purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(
                    @NonNull BillingResult billingResult,
                    @Nullable List<Purchase> purchases) {
                SDKLogger.d("Google 主动回调支付状态，responseCode = " + billingResult.getResponseCode() + ", debugMessage = " + billingResult.getDebugMessage());
                // Forwards the result and the possibly null purchase list, together with the
                // payment stored by pay.
                BillingClientUtils.dispatchPurchaseUpdated(paymentInfo, billingResult, purchases);
            }
        };

    }

    private void initServiceConnect() {
        // Callbacks from the service connection; they update billingSetupComplete and start the
        // refresh after a successful connection.
        serviceConnect = new GoogleServiceConnect() {
            @Override
            public void retryConnect() {
                SDKLogger.i("Google Service开始重新连接");
                // Reconnects with the same client instance instead of building a new one.
                startConnect(billingClient);
            }

            @Override
            public void connectSuc(int code) {
                billingSetupComplete = true;

                // Once connected, purchases of both INAPP and SUBS are refreshed, then product
                // details, which read their SKUs from the top activity's resources.
                activity = Q1ContextWrapper.getTopActivity();
                refreshPurchasesAsync();
                refreshProductDetailsAsync();
            }

            @Override
            public void disconnected() {
                // After this, queryPurchase skips refreshing until connectSuc runs again.
                billingSetupComplete = false;
            }

            @Override
            public void connectFailed(int code, String msg) {

            }
        };
    }


    private BillingClientStrategy<?> billingClientContext() {

        // Needs billingClient to be non-null, because the feature check calls it; a null client
        // would throw here.
        if (null == billingClientStrategy) {
            boolean productDetailsSupported = billingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)
                    .getResponseCode() == BillingClient.BillingResponseCode.OK;
            if (productDetailsSupported) {

                SDKLogger.d("调用Play结算库 V5 API");
                billingClientStrategy = new BillingClientV5();
            } else {

                SDKLogger.d("调用Play结算库 V4 API");
                billingClientStrategy = new BillingClientV4();
            }
        }

        return billingClientStrategy;
    }


    /**
     * Starts two independent async queries, one for in-app products and one for subscriptions,
     * with no order between them.
     */
    private void refreshPurchasesAsync() {
        BillingClientUtils.refreshPurchasesAsync(billingClient,
                BillingClient.ProductType.INAPP);
        BillingClientUtils.refreshPurchasesAsync(billingClient,
                BillingClient.ProductType.SUBS);
    }

    private void refreshProductDetailsAsync() {
        // The callback passed below is null, so the results are handled only inside the strategy.
        if (null != activity) {
            String inAppSkus[] = activity.getResources().getStringArray(com.q1.sdk.common.R.array.google_play_inapp);
            // An empty array skips the query for that product type only; the subscription query
            // still runs.
            if (null != inAppSkus && inAppSkus.length > 0) {
                billingClientContext().queryProductsAsync(getBillingClient(), inAppSkus, BillingClient.ProductType.INAPP, null);
            }
            String subsSkus[] = activity.getResources().getStringArray(com.q1.sdk.common.R.array.google_play_subs);
            if (null != subsSkus && subsSkus.length > 0) {
                billingClientContext().queryProductsAsync(getBillingClient(), subsSkus, BillingClient.ProductType.SUBS, null);
            }
        }
    }


    @Override
    public void queryPurchase() {
        // Nothing happens when the init check fails.
        if (!checkInitFail("queryPurchase")) {
            // Read once so that both conditions below see the same value.
            Boolean isInBilling =billingFlowInProcess.getValue();
            // Refreshes only when connected and no flow is marked in progress. For example, a
            // value of true skips the refresh and is then reset, so the next queryPurchase call
            // refreshes.
            if (billingSetupComplete&&(isInBilling == null || isInBilling == false)) {
                refreshPurchasesAsync();
                updateCacheProductDetails();
            }
            if(isInBilling!=null&&isInBilling==true){
                // postValue sets the value later on the main thread, so a read right after this
                // call may still see true.
                billingFlowInProcess.postValue(false);
            }
        }
    }


    @Override
    public void appInit(CommonConfig config, Application application) {
        // Both the connection callbacks and the listener must exist before the builder below uses
        // them.
        initServiceConnect();
        initPurchasesUpdated();
        // Pending purchases are enabled for one-time products, and the connection is started at
        // once on the new client.
        billingClient = BillingClient.newBuilder(application)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();

        /*设置Google的链接*/
        serviceConnect.startConnect(billingClient);
    }

    /**
     * 更新缓存的商品详情
     */
    private void updateCacheProductDetails() {
        // 这里定时过期更新，如果有需求弹窗手动更新，直接调用这个方法就可以
        if (System.currentTimeMillis() - updateCacheProductTime < FOUR_HOURS) {
            // The timestamp is set when the object is constructed, so calls within four hours of
            // construction return here.
            SDKLogger.d("间隔时间不够，不更新商品缓存");
            return;
        }

        SDKLogger.d("间隔时间满足:" + FOUR_HOURS + "  开始更新商品缓存");
        BillingClient client = getBillingClient();
        // The timestamp moves forward only when a client exists, so a null client lets the next
        // call try again.
        if (client != null) {
            billingClientContext().updateCacheProductDetails(client);
            updateCacheProductTime = System.currentTimeMillis();
        }
    }


    @Override
    public PlatformConstants getPlatform() {
        return PlatformConstants.GOOGLE;
    }


    @Override
    public void querySkuDetailsAsync(String[] skuList, int payType, QueryDetailCallback callback) {
        // A payType of 2 selects subscriptions; any other value selects in-app products.
        String productType = (payType == 2) ?
                BillingClient.ProductType.SUBS :
                BillingClient.ProductType.INAPP;

        BillingClient client = getBillingClient();
        if (client != null) {
            billingClientContext().queryProductsAsync(client, skuList, productType, callback);
        } else {
            // An empty list is returned so that the caller is not left waiting for a result that
            // never comes.
            if (callback != null) {
                /* 当前bc 未链接在回调空的信息 防止 一直处于loading状态*/
                callback.success(new ArrayList<>());
            }
            SDKLogger.w("查询商品详情失败（异步），BillingClient 未初始化，请确认是否正确设置了channelType值，并正确集成了BillingClient依赖。");
        }
    }

    @Override
    public void querySkuDetails(PayParams params, ResultCallback<PayParams> callback) {
        String productType = (params.getGooglePayType() == 2) ?
                BillingClient.ProductType.SUBS :
                BillingClient.ProductType.INAPP;

        BillingClient client = getBillingClient();
        if (client != null) {
            // Whatever the outcome, callback.onResult receives params, so the order continues;
            // only a matching product adds the order extension.
            billingClientContext().queryProducts(client, params.getProductId(), productType, new QueryDetailCallback() {
                @Override
                public void success(List<ProductDetail> products) {
                    // The first product whose id equals the requested id is used.
                    for (ProductDetail productDetail : products) {
                        if (TextUtils.equals(productDetail.getProductId(), params.getProductId())) {
                            OrderExt orderExt = new OrderExt();
                            // The amount is divided by 1E6 as micro-units; for example, 1990000
                            // gives "1.99".
                            orderExt.setActualAmount(String.valueOf(new Double(productDetail.getAmount()) / 1E6));
                            orderExt.setActualCurrency(productDetail.getCurrencyCode());
                            orderExt.sign(params.getOrderSign());
                            // The signed extension is stored on params as JSON before the result
                            // is returned.
                            params.setOrderExt(GsonUtils.toJson(orderExt));

                            SDKLogger.d("查询商品详情（金额货币）成功");
                            callback.onResult(params);
                            return;
                        }
                    }
                    // No product id matched, so params is returned without an order extension.
                    SDKLogger.i("查询商品详情（金额货币）失败");
                    callback.onResult(params);
                }

                @Override
                public void failed(PayError error) {
                    /* 查询商品详情失败下单继续*/
                    SDKLogger.i("查询商品详情（金额货币）失败");
                    callback.onResult(params);
                }
            });
        } else {
            // With no client, params is returned unchanged, but only if a callback was given.
            if (callback != null) {
                SDKLogger.i("查询商品详情（金额货币）失败");
                callback.onResult(params);
            }
        }
    }

    /**
     * Empty overload that is not part of the overridden interface methods.
     */
    public void querySkuDetailsAsync(String[] skuList, String productType, boolean isSync) {

    }

    /**
     * Extension requests are ignored for this platform, and the callback is never called.
     */
    @Override
    public void requestApi(ExpandData expandData, ExpandCallback callback) {

    }

    /**
     * Returns code 0 with a message when there is no top activity or the SKU list is null or
     * empty.
     */
    @Override
    public ProductCachedResult getCachedProducts(String[] skuList) {
        ProductCachedResult result = new ProductCachedResult();

        Activity activity = Q1ContextWrapper.getTopActivity();
        if (activity == null) {
            result.setCode(0);
            result.setMsg(" Activity is null ");
            return result;
        }

        if (null == skuList || skuList.length <= 0) {
            result.setCode(0);
            result.setMsg("skuList is null.");
            return result;
        }
        // Product info comes from the strategy's cache; no billing query is made here.
        result.setProductInfoList(billingClientContext().queryCachedProducts(skuList));
        try {
            // Country comes from the first locale of the activity's configuration. Error is caught
            // as well as Exception, so a failure such as a missing method on older platforms is
            // only logged and the country is left unset.
            String country = activity.getResources().getConfiguration().getLocales().get(0).getCountry();
            if (!TextUtils.isEmpty(country)) {
                result.setCountry(country);
            }
        } catch (Exception e) {
            SDKLogger.w("获取国家代码捕获异常 msg = " + e.getMessage());
        } catch (Error e2) {
            SDKLogger.w("获取国家代码捕获异常 msg = " + e2.getMessage());
        }
        return result;
    }

    @Override
    public ProductCachedResult getCachedProducts() {
        ProductCachedResult result = new ProductCachedResult();
        // Returns all cached products without country or status code.
        result.setProductInfoList(billingClientContext().queryCachedProducts());
        return result;
    }

    @Override
    public void getBillingConfigAsync(IQ1Callback<BillingConfigParams> callback) {

        BillingClient client = getBillingClient();
        // countryCode is the only field filled, and only on success.
        BillingConfigParams billingConfigParams = new BillingConfigParams();
        if (client != null) {
            client.getBillingConfigAsync(GetBillingConfigParams.newBuilder().build(), new BillingConfigResponseListener() {
                @Override
                public void onBillingConfigResponse(@NonNull BillingResult billingResult, @Nullable BillingConfig billingConfig) {
                    // Success also needs a non-null config.
                    if (BillingClient.BillingResponseCode.OK == billingResult.getResponseCode() && null != billingConfig) {
                        billingConfigParams.countryCode = billingConfig.getCountryCode();
                        callback.onSuccess(billingConfigParams);
                        SDKLogger.d("查询用户在 Google Play 中使用的国家/地区设置  成功：" + billingConfig.getCountryCode());
                    } else {
                        callback.onError(billingResult.getResponseCode(), billingResult.getDebugMessage());
                        SDKLogger.i("查询用户在 Google Play 中使用的国家/地区设置  失败：" + billingResult.getResponseCode() + "--" + billingResult.getDebugMessage());
                    }
                }
            });
        } else {
            // Code 1003 signals that appInit never built the client.
            callback.onError(1003, "谷歌支付初始化失败，请检查集成");
        }
    }



    /**
     * Four hours in milliseconds, that is 14,400,000; it is the minimum gap between cache
     * refreshes.
     */
    long FOUR_HOURS = 4 * 60 * 60 * 1000;
    /**
     * Because this starts at construction time, the first cache refresh in
     * updateCacheProductDetails can happen only four hours after construction.
     */
    long updateCacheProductTime = System.currentTimeMillis();


    /* ########## Google Play Points ########## */

    @Override
    public void queryGooglePointsProducts() {
        // The Play Points methods only forward to GoogleOutAppManager's static methods.
        GoogleOutAppManager.queryGoogleOutAppProducts();
    }

    @Override
    public void setGooglePointsListener(GooglePointsListener listener) {
        GoogleOutAppManager.setGooglePointsListener(listener);
    }

    @Override
    public void requestGooglePoints(GooglePointsData[] data) {
        GoogleOutAppManager.requestGooglePoints(data);
    }

    @Override
    public void requestGooglePoints(GooglePointsData[] data, String uid, int pid) {
        GoogleOutAppManager.requestGooglePoints(data, uid, pid);
    }

    /**
     * Exposes the payCallback inherited from the base class.
     */
    public PlatformPayCallback getPayCallback() {
        return payCallback;
    }

    /**
     * 删除缓存中的商品详情，供外界调用
     */
    public void deleteCacheProductDetails(String productId) {
        BillingClient client = getBillingClient();
        if (client != null) {
            SDKLogger.d("将商品" + productId + "缓存的商品信息删除");
            // Removal is delegated to the strategy, and nothing happens when the client has not
            // been built.
            billingClientContext().deleteCacheProductDetails(client, productId);
        }
    }
}
