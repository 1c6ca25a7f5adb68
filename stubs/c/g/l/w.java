// Stand-in for androidx ViewPropertyAnimatorCompat (c.g.l.w): hands on to the framework ViewPropertyAnimator.
package c.g.l;

import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

public class w {

    private final ViewPropertyAnimator animator;

    w(ViewPropertyAnimator animator) {
        this.animator = animator;
    }

    // rotation
    public w d(float degrees) {
        animator.rotation(degrees);
        return this;
    }

    // withLayer
    public w m() {
        animator.withLayer();
        return this;
    }

    // setDuration
    public w e(long duration) {
        animator.setDuration(duration);
        return this;
    }

    // setInterpolator
    public w f(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
        return this;
    }

    // start
    public void k() {
        animator.start();
    }
}
