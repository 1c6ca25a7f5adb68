// Replacement for the multipicker library's VideoPicker: t() (pickVideo) opens the system video chooser
// (request code 5333, Picker.PICK_VIDEO_DEVICE), r(data) (submit) reads the picked file: path, size,
// duration (p: shouldGenerateMetadata) and a preview image (q: shouldGeneratePreviewImages);
// o is setVideoPickerCallback.
package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.kbeanie.multipicker.api.callbacks.VideoPickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenVideo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoPicker {

    private static final int REQUEST_CODE = 5333;

    private final Activity activity;
    private boolean generateMetadata = true;
    private boolean generatePreviewImages = true;
    private VideoPickerCallback callback;

    public VideoPicker(Activity activity) {
        this.activity = activity;
    }

    public void p(boolean generateMetadata) {
        this.generateMetadata = generateMetadata;
    }

    public void q(boolean generatePreviewImages) {
        this.generatePreviewImages = generatePreviewImages;
    }

    public void o(VideoPickerCallback callback) {
        this.callback = callback;
    }

    public void t() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Runs on the caller's thread, so the metadata read and the preview write finish before the
     * callback fires; the library instead hands this work to a background thread.
     */
    public void r(Intent data) {
        Uri uri = data == null ? null : data.getData();
        String path = uri == null ? null : pathOf(uri);
        if (path == null || !new File(path).isFile()) {
            callback.d0("The chosen video could not be read");
            return;
        }
        File file = new File(path);
        long duration = 0;
        String previewImage = null;
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            if (generateMetadata) {
                String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (value != null) {
                    duration = Long.parseLong(value);
                }
            }
            if (generatePreviewImages) {
                previewImage = writePreview(retriever.getFrameAtTime(), file.getName());
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
        }
        List<ChosenVideo> videos = new ArrayList<>();
        videos.add(new ChosenVideo(path, duration, file.length(), previewImage));
        callback.f(videos);
    }

    private String pathOf(Uri uri) {
        if (!"content".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = activity.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private String writePreview(Bitmap frame, String name) throws IOException {
        if (frame == null) {
            return null;
        }
        File out = new File(activity.getCacheDir(), "preview_" + name + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        return out.getAbsolutePath();
    }
}
