// Stand-in for androidx ViewPropertyAnimatorCompat: hands on to the framework ViewPropertyAnimator.
// The app calls it under shortened names: d = rotation, m = withLayer, e = setDuration,
// f = setInterpolator, k = start.
package androidx.core.view;

import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

public class ViewPropertyAnimatorCompat {

    private final ViewPropertyAnimator animator;

    ViewPropertyAnimatorCompat(ViewPropertyAnimator animator) {
        this.animator = animator;
    }

    public ViewPropertyAnimatorCompat d(float degrees) {
        animator.rotation(degrees);
        return this;
    }

    public ViewPropertyAnimatorCompat m() {
        animator.withLayer();
        return this;
    }

    public ViewPropertyAnimatorCompat e(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public ViewPropertyAnimatorCompat f(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
        return this;
    }

    public void k() {
        animator.start();
    }
}
