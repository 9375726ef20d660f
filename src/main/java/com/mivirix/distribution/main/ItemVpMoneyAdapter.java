/*
 * Pager adapter with three pages. Each page is a new empty LinearLayout with a red background,
 * added to the container when instantiated and removed when destroyed. The layout itself serves as
 * the page key, matched by identity in isViewFromObject.
 */
package com.mivirix.distribution.main;

import android.content.Context;
import android.support.tool.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

public class ItemVpMoneyAdapter extends PagerAdapter {
    private Context context;

    public ItemVpMoneyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout ll = new LinearLayout(context);
        ll.setBackgroundColor(Color.RED);
        container.addView(ll);
        return ll;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
