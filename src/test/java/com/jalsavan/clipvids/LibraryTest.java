/*
 * Drives the dashboard's favourites and downloaded tabs end to end. Each test first seeds state:
 * favourites JSON saved in preferences, or small files under external storage with faked frame
 * sizes. It then opens the tab through its drawer item, waits for both adapters to fill, taps item
 * views found by position, and checks the screen and what was persisted. The helpers work
 * together: open clicks a drawer item and polls the fragment manager by tag, confirm checks the
 * latest dialog's question, and items flattens a list's span rows into one ordered list.
 */
package com.jalsavan.clipvids;

import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.jalsavan.clipvids.activity.DashboardActivity;
import com.jalsavan.clipvids.activity.DownloadedVideoDetailActivity;
import com.jalsavan.clipvids.util.PrefsUtils;
import com.jalsavan.clipvids.util.ProgressHud;

import app.home.ui.DownloadedVideosFragment;
import app.home.ui.FavoritesFragment;
import app.statussaver.model.VideoItem;
import app.statussaver.model.VideoResponse;
import cn.jzvd.JzvdStd;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** Jobs 13 and 14: the dashboard's favourites and downloaded tabs. */
public class LibraryTest extends AppTest {

    @Test
    public void favouritesTabListsByTypeAndUnfavouritesAfterConfirming() {
        // Three favourites are stored in this order. The asserts below expect ids 1 and 2 in the
        // normal list and 46 in the full list, so the tab splits stored videos between its two
        // lists.
        PrefsUtils.saveFavorites(app, "{\"error\":false,\"data\":["
                + server.video(1) + "," + server.video(2) + "," + server.video(46) + "]}");
        FavoritesFragment tab = open(R.id.ll_favorites, "FAVORITES_FRAGMENT");
        // Both counts must match before any view is read; waiting on only one could read the other
        // list before it is bound.
        waitUntil(() -> tab.normalAdapter.items.size() == 2 && tab.fullAdapter.items.size() == 1);
        View normal = tab.getView().findViewById(R.id.recyclerview_normal);
        // texts ends each text with a newline, so two items give "title1\ntitle2\n".
        assertEquals(title(1) + "\n" + title(2) + "\n", texts(normal));
        assertEquals(title(46) + "\n", texts(tab.getView().findViewById(R.id.recyclerview_full)));

        // Tapping the heart does not remove the item at once; it raises a confirmation, which is
        // checked and accepted next.
        items(normal).get(0).findViewById(R.id.iv_favorite).performClick();
        AlertDialog confirm = confirm(R.string.are_you_sure_you_want_to_unfavorite);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The condition already holds; the assertions after it expect the removal to have been
        // applied by the time it returns.
        waitUntil(() -> true);
        assertEquals(title(2) + "\n", texts(normal));
        List<Integer> stored = new ArrayList<>();
        // The persisted list is checked as well as the screen. Only id 1 should be gone, with 2
        // and 46 left in stored order.
        for (VideoItem v : new Gson().fromJson(PrefsUtils.getFavorites(app), VideoResponse.class).videos) {
            stored.add(v.id);
        }
        assertEquals(List.of(2, 46), stored);
    }

