/*
 * Vertical list of selectable rows, one for each item given to setList. The callbacks (onText,
 * onIcon, onItemView, onDefault) and index are read while each row is built, so they must be set
 * before setList. onText must be non-null, because every row calls it for its label. A row tap
 * toggles that row in multi mode and otherwise clears every row before selecting the tapped one,
 * then reports the result to onSelect.
 */
package android.support.custom;

import android.content.Context;
import android.support.attach.Call;
import android.support.attach.CallBoolean;
import android.support.attach.CallString;
import android.support.tool.ArrayList;
import android.support.tool.Color;
import android.support.ui.LinearLayout;
import android.support.ui.Panel;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.RelativeLayout;
import android.support.ui.Selector;
import android.support.ui.Style;
import android.support.ui.StyleRipple;
import android.support.ui.TextView;
import android.view.View;

public class SelectItemLayout<T> extends LinearLayout {

    /**
     * Filled by each SelectItemView constructor, in the order rows are created.
     */
    protected ArrayList<SelectItemView> list = new ArrayList<>();
    /**
     * Preselected position, used by setList only when onDefault is null; -1 preselects nothing.
     */
    protected int index = -1;
    protected boolean multi = false;

    protected Call<SelectItemView> onItemView;
    protected Call<LinearLayout> onIcon;
    protected OnItemSelect<T> onSelect;
    protected CallBoolean<T> onDefault;
    protected CallString<T> onText;

    public SelectItemLayout(Context context) {
        super(context);
        vertical();
    }

    /**
     * Appends rows after any existing ones, so a second call adds to the list rather than
     * replacing it. Preselection comes from onDefault for each item when it is set; otherwise only
     * position index is selected.
     */
    public SelectItemLayout<T> setList(ArrayList<T> items) {
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            boolean select = false;
            if (onDefault != null) {
                select = onDefault.run(item);
            } else {
                select = index == i;
            }
            add(new SelectItemView(item, select, i), new PosLi(Pos.MATCH, Pos.CONTENT));
        }
        return this;
    }

    /**
     * Collects selected items in row order; the result is empty when none is selected.
     */
    public ArrayList<T> getSelects() {
        ArrayList<T> list = new ArrayList<>();
        for (SelectItemView item : this.list) if (item.isSelected()) list.add(item.item);
        return list;
    }

    public T getSelect() {
        // Returns the first selected item in row order, or null when none is selected.
        for (SelectItemView item : list) if (item.isSelected()) return item.item;
        return null;
    }

    public SelectItemLayout<T> onSelect(OnItemSelect<T> call) {
        onSelect = call;
        return this;
    }

    public SelectItemLayout<T> onText(CallString<T> call) {
        onText = call;
        return this;
    }

    public SelectItemLayout<T> onItemView(Call<SelectItemView> call) {
        onItemView = call;
        return this;
    }

    public SelectItemLayout<T> onDefault(CallBoolean<T> call) {
        onDefault = call;
        return this;
    }

    public SelectItemLayout<T> onIcon(Call<LinearLayout> call) {
        onIcon = call;
        return this;
    }

    /**
     * Installs an icon builder that puts a 10dp square SelectItemIconView at the vertical center
     * of each row, with a 10dp right margin.
     */
    public SelectItemLayout<T> onIcon() {
        this.onIcon = new Call<LinearLayout>() {
            @Override
            public void run(LinearLayout root) {
                root.add(new SelectItemIconView(context), new PosLi(dp(10), dp(10)).toVcenter().right(dp(10)));
            }
        };
        return this;
    }

    public SelectItemLayout<T> index(int index) {
        this.index = index;
        return this;
    }

    public SelectItemLayout<T> multi(boolean multi) {
        this.multi = multi;
        return this;
    }

    class SelectItemIconView extends RelativeLayout {

        public SelectItemIconView(Context context) {
            super(context);
            // A white box with rounded corners and a gray stroke, padded 2dp around an inner
            // panel.
            padding(dp(2)).back(new Style(Color.WHITE).radius(dp(5)).stroke(1, Color.GRAY));
            Panel black = new Panel(context);
            // Fills the box with a Selector built from white and Color.FONT, with a 5dp radius.
            black.back(new Selector(Color.WHITE, Color.FONT, dp(5)));
            add(black, new Pos(Pos.MATCH, Pos.MATCH));
        }
    }

    public class SelectItemView extends LinearLayout {
        public T item;
        public TextView text;

        public SelectItemView(T item, boolean selected, int index) {
            // An inner-class constructor cannot use its own context before super, so it takes the
            // outer layout's.
            super(SelectItemLayout.this.context);
            this.item = item;
            // Registering before any callback runs means getSelect and getSelects already see this
            // row when onItemView runs.
            SelectItemLayout.this.list.add(this);
            // Runs before the label is added, so an icon added by onIcon comes first in the row.
            if (onIcon != null) onIcon.run(this);
            text = new TextView(context);
            text.txt(onText.run(item)).color(Color.GRAY, Color.FONT).toVcenter();
            add(text, new PosLi(Pos.MATCH, Pos.CONTENT, 1).toVcenter());
            // The line argument is 0 for the first row and 1 for every later row.
            padding(dp(10)).back(new StyleRipple(Color.PRESS, new Style(Color.WHITE).line(0, index == 0 ? 0 : 1, 0, 0), new Style(Color.WHITE)));
            select(selected).onClick(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (multi) {
                        select(!isSelected());
                    } else {
                        // Single mode: clears every row, this one included, before selecting, so
                        // exactly one row ends up selected.
                        for (SelectItemView item : list) item.select(false);
                        select(true);
                    }
                    // In single mode the reported state is always true; in multi mode it is the
                    // toggled state.
                    if (onSelect != null) onSelect.select(SelectItemView.this.item, isSelected());
                }
            });
            // Runs last, so this callback can change the finished row.
            if (SelectItemLayout.this.onItemView != null) SelectItemLayout.this.onItemView.run(this);
        }
    }

    public interface OnItemSelect<T> {
        void select(T item, boolean check);
    }
}
