// Replacement for net.cachapa ExpandableLayout: collapse hides, expand shows, isExpanded tells whether shown.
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

    /**
     * Hides at once, whereas the library's version animates the height.
     */
    public void collapse() {
        setVisibility(GONE);
    }

    public void expand() {
        setVisibility(VISIBLE);
    }

    public boolean isExpanded() {
        return getVisibility() == VISIBLE;
    }
}
