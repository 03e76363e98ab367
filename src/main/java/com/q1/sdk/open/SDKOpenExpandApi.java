package com.q1.sdk.open;

import com.q1.sdk.common.callback.IQ1Callback;
import com.q1.sdk.expand.server.data.ImageStatusResult;
import com.q1.sdk.expand.server.data.ImageUploadResult;

/**
 * Image upload and review facade over com.q1.sdk.business.open.SDKOpenExpandApi, plus a rate-view
 * request. The four uploadImage overloads all reach the same ten-argument business method. An
 * omitted path is filled with null and an omitted compress flag with false.
 */
public class SDKOpenExpandApi {

    /**
     * Forwards to the expand business class; SDKOpenApi.requestRateView forwards the same name to
     * the main business class.
     */
    public static void requestRateView() {
        com.q1.sdk.business.open.SDKOpenExpandApi.requestRateView();
    }


    public static void uploadImage(String path, String appId, String userID, String roleId, String serverId, String extension, int imageCategory,String des, boolean canCompress, IQ1Callback<ImageUploadResult> result) {
        com.q1.sdk.business.open.SDKOpenExpandApi.uploadImage(path,appId,userID,roleId,serverId,extension,imageCategory,des,canCompress,result);
    }

    /**
     * Without a canCompress argument, the flag is sent as false.
     */
    public static void uploadImage(String path, String appId, String userID, String roleId, String serverId, String extension, int imageCategory, String des,IQ1Callback<ImageUploadResult> result) {
        com.q1.sdk.business.open.SDKOpenExpandApi.uploadImage(path,appId,userID,roleId,serverId,extension,imageCategory,des,false,result);
    }

    /**
     * With no path argument, the business call gets a null path and canCompress false, with all
     * other arguments unchanged.
     */
    public static void uploadImage(String appId, String userID, String roleId, String serverId, String extension, int imageCategory, String des,IQ1Callback<ImageUploadResult> result) {
        com.q1.sdk.business.open.SDKOpenExpandApi.uploadImage(null,appId,userID,roleId,serverId,extension,imageCategory,des,false,result);
    }

    /**
     * No path but an explicit compress flag: the path is sent as null and canCompress passes as
     * given.
     */
    public static void uploadImage(String appId, String userID, String roleId, String serverId, String extension, int imageCategory, String des,boolean canCompress,IQ1Callback<ImageUploadResult> result) {
        com.q1.sdk.business.open.SDKOpenExpandApi.uploadImage(null,appId,userID,roleId,serverId,extension,imageCategory,des,canCompress,result);
    }

    /**
     * Passes the imageId and the callback on unchanged.
     */
    public static void getImageReviewStatus(String imageId, IQ1Callback<ImageStatusResult> result) {
        com.q1.sdk.business.open.SDKOpenExpandApi.getImageReviewStatus(imageId,result);
    }

    public static void getImage(IQ1Callback<String> result) {
        com.q1.sdk.business.open.SDKOpenExpandApi.getImage(result);
    }
}
