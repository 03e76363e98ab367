/*
 * Starts the example game under Robolectric after writing a tiny APK whose signing block may carry
 * a channel string, pointing the app's sourceDir at it and creating UnbindProvider, then drives
 * the floating ball and its UnbindDialog. Login results reach the test through a callback that
 * appends to toGame, and next takes them out oldest first, so each test reads answers in the order
 * the SDK delivered them. One BackendStub server runs for the whole class and records every
 * request, which the tests count.
 */
package com.q1.sdk.plugins.platform.unbind;

import static com.q1.example.ExampleRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.q1.common.Q1ContextWrapper;
import com.q1.example.ExampleActivity;
import com.q1.example.ExampleRun;
import com.q1.sdk.business.open.SDKOpenLoginApi;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.login.server.callback.SDKLoginCallback;
import com.q1.sdk.login.server.data.LoginResult;
import com.q1.sdk.login.server.error.BindingError;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.plugins.platform.unbind.ui.dialog.UnbindDialog;
import com.q1.stub.server.BackendStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The unbind plugin on the example game, as Android creates its provider for an APK whose VasDolly
 * channel is given; the unbinding reaches the back end's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleRun.Host.class)
public class UnbindProviderTest {

    /**
     * Started once for the class, so its received lists keep growing across all tests in it.
     */
    static BackendStub backend;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Written by the login callback and drained by next while it polls; the copy-on-write list
     * lets callback threads add entries while the test thread reads and removes them.
     */
    private final List<Object> toGame = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new BackendStub().start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * A minimal APK: one entry and, for a channel, a signing block holding VasDolly's channel pair.
     */
    private static byte[] apk(String channel) throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // Writes a one-entry zip with no archive comment, so its end-of-central-directory record
        // is exactly the final 22 bytes, which the offsets below rely on.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            out.write(0);
            out.closeEntry();
        }
        byte[] bytes = zip.toByteArray();
        if (channel == null) {
            return bytes;
        }
        byte[] value = channel.getBytes(StandardCharsets.UTF_8);
        // Layout of an APK Signing Block: an 8-byte size, one pair (8-byte length, 4-byte id,
        // value), the size again and the 16-byte magic; for the channel isOpen=1 (8 bytes) the
        // capacity is 8 + 12 + 8 + 24 = 52.
        ByteBuffer block = ByteBuffer.allocate(8 + 12 + value.length + 24).order(ByteOrder.LITTLE_ENDIAN);
        // Both size fields leave out the leading size field itself (52 - 8 = 44 for that channel),
        // and the pair length counts the id plus the value (4 + 8 = 12).
        block.putLong(block.capacity() - 8).putLong(4 + value.length).putInt(0x881155ff).put(value)
                .putLong(block.capacity() - 8).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        // Offset 16 in the end record holds where the central directory starts, and the block has
        // to sit directly before it.
        int eocd = bytes.length - 22;
        int centralDirectory = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getInt(eocd + 16);
        ByteBuffer apk = ByteBuffer.allocate(bytes.length + block.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        // Copies the entries, then the block, then the central directory and end record, which
        // thereby move up by the block's size.
        apk.put(bytes, 0, centralDirectory).put(block.array()).put(bytes, centralDirectory, bytes.length - centralDirectory);
        // Moves the end record's central-directory offset past the inserted block; without this
        // the stored offset would point into the block instead of at the directory.
        apk.putInt(eocd + block.capacity() + 16, centralDirectory + block.capacity());
        return apk.array();
    }

    /**
     * Android's part for an APK with this channel (null: none): the provider is created with the
     * app's APK at that file, then the game's activity starts.
     */
    private Activity startGame(String channel) throws IOException {
        File file = folder.newFile();
        Files.write(file.toPath(), apk(channel));
        // Set before create() so the provider finds this APK, and hence this channel, through the
        // app's sourceDir.
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = file.getPath();
        Robolectric.buildContentProvider(UnbindProvider.class).create();
        Activity game = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // Registered after the activity is set up; every success, error or logout lands in toGame
        // as a LoginResult, a LoginError or the string logout.
        SDKOpenLoginApi.setLoginCallback(new SDKLoginCallback() {
            @Override
            public void onSuccess(LoginResult result) {
                toGame.add(result);
            }

            @Override
            public void onError(LoginError error) {
                toGame.add(error);
            }

            @Override
            public void onLogout() {
                toGame.add("logout");
            }
        });
        return game;
    }

    /**
     * Waits for the oldest answer, removes it and fails with its text if it is not of the wanted
     * type; a timeout in waitFor fails the first assertion instead.
     */
    private <T> T next(Class<T> type) {
        assertTrue(waitFor(() -> !toGame.isEmpty()));
        Object answer = toGame.remove(0);
        assertTrue(String.valueOf(answer), type.isInstance(answer));
        return type.cast(answer);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void openChannelShowsTheBallWhoseDialogUnbinds() throws IOException {
        Activity game = startGame("checkId=c1&uuid=u1&isOpen=1");
        SDKOpenLoginApi.guestLogin();
        next(LoginResult.class);
        // Binding Google starts a sign-in activity for result; feeding back RESULT_OK with that
        // same intent completes the bind, whose result must report isBinding.
        SDKOpenLoginApi.bindingThird(PlatformConstants.GOOGLE);
        ShadowActivity.IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
        shadowOf(game).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
        assertTrue(next(LoginResult.class).isBinding());

        // Tapping the ball opens UnbindDialog, which must show the logged-in user's id and a
        // non-empty uuid.
        game.findViewById(R.id.float_view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UnbindDialog && dialog.isShowing());
        assertEquals("userId: " + SDKOpenLoginApi.getUserId(), text(dialog, R.id.tv_userid));
        assertEquals("uuid: " + SDKOpenLoginApi.currentUser().getUuid(), text(dialog, R.id.tv_uuid));
        assertFalse(SDKOpenLoginApi.currentUser().getUuid().isEmpty());

        // Unbinding Google answers with a LoginResult for GOOGLE and sends exactly one UNBIND
        // request whose userType field is 2.
        dialog.findViewById(R.id.tv_google).performClick();
        assertEquals(PlatformConstants.GOOGLE, next(LoginResult.class).getConstants());
        List<BackendStub.Received> unbinds = backend.received(BackendStub.UNBIND);
        assertEquals(1, unbinds.size());
        assertEquals(2, ((Number) unbinds.get(0).json().get("userType")).intValue());

        // nothing is bound any more: the back end refuses each of the four
        dialog.findViewById(R.id.tv_allfun).performClick();
        for (int i = 0; i < 4; i++) {
            assertEquals(BackendStub.NOT_BOUND, next(BindingError.class).getErrorCode());
        }
        // One Google unbind plus the four refused ones: 1 + 4 = 5 UNBIND requests in all.
        assertEquals(5, backend.received(BackendStub.UNBIND).size());

        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void ballMovesToTheActivityRecreatedOnRotation() throws IOException {
        Activity game = startGame("isOpen=1");
        // recreate posts the new activity to the main looper; idling it runs the recreation before
        // the top activity is read.
        game.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Activity rotated = Q1ContextWrapper.getTopActivity();
        assertNotSame(game, rotated);
        // The ball must have been added to the recreated activity, and tapping it there still
        // opens UnbindDialog.
        assertNotNull(rotated.findViewById(R.id.float_view));
        rotated.findViewById(R.id.float_view).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UnbindDialog);
    }

    @Test
    public void closedOrMissingChannelShowsNothing() throws IOException {
        // isOpen=0 keeps the ball off even with a uuid, and an APK without a signing block gives
        // no channel at all; each call writes a new APK and creates a fresh provider and activity.
        assertNull(startGame("isOpen=0&uuid=u1").findViewById(R.id.float_view));
        assertNull(startGame(null).findViewById(R.id.float_view));
    }
}
