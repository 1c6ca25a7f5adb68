// Stand-in for androidx ViewPropertyAnimatorCompat: hands on to the framework ViewPropertyAnimator.
package androidx.core.view;

import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

public class ViewPropertyAnimatorCompat {

    private final ViewPropertyAnimator animator;

    ViewPropertyAnimatorCompat(ViewPropertyAnimator animator) {
        this.animator = animator;
    }

    public ViewPropertyAnimatorCompat rotation(float degrees) {
        animator.rotation(degrees);
        return this;
    }

    public ViewPropertyAnimatorCompat withLayer() {
        animator.withLayer();
        return this;
    }

    public ViewPropertyAnimatorCompat setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public ViewPropertyAnimatorCompat setInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
        return this;
    }

    public void start() {
        animator.start();
    }

    // Short names the app's callers still use: d = rotation, m = withLayer, e = setDuration,
    // f = setInterpolator, k = start.
    public ViewPropertyAnimatorCompat d(float degrees) {
        return rotation(degrees);
    }

    public ViewPropertyAnimatorCompat m() {
        return withLayer();
    }

    public ViewPropertyAnimatorCompat e(long duration) {
        return setDuration(duration);
    }

    public ViewPropertyAnimatorCompat f(Interpolator interpolator) {
        return setInterpolator(interpolator);
    }

    public void k() {
        start();
    }
}
