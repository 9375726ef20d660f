/*
 * A tab-style item built as a vertical layout. Its upper RelativeLayout takes the remaining height
 * and centres the title, and a 2dp bar under it uses a selector background. The two-argument
 * constructor uses the Theme.FONT colours, and the three-argument constructor recolours the text
 * and the bar. setNums appends a count to the title, and news adds a small dot beside the title.
 */
package com.mivirix.distribution.main;

import android.content.Context;
import android.support.ui.LinearLayout;
import android.support.ui.Panel;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.RelativeLayout;
import android.support.ui.Selector;
import android.support.ui.Style;
import android.support.ui.TextView;

import com.project.library.base.Theme;
import com.mivirix.distribution.R;

public class ItemTask extends LinearLayout {
    public RelativeLayout layout;
    TextView textView;
    String txt;
    Panel line;

    public void setNums(int nums) {
        if (nums != 0) {
            // Example: name "ABC" with 5 gives "ABC(5)", and characters 3 to 6, i.e. "(5)", are
            // drawn at 0.9 size.
            String txt = this.txt + "(" + nums + ")";
            textView.txt(txt).spanSize(0.9f, 3, txt.length());
        } else {
            // A zero count restores the plain stored name, dropping any earlier count.
            textView.txt(this.txt);
        }
    }

    public ItemTask(Context context, String name) {
        super(context);
        this.txt = name;
        vertical();
        add(layout = new RelativeLayout(context), new PosLi(Pos.MATCH, Pos.MATCH, 1));
        add(line = new Panel(context).back(new Selector(0, Theme.FONT, dp(2))),
            new PosLi(dp(30), dp(2)).bottom(dp(3)).toHcenter());
        // The id R.id.item_name is the anchor that news places its dot against.
        layout.add(textView = new TextView(context).txt(name).size(sp(16)).id(R.id.item_name).color(Theme.FONTS, Theme.FONT),
            new Pos().toCenter());
    }

    public ItemTask(Context context, String name, int color) {
        this(context, name);
        textView.color(color, Theme.MAIN);
        line.back(new Selector(0, Theme.MAIN, dp(2)));
    }

    public ItemTask news() {
        // The dot is 6dp square, right of the title and 9dp from the top, filled with Theme.FONT.
        layout.add(new TextView(context).toCenter().color(Theme.MAIN).size(sp(8)).back(new Style(Theme.FONT).radius(dp(5))),
            new Pos(dp(6), dp(6)).rightOf(R.id.item_name).top(dp(9)));
        return this;
    }
}
