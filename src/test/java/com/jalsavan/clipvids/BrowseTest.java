/*
 * Follows a user from each browsing entry point to the next screen: the dashboard's language list,
 * the subcategory picker, a video's subcategory chips, the popular button and a special in the
 * home feed. Each test checks the started intent and the screen title. It then compares the screen
 * HomeFragment's two feeds with the loopback server's videos. A feed is matched by video id, in
 * order, against server videos of type 0 for the normal list and type 1 for the full list that
 * pass a per-test filter. Taps find a view by its exact text and climb to the nearest parent with
 * a click listener.
 */
package com.jalsavan.clipvids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalsavan.clipvids.activity.ByLanguageActivity;
import com.jalsavan.clipvids.activity.BySubcategoryActivity;
import com.jalsavan.clipvids.activity.DashboardActivity;
import com.jalsavan.clipvids.activity.FullVideoDetailActivity;
import com.jalsavan.clipvids.activity.PopularActivity;
import com.jalsavan.clipvids.activity.SpecialActivity;
import com.jalsavan.clipvids.activity.SubCategorySelectionActivity;
import com.jalsavan.clipvids.util.MyApplication;
import com.jalsavan.clipvids.util.SubcategoryDbHelper;

import app.home.ui.HomeFragment;
import app.statussaver.model.SpecialItem;
import app.statussaver.model.SubCategory;
import app.statussaver.model.VideoItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.Test;

/** Jobs 4-7: browsing by language, subcategory, popularity and special. */
public class BrowseTest extends AppTest {

    @Test
    public void languageListOpensThatLanguagesFeed() {
        DashboardActivity dashboard = launch(DashboardActivity.class, new Intent());
        View language = dashboard.findViewById(R.id.expand_language);
        // The language list stays collapsed until the language icon is tapped.
        assertFalse(language.isShown());
        dashboard.findViewById(R.id.iv_language).performClick();
        assertTrue(language.isShown());
        click(language, "English");
        Intent intent = started(ByLanguageActivity.class);
        // The extra carries the category id, and the feed must then hold only server videos whose
        // category_id is 3.
        assertEquals(3, intent.getIntExtra("id_category", 0));
        Activity screen = launch(ByLanguageActivity.class, intent);
        assertEquals("English", screen.getTitle().toString());
        assertFeed(screen, v -> v.get("category_id").getAsInt() == 3);
    }

    @Test
    public void subcategoryGridAndChipsOpenThatSubcategorysFeed() {
        SubcategoryDbHelper db = MyApplication.getInstance().getDbHelper();
        // Clearing first makes the picker show exactly these three, in insertion order, whatever
        // was stored before.
        db.clearSubcategories();
        db.insertSubcategory(subcategory(1, "Love"));
        db.insertSubcategory(subcategory(2, "Sad"));
        db.insertSubcategory(subcategory(5, "Devotional"));
        Activity picker = launch(SubCategorySelectionActivity.class, new Intent());
        assertEquals("Love\nSad\nDevotional\n", texts(picker.findViewById(R.id.rv_sub_categories)));
        click(picker.findViewById(R.id.rv_sub_categories), "Sad");
        Activity screen = launch(BySubcategoryActivity.class, started(BySubcategoryActivity.class));
        assertEquals("Sad", screen.getTitle().toString());
        HomeFragment home = assertFeed(screen, v -> has(v, "subcategory_ids", "2"));

        // Video 56 ("2,5") on its detail screen: the second chip opens subcategory 5.
        VideoItem video = videos(home.fullAdapter.items).stream().filter(v -> v.id == 56).findFirst().get();
        Activity detail = launch(FullVideoDetailActivity.class,
                new Intent(app, FullVideoDetailActivity.class).putExtra("VIDEO_STATUS", video));
        click(detail.findViewById(R.id.ll_subcategories), "Devotional");
        screen = launch(BySubcategoryActivity.class, started(BySubcategoryActivity.class));
        assertEquals("Devotional", screen.getTitle().toString());
        assertFeed(screen, v -> has(v, "subcategory_ids", "5"));
    }

