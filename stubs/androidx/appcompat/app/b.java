// Stand-in for androidx ActionBarDrawerToggle (b): the toolbar navigation button opens and closes the drawer.
package androidx.appcompat.app;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public class b implements DrawerLayout.DrawerListener {

    private final Toolbar toolbar;
    private boolean indicatorEnabled = true;
    private View.OnClickListener navigationListener;

    public b(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        this.toolbar = toolbar;
        toolbar.setNavigationOnClickListener(view -> {
            if (indicatorEnabled) {
                if (drawerLayout.F(Gravity.START)) {
                    drawerLayout.d(Gravity.START);
                } else {
                    drawerLayout.K(Gravity.START);
                }
            } else if (navigationListener != null) {
                navigationListener.onClick(view);
            }
        });
    }

    // drawer slid
    @Override
    public void b(View drawerView, float slideOffset) {
    }

    // drawer opened
    @Override
    public void c(View drawerView) {
    }

    // drawer closed
    @Override
    public void d(View drawerView) {
    }

    public void g(boolean enabled) {
        indicatorEnabled = enabled;
    }

    public void h(int resId) {
        toolbar.setNavigationIcon(resId);
    }

    public void k(View.OnClickListener listener) {
        navigationListener = listener;
    }

    // Sync of the drawer indicator: there is no animated indicator here, the icon from h() stays.
    public void l() {
    }
}
