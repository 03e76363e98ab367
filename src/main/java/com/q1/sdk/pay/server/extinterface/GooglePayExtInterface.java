package com.q1.sdk.pay.server.extinterface;

import com.q1.sdk.common.callback.IQ1Callback;
import com.q1.sdk.pay.server.callback.GooglePointsListener;
import com.q1.sdk.pay.server.callback.QueryDetailCallback;
import com.q1.sdk.pay.server.callback.ResultCallback;
import com.q1.sdk.pay.server.data.BillingConfigParams;
import com.q1.sdk.pay.server.data.GooglePointsData;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.data.ProductCachedResult;

/**
 * @Describe Google支付扩展接口
 */

public interface GooglePayExtInterface {
    /**获取聚合信息*/
    void queryGooglePointsProducts();

    /**设置聚合监听*/
    void setGooglePointsListener(GooglePointsListener listener);

    /**
     * 获取后台聚合配置
     */
    void getBillingConfigAsync(IQ1Callback<BillingConfigParams> callBack);

    /**
     * 查询商品SkuDetails
     */
    void querySkuDetailsAsync(String[] productIds, int skuType, QueryDetailCallback cb);

    /**
     * 查询缓存商品  SkuDetails
     */
    ProductCachedResult getCachedProducts();

    /**
     * 查询缓存商品  SkuDetails
     */
    ProductCachedResult getCachedProducts(String[] productIds);

    /**
     * uid and pid: the player and the game server the points are delivered to.
     */
    void requestGooglePoints(GooglePointsData[] data, final String uid, final int pid);

    /**
     * For the signed-in player and the game's current server.
     */
    void requestGooglePoints(GooglePointsData[] data);

    /**订单信息更新*/
    void querySkuDetails(final PayParams payParams, final ResultCallback<PayParams> callback);
}
