// Replacement for AppUpdater: F() (start) shows a dialog offering the app's store page, once per launch;
// there is no update check. D is setUpdateFrom, C setDisplay. Here E sets whether the dialog can be
// cancelled, B whether the "later" button shows, z its text, A a "never" button's text (none when null);
// in the library, E is showAppUpdated, B setCancelable, z setButtonDismiss, A setButtonDoNotShowAgain.
package com.github.javiersantos.appupdater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;

public class AppUpdater {

    private static Context shownFor;

    private final Context context;
    private UpdateFrom store;
    private Display type;
    private boolean cancelable = true;
    private boolean showLater = true;
    private String laterText;
    private String neverText;

    public AppUpdater(Context context) {
        this.context = context;
    }

    public void D(UpdateFrom store) {
        this.store = store;
    }

    public void C(Display type) {
        this.type = type;
    }

    public void E(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void B(boolean showLater) {
        this.showLater = showLater;
    }

    public void z(String laterText) {
        this.laterText = laterText;
    }

    public void A(String neverText) {
        this.neverText = neverText;
    }

    public void F() {
        if (shownFor == context.getApplicationContext()) {
            return;
        }
        shownFor = context.getApplicationContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setCancelable(cancelable)
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                });
        if (showLater) {
            builder.setNegativeButton(laterText != null ? laterText : "Later", null);
        }
        if (neverText != null) {
            builder.setNeutralButton(neverText, null);
        }
        builder.show();
    }
}
