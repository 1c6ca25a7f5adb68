/*
 * Checks how the splash screen routes a launch. With no extra it starts the dashboard, which shows
 * the home fragment. With a video's JSON under "key_videoitem" it starts the detail screen
 * matching that video's type instead. Both routes also check that the splash finishes, and the
 * notified route checks that nothing else is started after the detail screen.
 */
package com.jalsavan.clipvids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalsavan.clipvids.activity.DashboardActivity;
import com.jalsavan.clipvids.activity.FullVideoDetailActivity;
import com.jalsavan.clipvids.activity.NormalVideoDetailActivity;
import com.jalsavan.clipvids.activity.SplashActivity;

import app.statussaver.model.VideoItem;

import org.junit.Test;

/** Job 1: the launcher opens the dashboard, or a notification's video in its detail screen. */
public class StartTest extends AppTest {

    @Test
    public void launcherOpensDashboardOrTheNotifiedVideo() {
        // A plain launcher intent with no video extra.
        SplashActivity splash = launch(SplashActivity.class, launcher());
        Intent started = nextStarted();
        assertEquals(DashboardActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        DashboardActivity dashboard = launch(DashboardActivity.class, started);
        assertNotNull(dashboard.getFragmentManager().findFragmentByTag("HOME_FRAGMENT"));

        // A notification carries the video as JSON, as the server sends it: type 0 (id 3), type 1 (id 50).
        assertOpensDetail(3, NormalVideoDetailActivity.class);
        assertOpensDetail(50, FullVideoDetailActivity.class);
    }

    private void assertOpensDetail(int videoId, Class<?> screen) {
        // The extra is the server's JSON for the video, passed as a string.
        SplashActivity splash = launch(SplashActivity.class,
                launcher().putExtra("key_videoitem", server.video(videoId).toString()));
        Intent started = nextStarted();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The detail screen receives a VideoItem under "VIDEO_STATUS", and its id and title must
        // match the server's JSON.
        VideoItem video = (VideoItem) started.getSerializableExtra("VIDEO_STATUS");
        assertEquals(videoId, video.id);
        assertEquals(server.video(videoId).get("video_title").getAsString(), video.title);
        assertTrue(splash.isFinishing());
        assertNull(nextStarted()); // the dashboard is not opened as well
    }

    private Intent launcher() {
        // The class name is set explicitly so the intent names SplashActivity directly.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashActivity.class.getName());
    }
}
