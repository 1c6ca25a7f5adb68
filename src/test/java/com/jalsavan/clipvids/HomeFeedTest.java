/*
 * Tests the dashboard's home feed and the subcategory sync against the loopback server. They cover
 * the normal and full feeds, which the orientation button swaps, and the specials and app entries
 * mixed into the list. They also cover a single feed after recreation, paging by twenty down to a
 * short last page, the failure and empty states, and sync replacing stored subcategories. home()
 * launches the dashboard and keeps it in a field, which later lookups read. list, videos, pull and
 * dragToEnd drive and read the feed as a finger and an eye would.
 */
package com.jalsavan.clipvids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsavan.clipvids.activity.BySubcategoryActivity;
import com.jalsavan.clipvids.activity.DashboardActivity;
import com.jalsavan.clipvids.util.MyApplication;

import app.home.ui.HomeFragment;
import app.statussaver.model.SubCategory;
import app.statussaver.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 2 (home feed) and 3 (categories sync), and the paging and subcategory-store rules. */
public class HomeFeedTest extends AppTest {

    private DashboardActivity dashboard;

    private HomeFragment home() {
        dashboard = launch(DashboardActivity.class, new Intent(app, DashboardActivity.class));
        // The dashboard field must be set here, since several tests read dashboard views after
        // calling home().
        return (HomeFragment) dashboard.getFragmentManager().findFragmentByTag("HOME_FRAGMENT");
    }

    @Test
    public void feedShowsListGridAppAndSpecialsAndOrientationSwapsThem() {
        HomeFragment home = home();
        waitUntil(() -> home.normalAdapter.items.size() == 20 && videos(home.fullAdapter.items).size() == 20);
        // Type 0 videos fill the normal list and type 1 videos the full list.
        assertEquals(0, videos(home.normalAdapter.items).get(0).type);
        assertEquals(1, videos(home.fullAdapter.items).get(0).type);
        // Specials may arrive after the first page, so the test waits for one before reading the
        // text.
        waitUntil(() -> texts(list(home)).contains("Holi Special"));
        String shown = texts(list(home));
        assertTrue(shown, shown.contains("Photo Frames\n") && shown.contains("Diwali Special\n"));
        assertFalse(shown.contains("Quote Maker")); // its advertise_status is 0
        assertTrue(shown.contains(server.video(1).get("video_title").getAsString()));
        assertTrue(shown.contains(videos(home.normalAdapter.items).get(19).title)); // rows go on past video 8's empty subcategory_ids

        assertEquals(View.VISIBLE, home.swipeRefreshNormal.getVisibility());
        assertEquals(View.GONE, home.swipeRefreshFull.getVisibility());
        // Each tap of the orientation button swaps which refresh layout is visible; two taps bring
        // back the list.
        dashboard.findViewById(R.id.fab_orientation).performClick();
        assertEquals(View.GONE, home.swipeRefreshNormal.getVisibility());
        assertEquals(View.VISIBLE, home.swipeRefreshFull.getVisibility());
        dashboard.findViewById(R.id.fab_orientation).performClick();
        assertEquals(View.VISIBLE, home.swipeRefreshNormal.getVisibility());
        assertEquals(View.GONE, home.swipeRefreshFull.getVisibility());

        // A second fragment built from these arguments starts with the full layout visible and the
        // normal one gone.
        HomeFragment grid = HomeFragment.newInstance(0, 1, false, null, null); // made for the grid
        dashboard.getFragmentManager().beginTransaction().add(R.id.fl_favorites, grid).commitNow();
        assertEquals(View.GONE, grid.swipeRefreshNormal.getVisibility());
        assertEquals(View.VISIBLE, grid.swipeRefreshFull.getVisibility());
    }

    @Test
    public void recreatedDashboardShowsOneHomeFeed() {
        ActivityController<DashboardActivity> screen = Robolectric.buildActivity(DashboardActivity.class,
                new Intent(app, DashboardActivity.class)).setup().recreate(); // as after a rotation
        List<Fragment> homes = new ArrayList<>(screen.get().getFragmentManager().getFragments());
        // Keeps only HomeFragments, since the manager may hold other fragments.
        homes.removeIf(f -> !(f instanceof HomeFragment));
        assertEquals(1, homes.size());
    }

