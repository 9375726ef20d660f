/*
 * A toast pinned to the top centre whose card sits 100 dp below the top edge inside a faint
 * rounded frame. Callers add icon-and-text content with content(), and show() fades and slides the
 * card in.
 */
package com.project.library.view;

import android.content.Context;
import android.support.tool.Color;
import android.support.ui.Ani;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.RelativeLayout;
import android.support.ui.Style;
import android.support.ui.TextView;
import android.support.ui.Toast;
import android.view.Gravity;

public class TopToast extends Toast {

    public RelativeLayout root;
    public RelativeLayout back;
    public LinearLayout layout;

    public TopToast(Context context) {
        super(context);
        gravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        time(LENGTH_LONG);
        // This 100 dp top margin is the same distance that show() animates across.
        setContent(root = new RelativeLayout(context).add(back = new RelativeLayout(context), new Pos(Pos.MATCH, Pos.CONTENT).top(dp(100))));
        back.back(new Style(0x11000000).radius(dp(10))).padding(dp(5)).add(layout = new LinearLayout(context), new Pos(Pos.MATCH, Pos.CONTENT));
        layout.padding(dp(20)).back(new Style(0x99000000).radius(dp(10)));
    }

    /**
     * Each call adds another 30 dp icon and white message to the same card instead of replacing
     * the earlier ones.
     */
    public TopToast content(int icon, String msg) {
        layout.add(new ImageView(context).res(icon), new PosLi(dp(30), dp(30)).toVcenter().right(dp(10)));
        layout.add(new TextView(context).txt(msg).color(Color.WHITE), new PosLi(Pos.MATCH, Pos.CONTENT).toVcenter());
        return this;
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), so the 300 ms fade from alpha 0 to 1 and the move from minus
        // 100 dp to 0 start once the toast is shown.
        back.ani(new Ani().time(300).type(3).alpha(0, 1).move(0, 0, -dp(100), 0));
    }

}
