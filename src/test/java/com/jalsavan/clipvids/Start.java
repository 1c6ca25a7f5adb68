/*
 * Starts the app as a user would and records what it shows rather than asserting much. It launches
 * the splash from a launcher intent, follows it to the dashboard, and waits until both home lists
 * have items. It then prints the window's texts and draws the decor view into a PNG. Native
 * graphics mode is what lets draw produce real pixels.
 */
package com.jalsavan.clipvids;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jalsavan.clipvids.activity.DashboardActivity;
import com.jalsavan.clipvids.activity.SplashActivity;

import app.home.ui.HomeFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the app from its launcher activity against the server, waits
 * for the feed, prints what the dashboard shows and writes target/dashboard.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        DashboardActivity dashboard = launch(DashboardActivity.class, nextStarted());
        HomeFragment home = (HomeFragment) dashboard.getFragmentManager().findFragmentByTag("HOME_FRAGMENT");
        waitUntil(() -> home.normalAdapter.items.size() > 0 && home.fullAdapter.items.size() > 0);
        // A fixed pause after the lists fill, then one more waitUntil, so the drawing reflects
        // work queued after the data arrived.
        Thread.sleep(1500);
        waitUntil(() -> true);
        View screen = dashboard.getWindow().getDecorView();
        System.out.println("=== " + dashboard.getTitle() + " ===");
        System.out.println(texts(screen));
        // The bitmap takes the size of the laid-out decor view; createBitmap rejects a zero width
        // or height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream does not create a
        // missing target folder.
        File png = new File("target/dashboard.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
