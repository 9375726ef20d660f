/*
 * Pages through three welcome images. For each position it inflates item_vp_welcome, loads that
 * position's image into it with Glide and adds the view to the pager. The returned view is the
 * page key: isViewFromObject matches it by identity and destroyItem removes it. A listener set
 * through the chained setter goes only on the last page's text view.
 */
package com.mivirix.distribution.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.mivirix.distribution.R;

public class ItemVpWelcomeAdapter extends PagerAdapter {

    private final int[] mEntities = {
            R.mipmap.welcome01,
            R.mipmap.welcome02,
            R.mipmap.welcome03
    };

    private View.OnClickListener mOnClickListener;
    /**
     * Only pages instantiated after this call get the listener, because initView reads the field
     * at the moment a page is built.
     */
    public ItemVpWelcomeAdapter setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }

    @Override
    public int getCount() {
        return mEntities.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_vp_welcome, container, false);
        initView(view, container, position, mEntities[position]);
        container.addView(view);

        return view;
    }

    public void initView(View itemView, ViewGroup container, int position, int image) {
        TextView tv = itemView.findViewById(R.id.tv);
        ImageView imgv = itemView.findViewById(R.id.imgv);
        Glide.with(container.getContext()).load(image).into(imgv);

        // With three images only position 2 gets the listener, and only when one has been set.
        if (position == (mEntities.length - 1) && mOnClickListener != null) {
            tv.setOnClickListener(mOnClickListener);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
