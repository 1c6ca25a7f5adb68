// Stand-in for androidx DrawerLayout: a FrameLayout whose layout_gravity start child is the drawer, hidden while closed.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer opens and closes at once by visibility, with no slide, scrim or edge swipe, unlike
 * the library.
 */
public class DrawerLayout extends FrameLayout {

    private final List<DrawerListener> listeners = new ArrayList<>();

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addDrawerListener(DrawerListener listener) {
        listeners.add(listener);
    }

    public boolean isDrawerOpen(int gravity) {
        return findDrawer(gravity).getVisibility() == VISIBLE;
    }

    public void openDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer.getVisibility() == VISIBLE) {
            return;
        }
        drawer.setVisibility(VISIBLE);
        for (DrawerListener listener : listeners) {
            listener.onDrawerSlide(drawer, 1f);
            listener.onDrawerOpened(drawer);
        }
    }

    public void closeDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer.getVisibility() != VISIBLE) {
            return;
        }
        drawer.setVisibility(INVISIBLE);
        for (DrawerListener listener : listeners) {
            listener.onDrawerSlide(drawer, 0f);
            listener.onDrawerClosed(drawer);
        }
    }

    /**
     * With no matching child this gives null, so isDrawerOpen throws NullPointerException where
     * the library returns false.
     */
    private View findDrawer(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            if (isDrawer(getChildAt(i), gravity)) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean isDrawer(View child, int gravity) {
        int childGravity = ((LayoutParams) child.getLayoutParams()).gravity;
        int direction = getLayoutDirection();
        return (Gravity.getAbsoluteGravity(childGravity, direction) & Gravity.HORIZONTAL_GRAVITY_MASK)
                == (Gravity.getAbsoluteGravity(gravity, direction) & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    // Drawers start closed.
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isDrawer(child, Gravity.START)) {
            child.setVisibility(INVISIBLE);
        }
    }

    public interface DrawerListener {

        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }
}
