package com.q1.sdk.business.open;

import com.q1.sdk.business.SDKPayApi;
import com.q1.sdk.common.callback.IQ1Callback;
import com.q1.sdk.pay.server.callback.GooglePointsListener;
import com.q1.sdk.pay.server.callback.QueryDetailCallback;
import com.q1.sdk.pay.server.callback.SDKPayCallback;
import com.q1.sdk.pay.server.data.BillingConfigParams;
import com.q1.sdk.pay.server.data.GooglePointsData;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.data.ProductCachedResult;

/**
 * 对外提供的支付相关接口
 */
public class SDKOpenPayApi {

    /**
     * 设置支付回调
     *
     * @param sdkPayCallback 支付回调
     */
    public static void setPayCallback(SDKPayCallback sdkPayCallback) {
        // pay takes no callback parameter, so this setter is the only callback entry for it in
        // this class.
        SDKPayApi.getInstance().setPayCallback(sdkPayCallback);
    }

    /**
     * 发起支付请求
     * @param sdkPayParams 商品参数等
     */
    public static void pay(PayParams sdkPayParams) {
        SDKPayApi.getInstance().pay(sdkPayParams);
    }

    /**
     * 异步查询商品信息
     * 缓存商品信息
     * @param productList 商品列表
     * @param payType 商品类型（2：订阅）
     * @param callback 回调接口
     */
    public static void querySkuDetailsAsync(String[] productList, int payType, QueryDetailCallback callback) {
        // The lookup is asynchronous. Read results from callback, or later through
        // getCachedProducts. payType is an int and is forwarded unchanged.
        SDKPayApi.getInstance().querySkuDetailsAsync(productList, payType, callback);
    }

    /**
     * 获取缓存商品信息
     * 根据ID 查询
     * @param payKeys 商品列表
     * @return 缓存商品数据
     */
    public static ProductCachedResult getCachedProducts(String[] payKeys) {
        return SDKPayApi.getInstance().getCachedProducts(payKeys);
    }

    /**
     * 获取缓存商品信息
     * @return 缓存商品数据
     */
    public static ProductCachedResult getCachedProducts() {
        // This no-argument overload returns the whole cache instead of selecting by payKeys.
        return SDKPayApi.getInstance().getCachedProducts();
    }


    /**
     * 获取配置信息
     * @param callback 回调接口
     */
    public static void getBillingConfigAsync(IQ1Callback<BillingConfigParams> callback) {
        SDKPayApi.getInstance().getBillingConfigAsync(callback);
    }

    /**
     * 设置Google积分回调
     *
     * @param googlePointsListener 已经领取的积分接口回调
     */
    public static void setGooglePointsListener(GooglePointsListener googlePointsListener) {
        SDKPayApi.getInstance().setGooglePointsListener(googlePointsListener);
    }

    /**
     * 从游戏请求领取积分
     */
    public static void requestGooglePoints(GooglePointsData[] data) {
        SDKPayApi.getInstance().requestGooglePoints(data);
    }

    /**
     * 主动请求领取 订单领取
     * @param data 请求Google积分
     * @param uid 领取积分的玩家ID
     * @param pid 领取积分的服务器ID
     */
    public static void requestGooglePoints(GooglePointsData[] data, String uid, int pid) {
        SDKPayApi.getInstance().requestGooglePoints(data, uid, pid);
    }

}
