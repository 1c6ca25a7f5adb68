// Stand-in for androidx ActionBarDrawerToggle: the toolbar navigation button opens and closes the drawer.
package androidx.appcompat.app;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The open and close string resources and the drawer callbacks are ignored here, while the library
 * toggle uses them for the button's accessibility description and its animated arrow icon.
 */
public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    private final Toolbar toolbar;
    private boolean indicatorEnabled = true;
    private View.OnClickListener navigationListener;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        this.toolbar = toolbar;
        toolbar.setNavigationOnClickListener(view -> {
            if (indicatorEnabled) {
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
            } else if (navigationListener != null) {
                navigationListener.onClick(view);
            }
        });
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    public void setDrawerIndicatorEnabled(boolean enabled) {
        indicatorEnabled = enabled;
    }

    public void setHomeAsUpIndicator(int resId) {
        toolbar.setNavigationIcon(resId);
    }

    public void setToolbarNavigationClickListener(View.OnClickListener listener) {
        navigationListener = listener;
    }

    // Sync of the drawer indicator: there is no animated indicator here, the icon from setHomeAsUpIndicator() stays.
    public void syncState() {
    }
}
