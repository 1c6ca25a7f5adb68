/*
 * Tests the dashboard's drawer and feedback mail, and its double-back exit. They also cover the
 * settings notification switch, the click counter kept under the CLICK_COUNT preference, and the
 * rate dialog shown on resume of the dashboard and the status saver. Each test launches a fresh
 * activity through AppTest.launch, taps views and runs the main looper. It then reads the started
 * intent, the toasts, the dialogs or the stored preferences.
 */
package com.jalsavan.clipvids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.Toolbar;

import com.jalsavan.clipvids.activity.DashboardActivity;
import com.jalsavan.clipvids.activity.SettingsActivity;
import com.jalsavan.clipvids.activity.statussaver.StatusSaverActivity;
import com.jalsavan.clipvids.util.PrefsUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Drawer, settings, the interstitial's click counter and the rate prompt (jobs 16, 17, 19, 20). */
public class DashboardTest extends AppTest {

    private DashboardActivity dashboard() {
        // An explicit intent naming the dashboard, which launch's component check accepts.
        return launch(DashboardActivity.class, new Intent(app, DashboardActivity.class));
    }

    /** A tap, then the main looper runs what it queued (as before a user's next tap). */
    private static void click(DashboardActivity dashboard, int id) {
        dashboard.findViewById(id).performClick();
        // Idling runs whatever the tap posted before the next assertion reads state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The toolbar's navigation button, as the drawer toggle set it up. */
    private static View navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // The navigation button is the ImageButton whose drawable is the navigation icon
            // itself, compared by identity.
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                return child;
            }
        }
        throw new AssertionError("no navigation button");
    }

    @Test
    public void drawerOpensAndClosesFromToolbarAndFeedbackOpensMailChooser() {
        DashboardActivity dashboard = dashboard();
        // The drawer panel is taken as the parent of the home entry, so its isShown tells whether
        // the drawer is open.
        View drawer = (View) dashboard.findViewById(R.id.ll_home).getParent();
        View nav = navigationButton(dashboard.findViewById(R.id.toolbar));
        assertFalse(drawer.isShown());
        nav.performClick();
        assertTrue(drawer.isShown());
        nav.performClick();
        assertFalse(drawer.isShown());

        // Opens the drawer again so the feedback entry can be tapped; the final assertion shows
        // that tapping it closes the drawer.
        nav.performClick();
        click(dashboard, R.id.ll_feedback);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the mail intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals(dashboard.getString(R.string.app_name_feedback), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertFalse(drawer.isShown());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        DashboardActivity dashboard = dashboard();
        dashboard.onBackPressed();
        assertEquals(dashboard.getString(R.string.press_back_again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(dashboard.isFinishing());

        // After 2.1 seconds the two-second window has lapsed, so this press counts as a new first
        // press and only shows a second toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        dashboard.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(dashboard.isFinishing());

        // Comes within two seconds of the previous press, so the activity finishes.
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void settingsSwitchShowsAndChangesNotificationSubscription() {
        click(dashboard(), R.id.ll_settings);
        Intent intent = nextStarted();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        Switch notifications = launch(SettingsActivity.class, intent).findViewById(R.id.switch_notification);
        // With no stored preference the switch starts checked.
        assertTrue(notifications.isChecked());
        notifications.performClick();
        assertFalse(PrefsUtils.isNotificationSubscribed(app));

        // Relaunching with the same intent shows the stored value, so the earlier tap was saved.
        notifications = launch(SettingsActivity.class, intent).findViewById(R.id.switch_notification);
        assertFalse(notifications.isChecked());
        notifications.performClick();
        assertTrue(PrefsUtils.isNotificationSubscribed(app));
    }

    @Test
    public void interstitialIsOfferedOnEveryEighthCountedClick() {
        DashboardActivity dashboard = dashboard();
        // the dashboard's own home click at start counts as the first
        assertEquals(1, PrefsUtils.getInt2(app, "CLICK_COUNT"));
        // Six taps alternating favorites and home take the count from 1 to 7.
        for (int i = 2; i <= 7; i++) {
            click(dashboard, i % 2 == 0 ? R.id.ll_favorites : R.id.ll_home);
        }
        assertEquals(7, PrefsUtils.getInt2(app, "CLICK_COUNT"));
        // The eighth counted tap resets the count to 0, the point at which the interstitial is
        // offered.
        click(dashboard, R.id.ll_downloaded);
        assertEquals(0, PrefsUtils.getInt2(app, "CLICK_COUNT"));
        // Counting restarts after the reset: the next tap gives 1.
        click(dashboard, R.id.ll_home);
        assertEquals(1, PrefsUtils.getInt2(app, "CLICK_COUNT"));
    }

    @Test
    public void ratePromptOnDashboardResumeOpensStorePage() {
        dashboard();
        // The dialog is expected as soon as the dashboard resumes, with no user action.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Rate now", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The positive button opens the store's details page for the app's package id through the
        // market scheme.
        assertEquals("market://details?id=com.jalsavan.clipvids", store.getDataString());
    }

    @Test
    public void ratePromptOnStatusSaverResume() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch(StatusSaverActivity.class, new Intent(app, StatusSaverActivity.class));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Rate now", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
