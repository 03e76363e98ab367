package com.q1.sdk.pay.platform.google;

/**
 * @Description 开发者提示语
 */
public interface DevMessage {



    /**
     * google SDK 初始化失败
     */
    String GOOGLE_SDK_INIT_FAIL = "开发者提示：Google平台初始化失败。";


    /**
     * 谷歌支付回调的结果为成功，但是支付信息中的状态未指定，默认为支付失败
     */
    String GOOGLE_PURCHASE_STATE_FAIL = "开发者提示：谷歌支付回调的结果为成功，但是支付信息中的状态未指定，默认为支付失败";

    /**
     * 查询商品详情谷歌回调成功，但是返回的列表为空。请检查该商品ID是否有在谷歌后台配置
     */
    String GOOGLE_QUERY_PRODUCTS_FAIL = "开发者提示：查询商品详情谷歌回调成功，但是返回的列表为空。请检查该商品ID是否有在谷歌后台配置";

}
