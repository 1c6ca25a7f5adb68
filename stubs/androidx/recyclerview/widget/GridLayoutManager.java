// Stand-in for androidx GridLayoutManager: span count and span lookup for the rows, counts from the laid-out items.
package androidx.recyclerview.widget;

import android.content.Context;

/**
 * getChildCount counts the bound item views that overlap the viewport, while the library counts
 * its attached child views.
 */
public class GridLayoutManager extends RecyclerView.LayoutManager {

    private final int spanCount;
    private SpanSizeLookup spanSizeLookup;

    public GridLayoutManager(Context context, int spanCount) {
        this.spanCount = spanCount;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
        if (recyclerView != null) {
            recyclerView.bindAll();
        }
    }

    public int getSpanCount() {
        return spanCount;
    }

    // number of item views on screen
    public int getChildCount() {
        int count = 0;
        for (int i = 0; i < recyclerView.itemViews.size(); i++) {
            if (recyclerView.isOnScreen(recyclerView.itemViews.get(i))) {
                count++;
            }
        }
        return count;
    }

    public int getItemCount() {
        return recyclerView.adapter.getItemCount();
    }

    // first position on screen, -1 when none
    public int findFirstVisibleItemPosition() {
        for (int i = 0; i < recyclerView.itemViews.size(); i++) {
            if (recyclerView.isOnScreen(recyclerView.itemViews.get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    int spanCount() {
        return spanCount;
    }

    @Override
    int spanSize(int position) {
        return spanSizeLookup == null ? 1 : spanSizeLookup.getSpanSize(position);
    }

    public abstract static class SpanSizeLookup {

        public abstract int getSpanSize(int position);
    }
}
