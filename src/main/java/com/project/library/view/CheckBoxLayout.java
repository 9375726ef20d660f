/*
 * A row pairing a 40 dp check icon with content supplied by the caller. Tapping the ripple-backed
 * row flips the selected state, then passes the row to the optional callback so it can read the
 * new select value.
 */
package com.project.library.view;

import android.content.Context;
import android.support.attach.Call;
import android.support.tool.Color;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.StyleRipple;
import android.view.View;

import com.project.library.R;

public class CheckBoxLayout extends LinearLayout {

    public ImageView icon;
    public boolean select;
    public View content;

    public CheckBoxLayout(Context context, View content, Call<CheckBoxLayout> call) {
        super(context);
        this.content = content;
        add(icon = new ImageView(context)
                        .padding(dp(12)),
                new PosLi(dp(40), dp(40)).toVcenter());
        add(content, new PosLi(Pos.MATCH, Pos.CONTENT));
        back(new StyleRipple(Color.PRESS)).onClick(v -> {
            select(!select);
            if (call != null) {
                call.run(this);
            }
        });
        // Sets the first unchecked image, since the icon is created without one.
        select(false);
    }

    /**
     * Stores the state and swaps the icon in one step, so the field and the image always agree; it
     * returns this for chaining.
     */
    @Override
    public CheckBoxLayout select(boolean select) {
        this.select = select;
        icon.res(select ? R.mipmap.icon_check_select : R.mipmap.icon_check_none);
        return this;
    }

}
