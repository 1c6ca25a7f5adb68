/*
 * Shows modal alert dialogs with up to three buttons and reports which one was pressed. Every
 * button dismisses the dialog and passes its own label text to the callback, so callers identify
 * the choice by comparing that string with the label they supplied.
 */
package com.jalsavan.clipvids.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;

import androidx.appcompat.app.AlertDialog;

import com.jalsavan.clipvids.R;

public class DialogUtils {

    public DialogUtils(Context context) {

    }

    /**
     * A single-button notice whose callback ignores the answer, so nothing follows the dismissal.
     */
    public static void showMessage(Context context, String title, String message) {
        DialogUtils.showDialog(context, title, message, context.getString(R.string.ok), null, null, new DialogCallback() {
            @Override
            public void onResult(String answer) {
            }
        });
    }

    /**
     * The positive button is always added; negative and neutral buttons appear only when their
     * labels are non-null. The callback must be non-null because every button calls it.
     */
    public static void showDialog(Context c, String title, String message, String positive, String negative, String neutral, DialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        // The message is parsed as HTML, so tags such as <b> render as formatting rather than as
        // text.
        builder.setMessage(Html.fromHtml(message));

        builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                callback.onResult(positive);
            }
        });

        if (negative != null) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    callback.onResult(negative);
                }
            });
        }

        if (neutral != null) {
            builder.setNeutralButton(neutral, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    callback.onResult(neutral);
                }
            });
        }

        // Back presses and outside touches cannot close it, so only a button dismisses it.
        builder.setCancelable(false);
        // Create the alert dialog using alert dialog builder
        builder.show();
    }

    public interface DialogCallback {
        void onResult(String answer);
    }

}
