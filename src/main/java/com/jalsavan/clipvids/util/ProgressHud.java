/*
 * A small modal dialog with a spinner and an optional message, shown while work runs. showProgress
 * builds, shows and returns it; setMessage later writes progress text into a separate view.
 */
package com.jalsavan.clipvids.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavan.clipvids.R;

public class ProgressHud extends Dialog {
    public ProgressHud(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The spinner animation starts here rather than at construction because an AnimationDrawable
     * cannot start before its view is attached to a window. This runs on each focus change.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
        AnimationDrawable spinner = (AnimationDrawable)imageView.getBackground();
        spinner.start();
    }

    public static ProgressHud showProgress(Context context, CharSequence message, boolean indeterminate, boolean cancelable) {
        ProgressHud dialog = new ProgressHud(context, R.style.ProgressHUD);
        dialog.setTitle("");
        dialog.setContentView(R.layout.progress_hud);
        // A null or empty message hides the message view instead of leaving a blank line.
        if (message == null || message.length() == 0) {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = (TextView) dialog.findViewById(R.id.message);
            txt.setText(message);
        }
        dialog.setCancelable(cancelable);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // A light dim: 0 would leave the background untouched and 1 would make it fully dark.
        lp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * Writes into the progress view, not the message view set by showProgress, and makes it
     * visible. Null or empty text leaves it unchanged.
     */
    public void setMessage(CharSequence message) {
        if (message != null && message.length() > 0) {
            TextView txt = (TextView) findViewById(R.id.progress);
            txt.setVisibility(View.VISIBLE);
            txt.setText(message);
            txt.invalidate();
        }
    }
}
