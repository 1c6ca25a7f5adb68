/*
 * Zooms the whole view with a pinch. Every touch goes to a ScaleGestureDetector, whose listener
 * multiplies a running scale factor, clamps it and applies it as the view's own X and Y scale
 * around its pivot.
 */
package com.jalsavan.clipvids.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms between 1x and 4x with a pinch.
 */
public class TouchImageView extends ImageView {

    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies by the gesture's step factor, then clamps. At 3.5 a factor of 1.5
                // gives 5.25, held at 4. At 1.2 a factor of 0.5 gives 0.6, held at 1.
                scale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), 4f));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super.onTouchEvent is not called, so the view's own click and long-press handling never
        // sees these events.
        return scaleDetector.onTouchEvent(event);
    }
}
