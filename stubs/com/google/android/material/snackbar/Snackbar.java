// Stand-in for material Snackbar: a message bar with an optional action, added at the bottom of a suitable parent.
package com.google.android.material.snackbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class Snackbar {

    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final FrameLayout parent;
    private final int duration;
    private final LinearLayout view;
    private final Button actionView;

    private Snackbar(FrameLayout parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        Context context = parent.getContext();
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view = new LinearLayout(context);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(padding, padding, padding, padding);
        view.setBackgroundColor(0xFF323232);
        TextView messageView = new TextView(context);
        messageView.setText(text);
        messageView.setTextColor(Color.WHITE);
        view.addView(messageView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        actionView = new Button(context, null, android.R.attr.borderlessButtonStyle);
        actionView.setVisibility(View.GONE);
        view.addView(actionView);
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(findSuitableParent(view), text, duration);
    }

    // The nearest CoordinatorLayout, else the content frame, else the outermost FrameLayout on the way.
    private static FrameLayout findSuitableParent(View view) {
        FrameLayout fallback = null;
        while (view != null) {
            if (view instanceof CoordinatorLayout) {
                return (FrameLayout) view;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (FrameLayout) view;
                }
                fallback = (FrameLayout) view;
            }
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return fallback;
    }

    public Snackbar setAction(CharSequence text, View.OnClickListener listener) {
        actionView.setText(text);
        actionView.setVisibility(View.VISIBLE);
        actionView.setOnClickListener(v -> {
            listener.onClick(v);
            dismiss();
        });
        return this;
    }

    public Snackbar setActionTextColor(int color) {
        actionView.setTextColor(color);
        return this;
    }

    public View getView() {
        return view;
    }

    /**
     * Unlike material, nothing queues: a second bar is added on top of the first, with no slide
     * animation or swipe-to-dismiss.
     */
    public void show() {
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (duration != LENGTH_INDEFINITE) {
            // Any duration other than the two named ones gives 2750 ms here, so 5000 still shows
            // for 2750, whereas material takes it as milliseconds.
            view.postDelayed(this::dismiss, duration == LENGTH_SHORT ? 1500 : 2750);
        }
    }

    public void dismiss() {
        parent.removeView(view);
    }
}
