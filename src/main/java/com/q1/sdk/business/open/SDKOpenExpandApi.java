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
     * @param path          图片路径（null：由玩家选择）
     * @param appId         应用ID
     * @param userId        用户ID
     * @param roleId        角色ID
     * @param serverId      服务器ID
     * @param extension     图片扩展名
     * @param imageCategory 图片类型
     * @param des           图片描述
     * @param canCompress   是否可压缩
     * @param callback      返回结果
     */
    public static void uploadImage(String path, String appId, String userId, String roleId, String serverId,
                                   String extension, int imageCategory, String des, boolean canCompress, IQ1Callback<ImageUploadResult> callback) {
        // The result arrives only through callback.
        SDKExpandApi.getInstance().uploadImage(path, appId, userId, roleId, serverId,
                extension, imageCategory, des, canCompress, callback);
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