    @Test
    public void pagesOfTwentyEndOnAShortPageAndRefreshRestarts() {
        HomeFragment home = home();
        waitUntil(() -> home.normalAdapter.items.size() == 20);
        dragToEnd(list(home));
        // Each drag to the end asks for the next page: 20, then 40, then 45 when the third page
        // holds only five videos.
        waitUntil(() -> home.normalAdapter.items.size() == 40);
        dragToEnd(list(home));
        waitUntil(() -> home.normalAdapter.items.size() == 45);
        // The 45th video has id 45, so the pages came in id order with no repeats.
        assertEquals(45, videos(home.normalAdapter.items).get(44).id);
        // The latest dialog is kept because a new request would show a fresh one.
        Dialog lastShown = ShadowDialog.getLatestDialog();
        dragToEnd(list(home));
        assertSame(lastShown, ShadowDialog.getLatestDialog()); // no request after the short page

        // Back at the top, the only place where a pull down is taken as a refresh.
        list(home).scrollTo(0, 0);
        pull(home.swipeRefreshNormal);
        // A refresh replaces the items with page 1, starting again from video 1.
        waitUntil(() -> home.normalAdapter.items.size() == 20);
        assertEquals(1, videos(home.normalAdapter.items).get(0).id);
        dragToEnd(list(home));
        waitUntil(() -> home.normalAdapter.items.size() == 40); // paging goes on from page 2
    }

    @Test
    public void failureShowsSorryAndNothingStoredHidesSubcategories() {
        // Stopping the server before launch makes every request fail.
        server.stop();
        HomeFragment home = home();
        String sorry = app.getString(R.string.sorry);
        // Checks the title as well, since the latest dialog may be a different one.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && sorry.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(0, home.normalAdapter.items.size());
        // With nothing synced or stored, the subcategory button stays hidden.
        assertEquals(View.GONE, dashboard.findViewById(R.id.iv_sub_cateogry).getVisibility());
    }

    @Test
    public void emptyFeedShowsNoVideosText() {
        // A stored subcategory the server has no videos for, opened as the subcategory picker opens it.
        store(99, "Retired");
        BySubcategoryActivity screen = launch(BySubcategoryActivity.class,
                new Intent(app, BySubcategoryActivity.class).putExtra("id_subcategory", "99"));
        View none = screen.findViewById(R.id.tv_nodata_normal);
        // On an empty answer the no-data text replaces the list and is the only visible text in
        // that refresh layout.
        waitUntil(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.recyclerview_normal).getVisibility());
        assertEquals(app.getString(R.string.no_videos_found) + "\n", texts(screen.findViewById(R.id.swiperefresh_normal)));
    }

    @Test
    public void syncStoresTheServersSubcategoriesAndShowsTheButton() {
        home();
        View button = dashboard.findViewById(R.id.iv_sub_cateogry);
        waitUntil(() -> button.getVisibility() == View.VISIBLE);
        // The store holds the server's five subcategories in its order.
        assertEquals("[Love, Sad, Funny, Festival, Devotional]", storedNames());
    }

    @Test
    public void syncReplacesTheStoredSubcategories() {
        store(9, "Stale");
        home();
        // Visible before any sync answer, because a subcategory is already stored.
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.iv_sub_cateogry).getVisibility());
        // Waits for the sync to replace the stored rows rather than add to them.
        waitUntil(() -> !storedNames().contains("Stale"));
        assertEquals("[Love, Sad, Funny, Festival, Devotional]", storedNames());
    }

    private static void store(int id, String name) {
        SubCategory stale = new SubCategory();
        stale.setId(id);
        stale.setName(name);
        stale.setUrl("old.png");
        MyApplication.getInstance().getDbHelper().insertSubcategory(stale);
    }

    private static String storedNames() {
        List<String> names = new ArrayList<>();
        for (SubCategory s : MyApplication.getInstance().getDbHelper().getAllSubcategories()) {
            names.add(s.getName());
        }
        return names.toString();
    }

    private static RecyclerView list(HomeFragment home) {
        return home.swipeRefreshNormal.findViewById(R.id.recyclerview_normal);
    }

    private static List<VideoItem> videos(List<Object> items) {
        List<VideoItem> videos = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof VideoItem) {
                videos.add((VideoItem) item);
            }
        }
        return videos;
    }

    /** A finger pulling the list down from its top. */
    private static void pull(View layout) {
        // Starts 10px below the top and drags 200dp down; at density 2.0 that ends at y 410.
        drag(layout, 100, 10, 100, 10 + 200 * layout.getResources().getDisplayMetrics().density);
    }

    /** A finger dragging the laid-out list up, again and again, until it moves no further. */
    private static void dragToEnd(RecyclerView list) {
        // Runs pending main-thread work before the first drag.
        shadowOf(Looper.getMainLooper()).idle();
        // The -1 start forces at least one drag. After that it drags again only while getScrollY
        // changed since the previous drag.
        for (int y = -1; y != list.getScrollY(); ) {
            y = list.getScrollY();
            drag(list, 100, 300, 100, 10);
        }
    }
}
