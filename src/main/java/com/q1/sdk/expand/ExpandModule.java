/*
 * Handles two features: the store rating sheet and image uploads. The rating sheet is requested
 * through the GOOGLE platform from ExpandPlatformManager, on the top activity. An upload's form
 * fields are gathered into an Upload. With a path, the file is read at once. Otherwise the Upload
 * waits in picking, and onActivityResult resumes it when the picker answers. send may recompress
 * the bytes before ImageRequest uploads them, and it caches each successful result under
 * KEY_LAST_IMAGE for getImage.
 */
package com.q1.sdk.expand;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.common.callback.IQ1Callback;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.net.Router;
import com.q1.sdk.common.sdk.FunModule;
import com.q1.sdk.common.sdk.FunSDK;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.expand.http.ImageRequest;
import com.q1.sdk.expand.server.data.ImageStatusResult;
import com.q1.sdk.expand.server.data.ImageUploadResult;
import com.q1.sdk.expand.server.ipm.ExpandBaseFun;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Okio;

/**
 * Expand module registered by ExpandProvider under "/expand/Server": the store's rating sheet,
 * through ExpandPlatformManager's platforms, and the player's images, uploaded for review. An
 * image given by path goes to UPLOAD_IMAGE; without a path the player picks one in the system's
 * picker, and it goes to UPLOAD_IMAGE_BY_ID. The last upload is kept; getImage answers its address
 * once its review has passed.
 */
public class ExpandModule extends Q1Object implements FunSDK, FunModule {

    /** The SDK's short codes 01102, 01201 and 01202, as IQ1Callback.onError gives them. */
    public static final int CODE_NOT_INTEGRATED = 1102;
    /**
     * Answered when there is no image to work with: no activity, no picker, a cancelled pick, or
     * no cached upload.
     */
    public static final int CODE_NO_IMAGE = 1201;
    /**
     * Answered by getImage when the last upload's review status is anything other than
     * STATUS_PASSED.
     */
    public static final int CODE_NOT_PASSED = 1202;

    /**
     * Ties the picker's result back to this module. onActivityResult ignores every other request
     * code.
     */
    private static final int REQUEST_PICK_IMAGE = 20501;
    private static final String KEY_LAST_IMAGE = "q1_expand_last_image";
    /**
     * The longest side, in pixels, after compression; for example, 4000×3000 scales to 1280×960.
     */
    private static final int MAX_SIDE = 1280;
    /**
     * The quality passed to Bitmap.compress. JPEG and WEBP use it; PNG ignores it.
     */
    private static final int QUALITY = 80;

    /** An upload waiting for the picker's answer. */
    private Upload picking;

    /**
     * Holds one upload's form fields, image format, compression choice and result callback
     * together, so the picker path can finish the request later.
     */
    private static class Upload {
        final Map<String, String> fields;
        final String extension;
        final boolean canCompress;
        final IQ1Callback<ImageUploadResult> callback;

        Upload(Map<String, String> fields, String extension, boolean canCompress, IQ1Callback<ImageUploadResult> callback) {
            this.fields = fields;
            this.extension = extension;
            this.canCompress = canCompress;
            this.callback = callback;
        }
    }

    public void requestRateView() {
        // Only the GOOGLE platform serves the rating sheet; a null result is logged as not
        // integrated.
        ExpandBaseFun google = ExpandPlatformManager.getInstance().findSDK(PlatformConstants.GOOGLE);
        Activity activity = Q1ContextWrapper.getTopActivity();
        if (google == null || activity == null) {
            SDKLogger.w(google == null ? "no rating platform integrated" : "no activity for the rating sheet");
            return;
        }
        google.requestRateView(activity);
    }

