/*
 * Bottom tab bar with a page area filling the space above it. Each addPage call stacks a page in
 * layoutPage and appends a tab of equal weight to layoutItem. Selecting a tab unselects every tab,
 * raises its page to the top of the stack and reports that page to onPageShow. All pages stay
 * attached, and no tab is selected until select or a tap happens.
 */
package android.support.custom;

import android.content.Context;
import android.support.attach.Call;
import android.support.tool.ArrayList;
import android.support.tool.Color;
import android.support.ui.ImageTextView;
import android.support.ui.LinearLayout;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.Position;
import android.support.ui.RelativeLayout;
import android.support.ui.Style;
import android.view.View;

public class TabLayout extends LinearLayout {

    public RelativeLayout layoutPage;
    public LinearLayout layoutItem;

    public TabLayout(Context context, int itemHeight) {
        super(context);
        vertical();
        add(layoutPage = new RelativeLayout(context), new PosLi(Pos.MATCH, Pos.MATCH, 1));
        // An itemHeight of 0 gives the default 50dp bar height.
        add(layoutItem = new LinearLayout(context), new PosLi(Pos.MATCH, itemHeight == 0 ? dp(50) : itemHeight));
        layoutItem.elevation(dp(10)).back(new Style(Color.WHITE).line(0, 1, 0, 0));
    }

    public TabLayout(Context context) {
        this(context, 0);
    }

    private final ArrayList<ControlView> list = new ArrayList<>();

    /**
     * The index is in addPage order.
     */
    public TabLayout select(int index) {
        list.get(index).select();
        return this;
    }

    private Call<ImageTextView> onLoadItem;

    /**
     * Must be set before addPage, because each tab runs it only once, in its constructor.
     */
    public TabLayout onLoadItem(Call<ImageTextView> call) {
        this.onLoadItem = call;
        return this;
    }

    private Call<View> onPageShow;

    public TabLayout onPageShow(Call<View> call) {
        this.onPageShow = call;
        return this;
    }

    /**
     * Tab and page are attached in the tab's constructor, so nothing else is needed to show them.
     */
    public TabLayout addPage(String text, int icon, int selectIcon, View page) {
        list.add(new ControlView(text, icon, selectIcon, page));
        return this;
    }

    private class ControlView extends ImageTextView {

        public View view;

        public ControlView(String text, int icon, int selectIcon, View page) {
            super(TabLayout.this.context, text, TabLayout.this.dp(30), Position.TOP);
            this.view = page;
            // Every page is added full size to the same stack, so a later page covers the earlier
            // ones until a selection raises one.
            layoutPage.add(page, new Pos(Pos.MATCH, Pos.MATCH));
            iconPadding(dp(5)).icon(icon, selectIcon);
            textSize(sp(12)).textColor(Color.GRAY, Res.DeepGreen);
            layoutItem.add(this, new PosLi(Pos.MATCH, Pos.MATCH, 1));
            if (onLoadItem != null) onLoadItem.run(this);
            onClick(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    select();
                }
            });
        }

        public void select() {
            for (ControlView view : list) view.setSelected(false);
            // Changing the child order alone is not enough, so layout and drawing are requested
            // again for the reordered stack.
            view.bringToFront();
            view.requestLayout();
            view.invalidate();
            this.setSelected(true);
            // Receives the page view, not the tab.
            if (onPageShow != null) onPageShow.run(view);
        }
    }

}
