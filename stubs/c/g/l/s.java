// Stand-in for androidx ViewCompat (c.g.l.s): c(view) = animate(view).
package c.g.l;

import android.view.View;

public class s {

    public static w c(View view) {
        return new w(view.animate());
    }
}
