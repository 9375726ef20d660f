/*
 * Full-size empty-state view: an image above a centered hint in Theme.MAIN, with the whole area
 * made clickable through setOnRefreshListener.
 */
package com.mivirix.distribution.main;

import android.content.Context;
import android.support.tool.Color;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.TextView;
import android.view.Gravity;
import android.view.View;

import com.project.library.base.Theme;
import com.mivirix.distribution.R;

public class LayoutTask  extends LinearLayout {
    public LayoutTask(Context context) {
        super(context);
        vertical().back(Color.BACK);
        setGravity(Gravity.CENTER_HORIZONTAL);
        pos(new PosLi(Pos.MATCH, Pos.MATCH));
        // The image carries R.id.img_none, so code holding this layout can look it up by that id.
        add(new ImageView(context).id(R.id.img_none).res(R.mipmap.img_no_order), new PosLi().toCenter().top(dp(10)));
        add(new TextView(context).color(Theme.MAIN).txt("暂时还没有订单哦，您可以点击刷新~").gravity(Gravity.CENTER_HORIZONTAL), new PosLi(Pos.MATCH, Pos.CONTENT).top(dp(10)));
    }
    /**
     * Same layout as the first constructor, with the caller's text in place of the default refresh
     * hint.
     */
    public LayoutTask(Context context, String title) {
        super(context);
        vertical().back(Color.BACK);
        setGravity(Gravity.CENTER_HORIZONTAL);
        pos(new PosLi(Pos.MATCH, Pos.MATCH));
        add(new ImageView(context).id(R.id.img_none).res(R.mipmap.img_no_order), new PosLi().toCenter().top(dp(10)));
        add(new TextView(context).color(Theme.MAIN).txt(title).gravity(Gravity.CENTER_HORIZONTAL), new PosLi(Pos.MATCH, Pos.CONTENT).top(dp(10)));
    }

    /**
     * Sets the listener on the whole layout, so a tap anywhere on the empty state, including the
     * image or the text, triggers it. Returns this for chaining.
     */
    public LayoutTask setOnRefreshListener(View.OnClickListener listener) {
        setOnClickListener(listener);
        return this;
    }
}
