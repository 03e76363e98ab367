package com.q1.sdk.business;

import com.q1.sdk.common.callback.IQ1Callback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.expand.ExpandModule;
import com.q1.sdk.expand.server.data.ImageStatusResult;
import com.q1.sdk.expand.server.data.ImageUploadResult;
import com.q1.sdk.module.api.QModuleApi;

/**
 * The game's rating and image calls: they go to the expand module on "/expand/Server"; without it
 * the callbacks answer ExpandModule.CODE_NOT_INTEGRATED.
 */
public class SDKExpandApi extends Q1Object {

    private static final SDKExpandApi INSTANCE = new SDKExpandApi();

    public static SDKExpandApi getInstance() {
        return INSTANCE;
    }

    private static ExpandModule expand(IQ1Callback<?> callback) {
        ExpandModule expand = QModuleApi.getModule("/expand/Server");
        if (expand == null) {
            SDKLogger.w("expand module not integrated");
            if (callback != null) {
                callback.onError(ExpandModule.CODE_NOT_INTEGRATED, "expand module not integrated");
            }
        }
        return expand;
    }

    public void requestRateView() {
        ExpandModule expand = expand(null);
        if (expand != null) {
            expand.requestRateView();
        }
    }

    /**
     * The arguments as com.q1.sdk.open.SDKOpenExpandApi names them: the image's path (null: the
     * player picks one), app id, user, role, server, extension, category, description and whether
     * it may be compressed.
     */
    public void uploadImage(String path, String appId, String userId, String roleId, String serverId, String extension,
                            int imageCategory, String des, boolean canCompress, IQ1Callback<ImageUploadResult> callback) {
        ExpandModule expand = expand(callback);
        if (expand != null) {
            expand.uploadImage(path, appId, userId, roleId, serverId, extension, imageCategory, des, canCompress, callback);
        }
    }

    public void getImageReviewStatus(String imageId, IQ1Callback<ImageStatusResult> callback) {
        ExpandModule expand = expand(callback);
        if (expand != null) {
            expand.getImageReviewStatus(imageId, callback);
        }
    }

    public void getImage(IQ1Callback<String> callback) {
        ExpandModule expand = expand(callback);
        if (expand != null) {
            expand.getImage(callback);
        }
    }
}
