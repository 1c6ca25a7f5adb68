/*
 * Base class for Robolectric tests. Before each test it starts a ClipServer on a fixed loopback
 * port, takes the application and sets a fixed ANDROID_ID; after each test it stops the server.
 * Subclasses launch activities through a check on the intent, take the next started activity and
 * pump the main looper until asynchronous answers arrive. They also simulate finger drags and read
 * a screen's visible text top to bottom.
 */
package com.jalsavan.clipvids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ClipServer;

/** Base of the app's tests: the server in stubs/server on loopback, the device id, and waiting helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ClipServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // Each test gets a fresh server on the same port 8089, which stopServer releases after the
        // test.
        server = ClipServer.start(8089);
        app = RuntimeEnvironment.getApplication();
        // A fixed device id keeps anything the app derives from it the same in every run.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        assertNotNull("no intent to start " + type.getSimpleName(), intent);
        // An intent without a component passes this check. One with a component must name exactly
        // this class, so a test launches only the screen the app asked for.
        assertEquals(type.getName(), intent.getComponent() == null ? type.getName() : intent.getComponent().getClassName());
        // setup() drives create, start, post-create, resume and visible, so the returned activity
        // is on screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected Intent nextStarted() {
        // Idling first runs work the click posted, so its activity start is recorded. Returns null
        // when nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds (network answers are posted to it). */
    protected static void waitUntil(BooleanSupplier condition) {
        // Fails after 15 seconds of wall-clock time. The 20ms sleep gives server threads time to
        // deliver before the next idle.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Down, ten moves, up: a finger's drag. */
    protected static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        // Ten even steps 10ms apart, with the up at 110ms. From y 300 to 10 each step moves 29:
        // 271, 242, and so on down to 10.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** Visible texts of a view tree, one per line, as a user reads the screen. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE hides its whole subtree, as on screen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView) {
            CharSequence text = ((android.widget.TextView) view).getText();
            // Empty texts add no line, so an empty TextView leaves no blank line.
            if (text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
