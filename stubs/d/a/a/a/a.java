// Replacement for the rate prompt library: F() shows a dialog offering the app's store page, once per launch.
// E: cancelable, B: show the "later" button, z: its text, A: a "never" button's text (none when null).
package d.a.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import d.a.a.a.m.b;
import d.a.a.a.m.d_2;

public class a {

    private static Context shownFor;

    private final Context context;
    private d_2 store;
    private b type;
    private boolean cancelable = true;
    private boolean showLater = true;
    private String laterText;
    private String neverText;

    public a(Context context) {
        this.context = context;
    }

    public void D(d_2 store) {
        this.store = store;
    }

    public void C(b type) {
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
