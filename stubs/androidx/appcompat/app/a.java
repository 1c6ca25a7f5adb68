// Stand-in for androidx ActionBar (a): hands the display options on to the framework action bar.
package androidx.appcompat.app;

import android.app.ActionBar;

public class a {

    private final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    public void s(boolean showTitle) {
        bar.setDisplayShowTitleEnabled(showTitle);
    }

    public void r(boolean homeAsUp) {
        bar.setDisplayHomeAsUpEnabled(homeAsUp);
    }
}
