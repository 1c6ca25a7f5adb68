/*
 * Drives the upload flow from the dashboard. Without an account, the upload item leads to a
 * sign-in screen, and that screen's result starts the upload screen. The picker is answered with
 * files whose size comes from RandomAccessFile.setLength and whose duration is faked through
 * ShadowMediaMetadataRetriever. This lets each refusal be reached in turn. The server's uploads
 * list shows what was sent and, in the refusal test, that nothing was.
 */
package com.jalsavan.clipvids;

import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalsavan.clipvids.activity.DashboardActivity;
import com.jalsavan.clipvids.activity.GoogleSignInActivity;
import com.jalsavan.clipvids.activity.UploadVideoActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/** Job 15: upload after Google sign-in, and the upload's refusals. */
public class UploadTest extends AppTest {

    @Test
    public void uploadSignsInThenSendsThePickedVideoWithTheAccountEmail() throws Exception {
        UploadVideoActivity upload = signedInUploadScreen();
        // 50000 bytes and 30000 ms, both under the limits that uploadRefusesWhatItCannotSend
        // probes.
        File clip = video("my clip.mp4", 50000, "30000");
        pick(upload, clip);
        // Choosing English makes the request's "id_lang" equal "3".
        upload.findViewById(R.id.tv_english).performClick();
        ((EditText) upload.findViewById(R.id.et_title)).setText("Sunset");
        upload.findViewById(R.id.btn_upload).performClick();

        // The upload is sent in the background, so the test polls until exactly one is recorded.
        waitUntil(() -> server.uploads().size() == 1);
        JsonObject sent = server.uploads().get(0);
        // The email is the one given in the sign-in result extras.
        assertEquals("asha@example.com", sent.get("user_email").getAsString());
        assertEquals("3", sent.get("id_lang").getAsString());
        assertEquals("device-1", sent.get("user_id").getAsString());
        // The server records the path of the file it received, and its bytes must equal the picked
        // file's.
        assertArrayEquals(Files.readAllBytes(clip.toPath()),
                Files.readAllBytes(Paths.get(sent.get("file").getAsString())));
    }

    @Test
    public void uploadRefusesWhatItCannotSend() throws Exception {
        UploadVideoActivity upload = signedInUploadScreen();
        // Nothing picked yet.
        assertRefused(upload, "Please select video...");
        // 60000 ms is exactly 60 seconds and is refused, so the duration must be under 60 seconds.
        pick(upload, video("long.mp4", 1000, "60000"));
        assertEquals("Max Duration 60 Second", ShadowToast.getTextOfLatestToast());
        // 8192000 bytes (8000 × 1024) is refused, so this size already counts as too large.
        pick(upload, video("big.mp4", 8192000, "30000"));
        assertEquals("Max size 8MB to upload", ShadowToast.getTextOfLatestToast());
        // The extension is checked, and the next refusal shows that a rejected pick does not stay
        // selected.
        pick(upload, video("clip.mov", 1000, "30000"));
        assertEquals("Please select MP4 only", ShadowToast.getTextOfLatestToast());
        assertRefused(upload, "Please select video...");

        // An upper-case MP4 extension is accepted, so the check ignores case. Each later refusal
        // covers a field still missing.
        pick(upload, video("ok.MP4", 1000, "30000"));
        assertRefused(upload, "Please select Language");
        upload.findViewById(R.id.tv_english).performClick();
        // A language is chosen but the title is still empty.
        assertRefused(upload, "Please add valid inputs");
        waitUntil(() -> true);
        // None of the refused attempts reached the server.
        assertTrue(server.uploads().isEmpty());
    }

    /** From the dashboard's upload item without an account: sign in, then the upload screen. */
    private UploadVideoActivity signedInUploadScreen() {
        DashboardActivity dashboard = launch(DashboardActivity.class, new Intent(app, DashboardActivity.class));
        dashboard.findViewById(R.id.ll_upload).performClick();
        Intent toSignIn = nextStarted();
        assertEquals(GoogleSignInActivity.class.getName(), toSignIn.getComponent().getClassName());
        GoogleSignInActivity signIn = launch(GoogleSignInActivity.class, toSignIn);
        signIn.findViewById(R.id.sign_in_button).performClick();
        // The sign-in button starts an activity for result with the SIGN_IN action. Its result is
        // faked with email and name extras.
        ShadowActivity.IntentForResult asked = shadowOf(signIn).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.SIGN_IN", asked.intent.getAction());
        shadowOf(signIn).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra("email", "asha@example.com").putExtra("name", "Asha"));
        Intent toUpload = nextStarted();
        assertEquals(UploadVideoActivity.class.getName(), toUpload.getComponent().getClassName());
        return launch(UploadVideoActivity.class, toUpload);
    }

    /** Taps the video area (storage granted) and answers the picker with the file. */
    private void pick(UploadVideoActivity upload, File file) {
        // Granted before each tap, so the tap opens the picker instead of asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        upload.findViewById(R.id.ll_upload_video).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(upload).getNextStartedActivityForResult();
        // The pick must use request code 5333 for the result to be matched.
        assertEquals(5333, asked.requestCode);
        shadowOf(upload).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** A video file of the given size and duration (ms) in external storage. */
    private static File video(String name, long size, String duration) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // A few fixed leading bytes; ISO-8859-1 maps each character to one byte.
            out.write("\0\0\0\u0018ftypmp42 video bytes".getBytes("ISO-8859-1"));
            // setLength makes the file exactly size bytes long, whatever was written before.
            out.setLength(size);
        }
        // Duration is given in milliseconds, as a string.
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), METADATA_KEY_DURATION, duration);
        return file;
    }

    private void assertRefused(UploadVideoActivity upload, String toast) {
        upload.findViewById(R.id.btn_upload).performClick();
        // Reads the latest toast, so each call checks the toast from its own tap.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
