// Replacement for net.cachapa ExpandableLayout: c (collapse) hides, e (expand) shows, g (isExpanded) tells whether shown.
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void c() {
        setVisibility(GONE);
    }

    public void e() {
        setVisibility(VISIBLE);
    }

    public boolean g() {
        return getVisibility() == VISIBLE;
    }
}
