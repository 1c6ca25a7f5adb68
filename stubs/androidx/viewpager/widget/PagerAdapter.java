// Stand-in for androidx PagerAdapter: the pages a ViewPager shows.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    ViewPager viewPager;

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * Unlike androidx, kept pages are not re-checked via getItemPosition.
     */
    public void notifyDataSetChanged() {
        if (viewPager != null) {
            viewPager.populate();
        }
    }
}
