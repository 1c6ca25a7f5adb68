/*
 * Exercises the video detail screens reached from the home feed. This covers playback and related
 * videos, the favourite heart, downloading into a ClipVids folder, and the more-options sheet with
 * its share targets and report form. Each test first calls feedIntent, which launches splash and
 * dashboard, waits for both feed lists and a subcategory name, taps the first video of one list
 * and returns the started intent. open then launches whichever detail class that intent names.
 * Dialogs are found through ShadowDialog by a view they hold, and shares through the chooser's
 * inner ACTION_SEND.
 */
package com.jalsavan.clipvids;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.*;
import android.widget.*;
import app.home.ui.HomeFragment;
import app.statussaver.model.*;
import cn.jzvd.JzvdStd;
import com.google.gson.*;
import com.jalsavan.clipvids.activity.*;
import com.jalsavan.clipvids.util.*;
import java.io.File;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;
import org.junit.Test;
import org.robolectric.shadows.*;

/** Jobs 8-12: video detail, favourite, download, more options, report; and the label-to-id rules. */
public class VideoDetailTest extends AppTest {

    /**
     * Set by feedIntent to the dashboard it launched.
     */
    private DashboardActivity dashboard;

    @Test
    public void detailPlaysShowsViewsChipsRelatedAndCountsView() throws Exception {
        // A list item opens NormalVideoDetailActivity, which open returns typed as its base,
        // FullVideoDetailActivity.
        FullVideoDetailActivity detail = open(feedIntent(false));
        assertTrue(detail instanceof NormalVideoDetailActivity);
        VideoItem video = videoOf(detail.getIntent());
        JzvdStd player = detail.findViewById(R.id.videoplayer);
        // The stream URL is base_url, then "media/", then the video's url field.
        assertEquals(detail.getString(R.string.base_url) + "media/" + video.url, player.url);
        assertTrue(player.playing);
        // The views label shows likeCount formatted by AppUtils.formatCount.
        assertEquals(AppUtils.formatCount(video.likeCount) + "\n", texts(detail.findViewById(R.id.tv_views)));
        // "Sad" is the name of the video's subcategory, which feedIntent waits to be loaded.
        assertEquals("Sad\n", texts(detail.findViewById(R.id.ll_subcategories)));
        // Opening the screen counts a view: the server's like_count grows by exactly one.
        waitUntil(() -> server.video(video.id).get("like_count").getAsInt() == video.likeCount + 1);
        waitUntil(() -> videos(detail.findViewById(R.id.rv_related)).size() > 1);
        View related = videos(detail.findViewById(R.id.rv_related)).get(1); // [0] is this video
        related.performClick();
        Intent next = nextStarted();
        assertEquals(FullVideoDetailActivity.class.getName(), next.getComponent().getClassName());
        // The related tile's title must match the title in the intent it starts.
        assertEquals(texts(related.findViewById(R.id.tv_title)), videoOf(next).title + "\n");
        assertNotEquals(video.id, videoOf(next).id);
        launch(FullVideoDetailActivity.class, new Intent(app, FullVideoDetailActivity.class)); // no video: opens empty
    }

    @Test
    public void heartRemovesAndAddsFavouriteById() throws Exception {
        Intent intent = feedIntent(true);
        int id = videoOf(intent).id;
        // stored: another video and a copy of this one whose other fields differ
        PrefsUtils.saveFavorites(app, "{\"data\":[{\"video_id\":3},{\"video_id\":" + id + ",\"like_count\":1}]}");
        ImageView heart = open(intent).findViewById(R.id.fab_favorite);
        assertEquals(R.drawable.ic_heart_filled, icon(heart));
        // The first tap removes by id, leaving only 3. The second tap appends, so the order
        // becomes 3, then id.
        heart.performClick();
        assertEquals(List.of(3), favouriteIds());
        assertEquals(R.drawable.ic_heart, icon(heart));
        heart.performClick();
        assertEquals(List.of(3, id), favouriteIds());
        assertEquals(R.drawable.ic_heart_filled, icon(heart));
    }

