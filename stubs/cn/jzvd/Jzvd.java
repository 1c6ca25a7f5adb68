// Stand-in for the Jzvd player base view (no playback engine): the shared statics the screens set
// (FULLSCREEN_ORIENTATION, NORMAL_ORIENTATION, a0_2), the start button, backPress() (never consumed:
// there is no fullscreen) and releaseAllVideos() (stops the started player).
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class Jzvd extends FrameLayout {

    public static int FULLSCREEN_ORIENTATION;
    public static int NORMAL_ORIENTATION;
    public static boolean a0_2;

    static Jzvd current;

    public boolean playing;

    public ImageView startButton;

    public Jzvd(Context context) {
        super(context);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static boolean backPress() {
        return false;
    }

    public static void releaseAllVideos() {
        if (current != null) {
            current.playing = false;
            current = null;
        }
    }
}
