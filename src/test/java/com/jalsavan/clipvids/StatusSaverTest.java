/*
 * Covers the status saver. This includes the permission gate in front of it, and the photo and
 * video tabs built from files in a status folder on external storage. It also covers the detail
 * screens that copy a status into a StatusSaver folder and share the copy, plus the banner and
 * save counter on the photo screen. Most tests start from openTab, which writes four files with
 * distinct modification times, grants storage, launches the saver and returns a loaded tab. tiles
 * then finds thumbnails in that tab, and each detail screen is launched from the captured intent.
 */
package com.jalsavan.clipvids;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.jalsavan.clipvids.activity.DashboardActivity;
import com.jalsavan.clipvids.activity.statussaver.PermissionActivity;
import com.jalsavan.clipvids.activity.statussaver.PhotoDetailActivity;
import com.jalsavan.clipvids.activity.statussaver.StatusSaverActivity;
import com.jalsavan.clipvids.activity.statussaver.VideoDetailActivity;
import com.jalsavan.clipvids.util.PrefsUtils;

import app.home.status.model.MediaItem;
import app.home.ui.StatusMediaFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The status saver (job 18) and its ads: banner and the rewarded save counter (job 19). */
public class StatusSaverTest extends AppTest {

    /**
     * Write comes before read; assertArrayEquals below needs the request in this exact order.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private static File status(String name, long modified) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses/" + name);
        file.getParentFile().mkdirs();
        // Each file holds "content of <name>", so assertSaved can tell which status was copied.
        Files.writeString(file.toPath(), "content of " + name);
        file.setLastModified(modified);
        return file;
    }

    /** Statuses on storage, the saver opened as the permission gate opens it, and the type's tab once loaded. */
    private StatusMediaFragment openTab(String type, int count) throws Exception {
        // Timestamps: notes.txt is newest but is neither photo nor video. The photo tab must list
        // new.JPEG (3,000,000) before old.jpg (1,000,000), so it sorts newest first and matches
        // extensions in any case. clip.mp4 is the only video.
        status("old.jpg", 1_000_000L);
        status("new.JPEG", 3_000_000L);
        status("clip.mp4", 2_000_000L);
        status("notes.txt", 4_000_000L);
        // Granted up front, so the saver is launched directly without the gate.
        shadowOf(app).grantPermissions(STORAGE);
        StatusSaverActivity saver = launch(StatusSaverActivity.class, new Intent(app, StatusSaverActivity.class));
        assertEquals("Photos\nVideos\n", texts(saver.findViewById(R.id.tabLayout)));
        // Tabs are picked by their "MEDIA_TYPE" argument, not by position.
        for (Fragment fragment : saver.getFragmentManager().getFragments()) {
            if (type.equals(fragment.getArguments().getString("MEDIA_TYPE"))) {
                StatusMediaFragment tab = (StatusMediaFragment) fragment;
                waitUntil(() -> tab.mediaAdapter.items.size() == count);
                return tab;
            }
        }
        throw new AssertionError("no " + type + " tab");
    }

    /**
     * Collects views with id iv_thumbnail depth first, in layout order, so index 0 is the first
     * item shown; it does not descend into a matched view.
     */
    private static List<View> tiles(View view, List<View> out) {
        if (view.getId() == R.id.iv_thumbnail) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tiles(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            // Each item is cast to MediaItem, so any other type throws ClassCastException here.
            names.add(((MediaItem) item).getName());
        }
        return names;
    }

    private Intent chosen() {
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Returns the intent wrapped by the chooser, using the typed overload of
        // getParcelableExtra.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    private static void assertSaved(String name) throws Exception {
        // The copy keeps the status's name under StatusSaver at the storage root, and its content
        // must match byte for byte.
        File saved = new File(Environment.getExternalStorageDirectory(), "StatusSaver/" + name);
        assertEquals("content of " + name, Files.readString(saved.toPath()));
    }