    @Test
    public void downloadAsksPermissionThenSavesUnderClipVidsAndOffersShare() throws Exception {
        FullVideoDetailActivity detail = open(feedIntent(true));
        VideoItem video = videoOf(detail.getIntent());
        detail.findViewById(R.id.fab_download).performClick();
        // The first tap without permission only requests it.
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        detail.findViewById(R.id.fab_download).performClick();
        String done = detail.getString(R.string.download_complete);
        // A null check comes first because no alert may exist yet. The wait ends when the latest
        // alert's title is the download-complete string.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && done.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        File file = saved("", video);
        // The saved bytes must equal the file the server serves from stubs/server/media.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/media", video.url)), Files.readAllBytes(file.toPath()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message ends with a newline, the video's title and "?".
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith("\n" + video.title + "?"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent send = sent();
        assertEquals("video/mp4", send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // offline: the failed download is not reported as done
        server.stop();
        file.delete();
        detail.findViewById(R.id.fab_download).performClick();
        // Taken right after the tap, the latest dialog is the progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        // The latest alert is still the earlier one, so no completion alert was shown.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(file.exists());
    }

    @Test
    public void moreOptionsSharesToAnyAppOrAnInstalledOneAndOpensReport() throws Exception {
        // Only this package is registered, so its icon shows while the other app-specific icon
        // stays GONE.
        shadowOf(app.getPackageManager()).addPackage("com.whatsapp");
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        FullVideoDetailActivity detail = open(feedIntent(true));
        // The plain share has no target package and sends a copy saved under ClipVids/.Sent/.
        sheet(detail.findViewById(R.id.fab_more), R.id.ll_share).findViewById(R.id.ll_share).performClick();
        Intent send = sent();
        assertNull(send.getPackage());
        assertEquals(Uri.fromFile(saved(".Sent/", videoOf(detail.getIntent()))), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // A fresh sheet is opened to reach the app-specific icons.
        Dialog more = sheet(detail.findViewById(R.id.fab_more), R.id.ll_share);
        assertEquals(View.VISIBLE, more.findViewById(R.id.iv_whatsapp).getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.iv_insta).getVisibility());
        more.findViewById(R.id.iv_whatsapp).performClick();
        // Tapping an app icon sets that package on the ACTION_SEND.
        assertEquals("com.whatsapp", sent().getPackage());
        reportSheet(detail);
    }

    @Test
    public void reportNeedsReasonAndTextThenSendsReasonIdByPosition() throws Exception {
        FullVideoDetailActivity detail = open(feedIntent(true));
        Dialog first = reportSheet(detail);
        // -1 selects no reason. The toasts show the reason type is checked before the text.
        send(first, -1, "");
        assertEquals("Please select Report Type", ShadowToast.getTextOfLatestToast());
        send(first, 0, "");
        assertEquals("Please add reason to report", ShadowToast.getTextOfLatestToast());
        List<String> reasons = List.of("Spam", "Violence", "Nudity", "Copyright", "Other");
        for (int i = 0; i < reasons.size(); i++) {
            Dialog sheet = i == 0 ? first : reportSheet(detail);
            send(sheet, i, "why");
            // The sheet closing is taken as the sign that the report was recorded before
            // reports().get(i) is read.
            waitUntil(() -> !sheet.isShowing());
            JsonObject r = server.reports().get(i);
            assertEquals(videoOf(detail.getIntent()).id + " device-1 " + (i + 1) + " " + reasons.get(i) + " - why",
                    r.get("video_id").getAsString() + " " + r.get("device_id").getAsString() + " "
                    + r.get("reason_id").getAsString() + " " + r.get("reason").getAsString());
        }
        assertEquals(reasons.size(), server.reports().size());
    }

    /** The intent the home feed starts on a tap of its first video: list (type 0) or grid (type 1). */
    private Intent feedIntent(boolean grid) {
        // Each call runs the full launch path, from the launcher intent to the dashboard.
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        dashboard = launch(DashboardActivity.class, nextStarted());
        HomeFragment home = (HomeFragment) dashboard.getFragmentManager().findFragmentByTag("HOME_FRAGMENT");
        // Also waits for subcategory "2" to have a name, so the detail screen's chips can show it.
        waitUntil(() -> home.normalAdapter.items.size() > 0 && home.fullAdapter.items.size() > 0
                && AppUtils.getSubcategoryName("2") != null);
        videos(home.getView().findViewById(grid ? R.id.recyclerview_full : R.id.recyclerview_normal)).get(0).performClick();
        return nextStarted();
    }

    @SuppressWarnings("unchecked")
    private static FullVideoDetailActivity open(Intent intent) throws Exception {
        // The class is loaded from the intent's component name. Both the cast and Class.forName
        // can fail, hence throws Exception.
        return (FullVideoDetailActivity) launch((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    private static VideoItem videoOf(Intent intent) {
        return (VideoItem) intent.getSerializableExtra("VIDEO_STATUS");
    }

    private static int icon(ImageView view) {
        // Reads back which drawable resource the image was created from, to compare with the heart
        // icons.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static File saved(String folder, VideoItem video) {
        // Names follow "<title>_video_<id>.mp4" under ClipVids/<folder>; with folder "", the file
        // lands directly in ClipVids.
        return new File(Environment.getExternalStorageDirectory(), "ClipVids/" + folder + video.title + "_video_" + video.id + ".mp4");
    }

    private List<Integer> favouriteIds() {
        List<Integer> ids = new ArrayList<>();
        // Ids are collected in stored order from the favourites JSON.
        new Gson().fromJson(PrefsUtils.getFavorites(app), VideoResponse.class).videos.forEach(v -> ids.add(v.id));
        return ids;
    }

    /** Taps the view and returns the dialog it shows, known by a view it holds. */
    private static Dialog sheet(View tap, int holds) {
        tap.performClick();
        // Waits for a showing dialog that holds the wanted view, so an older dialog still counted
        // as latest is skipped.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(holds) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static Dialog reportSheet(Activity detail) {
        // Two steps: first the more-options sheet, then its report item, which opens the report
        // sheet that holds rg_reasons.
        return sheet(sheet(detail.findViewById(R.id.fab_more), R.id.ll_report).findViewById(R.id.ll_report), R.id.rg_reasons);
    }

    private static void send(Dialog sheet, int reason, String text) {
        // A negative reason leaves the radio group untouched.
        if (reason >= 0) {
            ((ViewGroup) sheet.findViewById(R.id.rg_reasons)).getChildAt(reason).performClick();
        }
        ((EditText) sheet.findViewById(R.id.et_reason)).setText(text);
        sheet.findViewById(R.id.btn_send).performClick();
    }

    /** The ACTION_SEND of the next chooser started. */
    private Intent sent() {
        Intent[] chooser = new Intent[1];
        // Polls because the share may start only after a background save. The one-element array
        // lets the lambda store the intent it found.
        waitUntil(() -> (chooser[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    /** The item views of a list that hold a video (cards and banners hold no thumbnail). */
    private static List<View> videos(View list) {
        // Matches clickable views that contain a thumbnail, as find tests the root and every
        // descendant.
        return find(list, v -> v.hasOnClickListeners() && v.findViewById(R.id.iv_thumbnail) != null);
    }

    private static List<View> find(View view, Predicate<View> wanted) {
        List<View> out = new ArrayList<>();
        if (wanted.test(view)) {
            out.add(view);
        }
        // The instanceof test in the loop condition means a view without children yields only its
        // own match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(find(((ViewGroup) view).getChildAt(i), wanted));
        }
        return out;
    }
}
