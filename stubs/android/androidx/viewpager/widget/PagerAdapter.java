/*
 * Stand-in for androidx.viewpager.widget.PagerAdapter (androidx is not served here): the members
 * this project's pagers call. It hands a data change on to the ViewPager that shows it.
 */
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    ViewPager observer;

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    /**
     * Only the bound pager hears this; androidx also notifies registered observers.
     */
    public void notifyDataSetChanged() {
        if (observer != null) {
            observer.dataSetChanged();
        }
    }
}
