package com.q1.sdk;

import com.q1.sdk.common.callback.IQ1Callback;
import com.q1.sdk.pay.server.callback.GooglePointsListener;
import com.q1.sdk.pay.server.callback.QueryDetailCallback;
import com.q1.sdk.pay.server.callback.ResultCallback;
import com.q1.sdk.pay.server.data.BillingConfigParams;
import com.q1.sdk.pay.server.data.GooglePointsData;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.data.ProductCachedResult;

/**
 * 支付
 */
public class SDKPayApi {
    /**
     * 支付
     *
     * @param payParams payParams
     */
    public void pay(PayParams payParams) {
        // Calls use the fully qualified name because the business class shares this simple name.
        // An unqualified SDKPayApi.getInstance() would resolve to this class and call itself
        // forever.
        com.q1.sdk.business.SDKPayApi.getInstance().pay(payParams);
    }

    /**
     * 查询商品信息
     *
     * @param skuIds      skuIds
     * @param productType productType
     * @param callback    查询商品结果
     */
    public void querySkuDetailsAsync(String[] skuIds, int productType, QueryDetailCallback callback) {
        com.q1.sdk.business.SDKPayApi.getInstance().querySkuDetailsAsync(skuIds, productType, callback);
    }

    /**
     * 查询商品信息
     *
     * @param payParams payParams
     * @param callback  查询商品结果
     */
    public void querySkuDetails(PayParams payParams, ResultCallback<PayParams> callback) {
        com.q1.sdk.business.SDKPayApi.getInstance().querySkuDetails(payParams, callback);
    }

    /**
     * 获取从 sku 中获取缓存中的 products
     *
     * @param skus skus
     * @return ProductCachedResult
     */
    public ProductCachedResult getCachedProducts(String[] skus) {
        // The sku array selects which cached products come back. The no-argument overload below
        // returns the whole cache.
        return com.q1.sdk.business.SDKPayApi.getInstance().getCachedProducts(skus);
    }

    /**
     * 获取全部缓存中的 products
     *
     * @return ProductCachedResult
     */
    public ProductCachedResult getCachedProducts() {
        return com.q1.sdk.business.SDKPayApi.getInstance().getCachedProducts();
    }

    /**
     * get billing config
     *
     * @param callback callback
     */
    public void getBillingConfigAsync(IQ1Callback<BillingConfigParams> callback) {
        com.q1.sdk.business.SDKPayApi.getInstance().getBillingConfigAsync(callback);
    }

    /**
     * 查询 googlePoints 购买
     */
    public void queryGooglePointsProducts() {
        com.q1.sdk.business.SDKPayApi.getInstance().queryGooglePointsProducts();
    }

    /**
     * set googlePoints listener
     *
     * @param listener listener
     */
    public void setGooglePointsListener(GooglePointsListener listener) {
        com.q1.sdk.business.SDKPayApi.getInstance().setGooglePointsListener(listener);
    }

    /**
     * receive google points
     *
     * @param googlePointsDataArray googlePointsDataArray
     */
    public void requestGooglePoints(GooglePointsData[] googlePointsDataArray) {
        com.q1.sdk.business.SDKPayApi.getInstance().requestGooglePoints(googlePointsDataArray);
    }

    /**
     * receive google points
     *
     * @param googlePointsDataArray googlePointsDataArray
     * @param uid                   the player the points go to
     * @param pid                   the game server the points go to
     */
    public void requestGooglePoints(GooglePointsData[] googlePointsDataArray, String uid, int pid) {
        // Arguments pass through unchecked, so null or empty arrays reach the business layer as
        // given.
        com.q1.sdk.business.SDKPayApi.getInstance().requestGooglePoints(googlePointsDataArray, uid, pid);
    }


    /**
     * Returns the one shared facade. The holder class below is initialized only on the first call,
     * and JVM class initialization makes that creation happen once and thread-safely.
     */
    public static SDKPayApi getInstance() {
        return SDKPayApiHandle.SDK_PAY_API;
    }

    /**
     * Private so that getInstance stays the only way to get an instance.
     */
    private SDKPayApi() {

    }

    //SDKPayApi 内部类
    private static final class SDKPayApiHandle {
        private static final SDKPayApi SDK_PAY_API = new SDKPayApi();
    }
}
