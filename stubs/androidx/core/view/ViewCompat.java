// Stand-in for androidx ViewCompat: animate(view) hands on to the framework View.animate().
package androidx.core.view;

import android.view.View;

public class ViewCompat {

    public static ViewPropertyAnimatorCompat animate(View view) {
        return new ViewPropertyAnimatorCompat(view.animate());
    }
}
