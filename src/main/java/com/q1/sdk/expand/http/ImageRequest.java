package com.q1.sdk.expand.http;

import com.q1.common.net.okhttp.parser.JsonParserAdapter;
import com.q1.common.net.okhttp.request.OkHttpRequest;
import com.q1.common.util.OkHttpUtils;
import com.q1.sdk.common.callback.IQ1Callback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.BaseRespEntityV2;
import com.q1.sdk.common.helper.HttpParamsHelper;
import com.q1.sdk.common.net.CommonResCallbackV2;
import com.q1.sdk.common.net.Router;
import com.q1.sdk.common.utils.TypeParseUtils;
import com.q1.sdk.expand.server.data.ImageStatusResult;
import com.q1.sdk.expand.server.data.ImageUploadResult;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The bulletin photo API on the image host: uploads, as multipart/form-data, and an image's review
 * status. The signed public params travel in the URL; replies follow the v2 convention, and a
 * failure reaches the callback with the server's code (or the HTTP status, -10000 when the request
 * did not get through).
 */
public class ImageRequest extends Q1Object.Q1HttpObject {

    /**
     * The image, when there is one, goes as the part "file" named "image.<extension>"; fields go
     * as plain parts.
     */
    public static void upload(Router.Cmd cmd, Map<String, String> fields, byte[] image, String extension,
                              IQ1Callback<ImageUploadResult> callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> field : fields.entrySet()) {
            body.addFormDataPart(field.getKey(), field.getValue() == null ? "" : field.getValue());
        }
        if (image != null) {
            body.addFormDataPart("file", "image." + extension, RequestBody.create(MediaType.parse("image/" + extension), image));
        }
        String url = HttpParamsHelper.wrapperUrl(cmd, signed(new LinkedHashMap<>()));
        new OkHttpRequest(url, new LinkedHashMap<>(), body.build()).build()
                .setAdapter(new JsonParserAdapter<>(UploadEntity.class))
                .execute(new Answer<UploadEntity, ImageUploadResult>(callback) {
                    @Override
                    public void onNormal(UploadEntity entity) {
                        callback.onSuccess(entity.result);
                    }
                });
    }

    public static void getReviewStatus(String imageId, IQ1Callback<ImageStatusResult> callback) {
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("imageId", imageId);
        OkHttpUtils.get().url(Router.makeUrl(Router.Cmd.GET_IMAGE_REVIEW_STATUS)).params(signed(query)).build()
                .setAdapter(new JsonParserAdapter<>(StatusEntity.class))
                .execute(new Answer<StatusEntity, ImageStatusResult>(callback) {
                    @Override
                    public void onNormal(StatusEntity entity) {
                        callback.onSuccess(entity.result);
                    }
                });
    }

    /**
     * The public params with the given ones, and the sign over them all.
     */
    private static Map<String, Object> signed(Map<String, Object> params) {
        Map<String, Object> publicParams = HttpParamsHelper.getPublicParams();
        publicParams.putAll(params);
        HttpParamsHelper.putSignParams(publicParams, null);
        return publicParams;
    }

    private abstract static class Answer<E extends BaseRespEntityV2, R> extends CommonResCallbackV2<E> {
        private final IQ1Callback<R> target;

        Answer(IQ1Callback<R> target) {
            this.target = target;
        }

        @Override
        protected void onFail(String code, Throwable throwable) {
            SDKLogger.w("image request failed " + code + ": " + throwable.getMessage());
            target.onError(TypeParseUtils.parseInt(code, -1), throwable.getMessage());
        }
    }

    private static class UploadEntity extends BaseRespEntityV2 {
        private ImageUploadResult result;
    }

    private static class StatusEntity extends BaseRespEntityV2 {
        private ImageStatusResult result;
    }
}
