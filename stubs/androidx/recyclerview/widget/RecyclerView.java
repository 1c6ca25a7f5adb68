// Stand-in for androidx RecyclerView: a vertical ScrollView binding every item into a child view, in span rows.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Every item is created and bound up front and no view is recycled, unlike the library, which
 * binds only the items around the viewport.
 */
public class RecyclerView extends ScrollView {

    final List<View> itemViews = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final LinearLayout rows;
    private LayoutManager layoutManager;
    Adapter adapter;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.recyclerView = this;
        bindAll();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        bindAll();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    // Every scroll ends here: a finger's drag or fling, scrollTo and scrollBy.
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener listener : scrollListeners) {
            listener.onScrolled(this, l - oldl, t - oldt);
        }
    }

    /**
     * Creates and binds a view for every item and puts it in a row: a row takes items left to right
     * until the next one's span no longer fits in the span count.
     */
    @SuppressWarnings("unchecked")
    void bindAll() {
        // Each call, from setAdapter, setLayoutManager, setSpanSizeLookup or notifyDataSetChanged,
        // drops all views and creates a new ViewHolder for every position, while the library
        // reuses holders.
        rows.removeAllViews();
        itemViews.clear();
        if (adapter == null || layoutManager == null) {
            return;
        }
        int spanCount = layoutManager.spanCount();
        LinearLayout row = null;
        int usedSpans = 0;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
            int span = layoutManager.spanSize(position);
            if (row == null || usedSpans + span > spanCount) {
                row = new LinearLayout(getContext());
                row.setWeightSum(spanCount);
                rows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                usedSpans = 0;
            }
            LinearLayout.LayoutParams params = holder.itemView.getLayoutParams() instanceof MarginLayoutParams margins
                    ? new LinearLayout.LayoutParams(margins)
                    : new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.width = 0;
            params.weight = span;
            row.addView(holder.itemView, params);
            itemViews.add(holder.itemView);
            usedSpans += span;
        }
    }

    /**
     * Whether the item view, as last laid out, lies at least partly inside the scrolled viewport.
     */
    boolean isOnScreen(View itemView) {
        int top = rows.getTop() + ((View) itemView.getParent()).getTop() + itemView.getTop();
        return top + itemView.getHeight() > getScrollY() && top < getScrollY() + getHeight();
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * This rebuilds every view at once, while the library marks items changed and rebinds them
         * on its next layout pass.
         */
        public void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.bindAll();
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class OnScrollListener {

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class LayoutManager {

        RecyclerView recyclerView;

        int spanCount() {
            return 1;
        }

        int spanSize(int position) {
            return 1;
        }
    }
}
