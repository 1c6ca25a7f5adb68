// Stand-in for material TabLayout: a text tab per page of the linked ViewPager; a tap selects the page.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Unlike material's TabLayout, a HorizontalScrollView with an indicator, this stub is a
 * non-scrolling row of equal-width TextViews, and selection shows only as alpha.
 */
public class TabLayout extends LinearLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null pager throws here, whereas material's version accepts null and unlinks the pager.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        viewPager.addOnAdapterChangeListener((pager, oldAdapter, newAdapter) -> addTabs(pager, newAdapter));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        if (viewPager.getAdapter() != null) {
            addTabs(viewPager, viewPager.getAdapter());
        }
    }

    private void addTabs(ViewPager viewPager, PagerAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            getChildAt(i).setAlpha(i == position ? 1f : 0.6f);
        }
    }
}
