/*
 * A placeholder that centres a fixed 120 by 110 dp error image in a relative layout and holds no
 * other state.
 */
package com.project.library.view;

import android.content.Context;
import android.support.ui.ImageView;
import android.support.ui.Pos;
import android.support.ui.RelativeLayout;

import com.project.library.R;

public class ErrorView extends RelativeLayout {

    public ErrorView(Context context) {
        super(context);
        add(new ImageView(context).res(R.mipmap.img_error), new Pos(dp(120), dp(110)).toCenter());
    }

}