    @Test
    public void permissionGateAsksThenOpensSaver() {
        launch(DashboardActivity.class, new Intent(app, DashboardActivity.class)).findViewById(R.id.ll_statussaver).performClick();
        Intent intent = nextStarted();
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        PermissionActivity gate = launch(PermissionActivity.class, intent);
        // The gate asks for both storage permissions as soon as it launches.
        assertArrayEquals(STORAGE, shadowOf(gate).getLastRequestedPermission().requestedPermissions);
        int denied = PackageManager.PERMISSION_DENIED;
        // Denying both shows the alert panel instead of leaving the screen.
        gate.onRequestPermissionsResult(1234, STORAGE, new int[] {denied, denied});
        assertTrue(gate.findViewById(R.id.ll_alert_prms).isShown());

        shadowOf(app).grantPermissions(STORAGE);
        // With permission now granted, the turn-on button opens the saver and finishes the gate.
        gate.findViewById(R.id.btn_turn_on).performClick();
        assertEquals(StatusSaverActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void photoTabOpensPagerThatSavesAndShares() throws Exception {
        StatusMediaFragment photos = openTab("PHOTO", 2);
        assertEquals(List.of("new.JPEG", "old.jpg"), names(photos.mediaAdapter.items));
        // Tile 0 is new.JPEG. The pager intent carries position 0 and the list of both photos.
        tiles(photos.getView(), new ArrayList<>()).get(0).performClick();
        Intent intent = nextStarted();
        assertEquals(0, intent.getIntExtra("CURRENT_POSITION", -1));
        assertEquals(2, ((List<?>) intent.getSerializableExtra("LIST_STATUS")).size());

        PhotoDetailActivity photo = launch(PhotoDetailActivity.class, intent);
        // After the swipe the pager is on the second photo, so the save below copies old.jpg, not
        // new.JPEG.
        drag(photo.findViewById(R.id.viewpager), 300, 200, 20, 200); // a swipe to the next photo
        photo.findViewById(R.id.iv_download).performClick();
        assertSaved("old.jpg");
        // The success message must appear among the window's texts after the save.
        assertTrue(texts(photo.getWindow().getDecorView()).contains(photo.getString(R.string.save_successful_message)));
        photo.findViewById(R.id.iv_share).performClick();
        Intent share = chosen();
        assertEquals("image/*", share.getType());
        // Share points at the saved copy in StatusSaver, not the original status file.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class).getPath().endsWith("/StatusSaver/old.jpg"));
    }

    @Test
    public void videoTabOpensVideoScreenThatSavesAndShares() throws Exception {
        StatusMediaFragment videos = openTab("VIDEO", 1);
        assertEquals(List.of("clip.mp4"), names(videos.mediaAdapter.items));
        tiles(videos.getView(), new ArrayList<>()).get(0).performClick();
        Intent intent = nextStarted();
        // A video tile sends its single MediaItem under "VIDEO_STATUS" instead of a list and
        // position.
        assertEquals("clip.mp4", ((MediaItem) intent.getSerializableExtra("VIDEO_STATUS")).getName());

        VideoDetailActivity video = launch(VideoDetailActivity.class, intent);
        video.findViewById(R.id.iv_download).performClick();
        assertSaved("clip.mp4");
        assertTrue(texts(video.getWindow().getDecorView()).contains(video.getString(R.string.save_successful_message)));
        video.findViewById(R.id.iv_share).performClick();
        Intent share = chosen();
        assertEquals("video/mp4", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class).getPath().endsWith("/StatusSaver/clip.mp4"));
    }

    @Test
    public void bannerHidesWhenNothingFillsAndRewardedAdEveryFourthSave() throws Exception {
        StatusMediaFragment photos = openTab("PHOTO", 2);
        tiles(photos.getView(), new ArrayList<>()).get(0).performClick();
        PhotoDetailActivity photo = launch(PhotoDetailActivity.class, nextStarted());
        // With no ad filled the banner ends up GONE. This is polled because it can change after
        // launch.
        waitUntil(() -> photo.findViewById(R.id.adView).getVisibility() == View.GONE);

        View save = photo.findViewById(R.id.iv_download);
        // Saves 1 to 3 raise the counter to 3, and the fourth resets it to 0, so the counter wraps
        // at four saves.
        for (int i = 0; i < 3; i++) {
            save.performClick();
        }
        assertEquals(3, PrefsUtils.getInt2(app, "DOWNLOAD_STATUS_CLICK_COUNT"));
        save.performClick();
        assertEquals(0, PrefsUtils.getInt2(app, "DOWNLOAD_STATUS_CLICK_COUNT"));
    }
}
