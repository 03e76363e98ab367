package com.q1.sdk.business.open;

import com.q1.sdk.business.SDKExpandApi;
import com.q1.sdk.common.callback.IQ1Callback;
import com.q1.sdk.expand.server.data.ImageStatusResult;
import com.q1.sdk.expand.server.data.ImageUploadResult;

/**
 * 对外提供的 以下为评分相关的内容
 */
public class SDKOpenExpandApi {

    /**
     * 系统评分接口
     */
    public static void requestRateView() {
        SDKExpandApi.getInstance().requestRateView();
    }

    /**
     * 上传图片
     *
     * @param serverId      服务器ID
     * @param reuserUrl     用户返回参数
     * @param platform      平台参数
     * @param thirdImageUrl 第三方图片地址
     * @param productId     画板类型
     * @param veriyMess     校验参数
     * @param callback      返回结果
     */
    public static void uploadImage(String reuserUrl, String platform, String thirdImageUrl, String productId, String veriyMess,
                                   String language, int serverId, String roleId, boolean isUpload, IQ1Callback<ImageUploadResult> callback) {
        // Arguments are forwarded in signature order, which differs from the Javadoc order.
        // language, roleId and isUpload have no Javadoc entry. The result arrives only through
        // callback.
        SDKExpandApi.getInstance().uploadImage(reuserUrl, platform, thirdImageUrl, productId, veriyMess,
                language, serverId, roleId, isUpload, callback);
    }

    /**
     * 获取图片审核结果
     *
     * @param imageId  要查询的图片ID
     * @param callback 返回结果
     */
    public static void getImageReviewStatus(String imageId, IQ1Callback<ImageStatusResult> callback) {
        // The method returns nothing; the review status is delivered through callback.
        SDKExpandApi.getInstance().getImageReviewStatus(imageId, callback);
    }

    /**
     * 获取分享图片地址
     */
    public static void getImage(IQ1Callback<String> callback) {
        SDKExpandApi.getInstance().getImage(callback);
    }
}
