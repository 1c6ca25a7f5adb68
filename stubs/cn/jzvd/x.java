// Stand-in for the Jzvd player base view (no playback engine): the shared statics the screens set,
// b() back press (never consumed: there is no fullscreen) and E() release all (stops the started player).
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class x extends FrameLayout {

    public static int V;
    public static int W;
    public static boolean a0_2;

    static x current;

    public boolean playing;

    public x(Context context) {
        super(context);
    }

    public x(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static boolean b() {
        return false;
    }

    public static void E() {
        if (current != null) {
            current.playing = false;
            current = null;
        }
    }
}