    @Test
    public void popularButtonOpensMostViewedFirst() {
        DashboardActivity dashboard = launch(DashboardActivity.class, new Intent());
        dashboard.findViewById(R.id.iv_popular).performClick();
        HomeFragment home = feed(launch(PopularActivity.class, started(PopularActivity.class)));
        // Type 0 is compared with the normal list and type 1 with the full list. Each must show
        // the 20 highest like_count values of its type, highest first. Only counts are compared,
        // so videos with equal counts may appear in any order among themselves.
        for (int type = 0; type < 2; type++) {
            List<Integer> likes = serverVideos(type, v -> true).stream().map(v -> v.get("like_count").getAsInt())
                    .sorted(Comparator.reverseOrder()).limit(20).collect(Collectors.toList());
            List<VideoItem> shown = videos(type == 0 ? home.normalAdapter.items : home.fullAdapter.items);
            assertEquals(likes, shown.stream().map(v -> v.likeCount).collect(Collectors.toList()));
        }
    }

    @Test
    public void specialInHomeFeedOpensItsKeywordsFeed() {
        DashboardActivity dashboard = launch(DashboardActivity.class, new Intent());
        View list = dashboard.findViewById(R.id.recyclerview_normal);
        // The special comes with the feed's answer, so the test waits for its text before tapping.
        waitUntil(() -> find(list, "Diwali Special") != null);
        click(list, "Diwali Special");
        Intent intent = started(SpecialActivity.class);
        // The special's content field holds the keyword its feed is filtered by.
        assertEquals("diwali", ((SpecialItem) intent.getSerializableExtra("SEASON_SPECIAL")).content);
        Activity screen = launch(SpecialActivity.class, intent);
        assertEquals("Diwali Special", screen.getTitle().toString());
        assertFeed(screen, v -> has(v, "video_keywords", "diwali"));
    }

    /** Both feeds of the screen's HomeFragment are the server's videos passing the filter. */
    private HomeFragment assertFeed(Activity screen, Predicate<JsonObject> filter) {
        HomeFragment home = feed(screen);
        for (int type = 0; type < 2; type++) {
            // Ids are compared as ordered lists, so the shown videos must be exactly the matching
            // server videos in ascending id order.
            assertEquals(serverVideos(type, filter).stream().map(v -> v.get("video_id").getAsInt()).collect(Collectors.toList()),
                    videos(type == 0 ? home.normalAdapter.items : home.fullAdapter.items).stream().map(v -> v.id)
                            .collect(Collectors.toList()));
        }
        return home;
    }

    private Intent started(Class<?> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static HomeFragment feed(Activity screen) {
        // The feed fragment is looked up by its HOME_FRAGMENT tag on the platform fragment
        // manager.
        HomeFragment home = (HomeFragment) screen.getFragmentManager().findFragmentByTag("HOME_FRAGMENT");
        // Waits only until each adapter has at least one item, so callers see the first answer.
        waitUntil(() -> home.normalAdapter.items.size() > 0 && home.fullAdapter.items.size() > 0);
        return home;
    }

    private List<JsonObject> serverVideos(int type, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        // Walks server ids from 1 up to the first missing one, so a gap hides every video after
        // it.
        for (int id = 1; server.video(id) != null; id++) {
            JsonObject v = server.video(id);
            if (v.get("type").getAsInt() == type && filter.test(v)) {
                found.add(v);
            }
        }
        return found;
    }

    private static List<VideoItem> videos(List<Object> items) {
        // Keeps only VideoItem rows, in their order, dropping any other row the feed mixes in.
        return items.stream().filter(o -> o instanceof VideoItem).map(o -> (VideoItem) o).collect(Collectors.toList());
    }

    private static boolean has(JsonObject video, String field, String value) {
        // Splits the comma-separated field and needs an exact element: for "2,5", "5" matches but
        // "25" would not.
        return Arrays.asList(video.get(field).getAsString().split(",")).contains(value);
    }

    private static SubCategory subcategory(int id, String name) {
        SubCategory sc = new SubCategory();
        sc.setId(id);
        sc.setName(name);
        return sc;
    }

    /** Taps the view showing the text (or its nearest clickable parent), as a user does. */
    private static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        // Climbs from the matched text to the first ancestor with a click listener, or taps the
        // text view itself if it has one. The text must therefore sit under a clickable view.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // Depth-first: returns the first TextView whose whole text equals the string, hidden views
        // included.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