    @Test
    public void downloadedTabListsByShapeAndOpensSharesDeletes() throws Exception {
        // One landscape frame (1920x1080) and one portrait frame (720x1280). The asserts below
        // expect the wide file in the normal list and the tall one in the full list, each titled
        // by the file name's part before "_video_".
        File wide = saved("Sunset Marathi_video_12.mp4", 1920, 1080);
        File tall = saved("Holi Dance_video_34.mp4", 720, 1280);
        // An ActivityController is used instead of launch so the same dashboard can be paused and
        // resumed around the permission result.
        ActivityController<DashboardActivity> screen = Robolectric.buildActivity(DashboardActivity.class,
                new Intent(app, DashboardActivity.class)).setup();
        DownloadedVideosFragment tab = open(screen.get(), R.id.ll_downloaded, "DOWNLOADED_FRAGMENT");
        // the storage permission is asked; the user allows it and the dashboard resumes
        Intent ask = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        // The names come from the permission request intent, and the order is checked: write
        // first, then read.
        String[] asked = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(List.of(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), List.of(asked));
        // The grant is made before the result is delivered, so any permission check made on resume
        // sees both as granted.
        shadowOf(app).grantPermissions(asked);
        screen.pause();
        // The result gives 0 for each permission, which is PackageManager.PERMISSION_GRANTED,
        // matching the grant above.
        shadowOf(screen.get()).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {0, 0}));
        screen.resume();
        // Loading shows a ProgressHud, and the lists are read only once no such dialog is still
        // showing.
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressHud && d.isShowing()));
        assertEquals(1, tab.normalAdapter.items.size());
        assertEquals(1, tab.fullAdapter.items.size());
        View normal = tab.getView().findViewById(R.id.recyclerview_normal);
        View full = tab.getView().findViewById(R.id.recyclerview_full);
        assertEquals("Sunset Marathi\n", texts(normal));
        assertEquals("Holi Dance\n", texts(full));

        // The tap only starts the detail screen. The test captures that intent and launches the
        // screen itself.
        items(normal).get(0).performClick();
        Intent open = nextStarted();
        assertEquals(DownloadedVideoDetailActivity.class.getName(), open.getComponent().getClassName());
        DownloadedVideoDetailActivity detail = launch(DownloadedVideoDetailActivity.class, open);
        // The player gets a file URI of the saved wide file, not a server URL.
        assertEquals("file://" + wide.getAbsolutePath(), ((JzvdStd) detail.findViewById(R.id.videoplayer)).url);

        // Share wraps an ACTION_SEND in a chooser, and the inner intent carries the file URI of
        // the tall video.
        items(full).get(0).findViewById(R.id.iv_share).performClick();
        Intent chooser = nextStarted();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        assertEquals(Uri.fromFile(tall), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // After the confirmed delete, only the tall file is gone. The full list is empty and its
        // no-data view shows, while the wide file stays.
        items(full).get(0).findViewById(R.id.iv_delete).performClick();
        confirm(R.string.are_you_sure_you_want_to_delete).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true);
        assertFalse(tall.exists());
        assertTrue(wide.exists());
        assertEquals("", texts(full));
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.tv_nodata_full).getVisibility());
    }

    /** The dashboard, with the drawer item clicked and its fragment found by tag. */
    private <F extends Fragment> F open(int drawerItem, String tag) {
        // Opens a freshly launched dashboard, for tests that do not need the controller.
        return open(launch(DashboardActivity.class, new Intent(app, DashboardActivity.class)), drawerItem, tag);
    }

    @SuppressWarnings("unchecked")
    private <F extends Fragment> F open(DashboardActivity dashboard, int drawerItem, String tag) {
        dashboard.findViewById(drawerItem).performClick();
        // Polls until a fragment is registered under the tag. The cast below is unchecked, so a
        // wrong F fails only where the caller uses the result.
        waitUntil(() -> dashboard.getFragmentManager().findFragmentByTag(tag) != null);
        return (F) dashboard.getFragmentManager().findFragmentByTag(tag);
    }

    private String title(int id) {
        // Titles come from the server's own JSON, so the expected texts follow its data instead of
        // literals.
        return server.video(id).get("video_title").getAsString();
    }

    /** The latest dialog, checked to be the confirmation asking the given question. */
    private AlertDialog confirm(int question) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The message only has to start with the question, so text after it is allowed.
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith(app.getString(question)));
        return dialog;
    }

    /** A file saved under <external storage>/ClipVids with the given frame size. */
    private static File saved(String name, int width, int height) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "ClipVids/" + name);
        // The result of mkdirs is ignored; a folder that already exists is fine.
        file.getParentFile().mkdirs();
        // A few fixed bytes make the file exist and be non-empty. Its frame size comes from the
        // metadata registered below, keyed by absolute path.
        Files.write(file.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The shadow retriever returns these strings for this path, hence "" + width.
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), METADATA_KEY_VIDEO_WIDTH, "" + width);
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), METADATA_KEY_VIDEO_HEIGHT, "" + height);
        return file;
    }

    /** The item views of a list (the RecyclerView lays them in span rows). */
    private static List<View> items(View list) {
        List<View> items = new ArrayList<>();
        // Expects child 0 of the list to hold the rows, each row being a ViewGroup of items. Items
        // are added row by row, left to right, so index 0 is the first item of the first row.
        ViewGroup rows = (ViewGroup) ((ViewGroup) list).getChildAt(0);
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                items.add(row.getChildAt(i));
            }
        }
        return items;
    }
}