    /**
     * path: the image's file, or null for the player to pick one. A file that isn't there is sent
     * without the image, and the back end answers its error.
     */
    public void uploadImage(String path, String appId, String userId, String roleId, String serverId, String extension,
                            int imageCategory, String des, boolean canCompress, IQ1Callback<ImageUploadResult> callback) {
        // LinkedHashMap keeps the fields in the order they are put here, for whatever iterates the
        // map.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("appId", appId);
        fields.put("userId", userId);
        fields.put("roleId", roleId);
        fields.put("serverId", serverId);
        fields.put("extension", extension);
        fields.put("imageCategory", String.valueOf(imageCategory));
        fields.put("description", des);
        Upload upload = new Upload(fields, extension, canCompress, callback);
        if (path != null) {
            File file = new File(path);
            // A directory or a missing file gives a null body here rather than an error. read also
            // returns null when the file can't be opened.
            send(Router.Cmd.UPLOAD_IMAGE, upload, file.isFile() ? read(Uri.fromFile(file)) : null);
            return;
        }
        Activity activity = Q1ContextWrapper.getTopActivity();
        if (activity == null) {
            callback.onError(CODE_NO_IMAGE, "no activity to pick an image from");
            return;
        }
        // Set before the picker starts, so the result can find the upload. It is cleared again
        // when no picker exists, so onActivityResult has nothing stale to answer.
        picking = upload;
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE);
        } catch (ActivityNotFoundException e) {
            picking = null;
            callback.onError(CODE_NO_IMAGE, "no image picker on the device");
        }
    }

    public void getImageReviewStatus(String imageId, IQ1Callback<ImageStatusResult> callback) {
        ImageRequest.getReviewStatus(imageId, callback);
    }

    /**
     * The address of the last uploaded image, once its review has passed.
     */
    public void getImage(final IQ1Callback<String> callback) {
        // Null means no upload has succeeded yet, or the cache has been cleared.
        ImageUploadResult last = Q1CacheUtils.getSPreferencesData(KEY_LAST_IMAGE, ImageUploadResult.class);
        if (last == null) {
            callback.onError(CODE_NO_IMAGE, "no image uploaded");
            return;
        }
        // The review status is fetched on every call, and a passed image is answered with the
        // cached URL.
        ImageRequest.getReviewStatus(last.getImageId(), new IQ1Callback<ImageStatusResult>() {
            @Override
            public void onSuccess(ImageStatusResult status) {
                if (status.getStatus() == ImageStatusResult.STATUS_PASSED) {
                    callback.onSuccess(last.getUrl());
                } else {
                    callback.onError(CODE_NOT_PASSED, "image " + last.getImageId() + " review status " + status.getStatus());
                }
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    private void send(Router.Cmd cmd, final Upload upload, byte[] image) {
        // Compression runs only when there are bytes and the caller allowed it; a null image goes
        // on as a null body.
        byte[] body = image != null && upload.canCompress ? compress(image, upload.extension) : image;
        ImageRequest.upload(cmd, upload.fields, body, upload.extension, new IQ1Callback<ImageUploadResult>() {
            @Override
            public void onSuccess(ImageUploadResult result) {
                // The result is cached before the caller hears of success, so a getImage call made
                // from onSuccess already sees the new upload.
                Q1CacheUtils.setSPreferencesData(KEY_LAST_IMAGE, result);
                upload.callback.onSuccess(result);
            }

            @Override
            public void onError(int code, String msg) {
                upload.callback.onError(code, msg);
            }
        });
    }

    private static byte[] read(Uri uri) {
        try (InputStream in = Q1ContextWrapper.getContext().getContentResolver().openInputStream(uri)) {
            // A null stream from the provider is treated as an unreadable image. Otherwise the
            // whole stream is read into memory.
            return in == null ? null : Okio.buffer(Okio.source(in)).readByteArray();
        } catch (IOException | SecurityException e) {
            SDKLogger.w("image unreadable: " + uri + " " + e);
            return null;
        }
    }

    /**
     * The longer side at most MAX_SIDE, encoded again in the extension's format at QUALITY; the
     * original when that is not smaller or the bytes are no image.
     */
    private static byte[] compress(byte[] image, String extension) {
        // decodeByteArray returns null for bytes the platform can't decode as an image, and those
        // bytes go on unchanged.
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        if (bitmap == null) {
            return image;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > MAX_SIDE) {
            // Both sides scale by MAX_SIDE / longer in integer math. For example, 3000×2000 gives
            // 1280×853, since 2000*1280/3000 = 853.3 is truncated.
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * MAX_SIDE / longer,
                    bitmap.getHeight() * MAX_SIDE / longer, true);
        }
        // Any other extension, jpg or null included, is encoded as JPEG.
        Bitmap.CompressFormat format = "png".equalsIgnoreCase(extension) ? Bitmap.CompressFormat.PNG
                : "webp".equalsIgnoreCase(extension) ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, QUALITY, out);
        // The smaller result is kept: a 500 KB photo re-encoded to 200 KB is replaced, but a
        // re-encoding that grows the file leaves the original.
        return out.size() < image.length ? out.toByteArray() : image;
    }

    /**
     * The picker's answer: the picked image is uploaded, a cancel answers CODE_NO_IMAGE.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, or results that arrive with no upload pending, are
        // ignored.
        if (requestCode != REQUEST_PICK_IMAGE || picking == null) {
            return;
        }
        Upload upload = picking;
        // The pending upload is cleared before reading, so a second result for the same request
        // does nothing.
        picking = null;
        // A cancel, an Intent without data or an unreadable URI all end as null here.
        byte[] image = resultCode == Activity.RESULT_OK && data != null && data.getData() != null ? read(data.getData()) : null;
        if (image == null) {
            upload.callback.onError(CODE_NO_IMAGE, "no image picked");
            return;
        }
        send(Router.Cmd.UPLOAD_IMAGE_BY_ID, upload, image);
    }

    @Override
    public void appInit(CommonConfig commonConfig, Application application) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public <I extends DynamicApi> I fundPlatformExt(PlatformConstants type) {
        return (I) ExpandPlatformManager.getInstance().findSDK(type);
    }

    @Override
    public void init() {
    }

    @Override
    public void onCreate(Bundle bundle) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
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
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }
}
