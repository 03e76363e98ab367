/*
 * Checks the expand, share and cache calls on the example activity against a BackendStub started
 * once per class. Its configuration carries a share_bonus value for the cache test. Callbacks are
 * collected by Answers, whose next() waits for and takes the oldest answer. Analytics events are
 * looked for through tracked(). Image picking and Facebook's share screen are driven as activity
 * results on the game.
 */
package com.q1.sdk.open;

import static com.q1.example.ExampleRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import cn.thinkingdata.analytics.TDConfig;
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.play.core.review.ReviewManager;
import com.q1.example.ExampleActivity;
import com.q1.example.ExampleRun;
import com.q1.sdk.common.callback.IQ1Callback;
import com.q1.sdk.expand.ExpandModule;
import com.q1.sdk.expand.server.data.ImageStatusResult;
import com.q1.sdk.expand.server.data.ImageUploadResult;
import com.q1.stub.server.BackendStub;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The expand, share and cache calls on the example game: the rating sheet, images uploaded to the
 * back end's stand-in and reviewed there, a link shared on Facebook, the game's cached values.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleRun.Host.class)
public class SDKOpenExpandApiTest {

    static BackendStub backend;
    private Activity game;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new BackendStub().start();
        // share_bonus must show up among the cache's ext keys with the value "100".
        backend.setConfig("2", Map.of("share_bonus", "100"));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(ExampleActivity.class).setup().get();
    }

    /** What a callback got: "ok <result>" or "error <code> <message>". */
    private static class Answers<T> implements IQ1Callback<T> {
        /**
         * A success is stored as the result itself and an error as one string, so tests compare
         * whole error strings.
         */
        final List<Object> got = new ArrayList<>();

        public void onSuccess(T t) {
            got.add(t);
        }

        public void onError(int code, String msg) {
            got.add("error " + code + " " + msg);
        }

        /**
         * Waits for any answer, then takes the oldest, so answers are checked in arrival order.
         */
        Object next() {
            assertTrue(waitFor(() -> !got.isEmpty()));
            return got.remove(0);
        }
    }

    private static boolean tracked(String event) {
        // Reads the analytics instance under the example app id; the records are copied before
        // streaming so the search runs over a snapshot.
        ThinkingAnalyticsSDK thinking = ThinkingAnalyticsSDK.sharedInstance(
                TDConfig.getInstance(RuntimeEnvironment.getApplication(), "example-thinking-app-001", null));
        return new ArrayList<>(thinking.getRecords()).stream().anyMatch(r -> event.equals(r.name));
    }

    @Test
    public void rateViewShowsWithThePlayStore() {
        SDKOpenExpandApi.requestRateView();
        // With no Play Store package installed, no review flow is shown.
        assertTrue(ReviewManager.shown().isEmpty());

        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        SDKOpenExpandApi.requestRateView();
        // Once com.android.vending is installed, one review flow is shown for the game's package
        // over ExampleActivity and its request event is tracked.
        assertEquals(List.of(game.getPackageName() + " over " + ExampleActivity.class.getName()), ReviewManager.shown());
        assertTrue(waitFor(() -> tracked("google_review_request")));
    }

    @Test
    public void imagesUploadedReviewedAndShared() throws IOException {
        // A small file in the cache dir is uploaded by its path.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("photo bytes".getBytes(StandardCharsets.UTF_8));
        }
        Answers<ImageUploadResult> uploads = new Answers<>();
        // The arguments reach the back end as form fields: appId, userId, roleId, serverId,
        // extension, imageCategory ("2" from the int 2) and description; the trailing boolean is
        // not among them.
        SDKOpenExpandApi.uploadImage(photo.getPath(), "1001", "u7", "r9", "s1", "png", 2, "my castle", true, uploads);
        ImageUploadResult byPath = (ImageUploadResult) uploads.next();
        BackendStub.Image kept = backend.image(byPath.getImageId());
        assertTrue(kept.path.endsWith(BackendStub.IMAGE_UPLOAD));
        assertEquals("photo bytes", kept.file);
        assertEquals(Map.of("appId", "1001", "userId", "u7", "roleId", "r9", "serverId", "s1", "extension", "png",
                "imageCategory", "2", "description", "my castle"), kept.fields);

        Answers<ImageStatusResult> statuses = new Answers<>();
        Answers<String> shares = new Answers<>();
        SDKOpenExpandApi.getImageReviewStatus(byPath.getImageId(), statuses);
        assertEquals(ImageStatusResult.STATUS_REVIEWING, ((ImageStatusResult) statuses.next()).getStatus());
        SDKOpenExpandApi.getImage(shares);
        // Until the image passes review, getImage fails with CODE_NOT_PASSED; once it has passed,
        // it returns the upload's URL.
        assertTrue(((String) shares.next()).startsWith("error " + ExpandModule.CODE_NOT_PASSED));
        backend.reviewImage(byPath.getImageId(), BackendStub.IMAGE_PASSED);
        SDKOpenExpandApi.getImageReviewStatus(byPath.getImageId(), statuses);
        assertEquals(ImageStatusResult.STATUS_PASSED, ((ImageStatusResult) statuses.next()).getStatus());
        SDKOpenExpandApi.getImage(shares);
        assertEquals(byPath.getUrl(), shares.next());

        // without a path the player picks the image
        SDKOpenExpandApi.uploadImage("1001", "u7", "r9", "s1", "jpg", 1, "avatar", uploads);
        // Without a path, the SDK starts a content picker for a result; the picked URI's bytes are
        // uploaded to the by-id endpoint.
        Intent picker = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/42");
        // Registered before the result is delivered so that reading the picked URI yields these
        // bytes.
        shadowOf(game.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream("picked".getBytes(StandardCharsets.UTF_8)));
        shadowOf(game).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        BackendStub.Image byId = backend.image(((ImageUploadResult) uploads.next()).getImageId());
        assertTrue(byId.path.endsWith(BackendStub.IMAGE_UPLOAD_BY_ID));
        assertEquals("picked", byId.file);

        SDKOpenExpandApi.uploadImage("1001", "u7", "r9", "s1", "jpg", 1, "avatar", uploads);
        // A cancelled picker ends in CODE_NO_IMAGE without any upload.
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("error " + ExpandModule.CODE_NO_IMAGE + " no image picked", uploads.next());
        SDKOpenExpandApi.uploadImage("/no/such/photo.png", "1001", "u7", "r9", "s1", "png", 2, "gone", uploads);
        // A missing file still results in a request, answered with the back end's NO_IMAGE_FILE
        // code.
        assertEquals("error " + BackendStub.NO_IMAGE_FILE + " no image file in the upload", uploads.next());
        SDKOpenExpandApi.getImageReviewStatus("404", statuses);
        // An unknown image id gets the back end's UNKNOWN_IMAGE error.
        assertEquals("error " + BackendStub.UNKNOWN_IMAGE + " no image 404", statuses.next());
    }

    @Test
    public void linkSharedOnFacebook() {
        SDKOpenApi.shareLink("Join me", "A castle awaits", "https://game.example/invite?from=u7");
        ShareLinkContent content = ShareDialog.shown().get(ShareDialog.shown().size() - 1);
        assertEquals("https://game.example/invite?from=u7", content.getContentUrl().toString());
        // The quote joins the title and description with a newline.
        assertEquals("Join me\nA castle awaits", content.getQuote());
        Intent screen = shadowOf(game).getNextStartedActivityForResult().intent;
        // An OK result from the share screen is tracked as fb_share_suc; a cancelled one, below,
        // as fb_share_cancel.
        shadowOf(game).receiveResult(screen, Activity.RESULT_OK, screen);
        assertTrue(waitFor(() -> tracked("fb_share_suc")));

        SDKOpenApi.shareLink("Join me", "", "https://game.example/invite");
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(waitFor(() -> tracked("fb_share_cancel")));
    }

    @Test
    public void cachedValuesAndTheConfigurationsExtKeys() {
        // The ext keys arrive with the back end's configuration asynchronously, after which each
        // key's value can be read as a cached string.
        assertTrue(waitFor(() -> SDKOpenCacheApi.getExtKeys().contains("share_bonus")));
        assertEquals("100", SDKOpenCacheApi.getSPStr("share_bonus"));

        SDKOpenCacheApi.saveSpStr("name", "castle");
        assertEquals("castle", SDKOpenCacheApi.getSPStr("name"));
        // A key that was never saved reads as an empty string, not null.
        assertEquals("", SDKOpenCacheApi.getSPStr("missing"));
    }
}
