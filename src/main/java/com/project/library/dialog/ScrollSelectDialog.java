/*
 * Same bottom-sheet picker as the generic one, but for plain strings, each shown unchanged. A top
 * bar with cancel and confirm sits over a divider and a 150dp picker. Scrolling updates select.
 * Confirm passes the chosen string to call and then dismisses; cancel only dismisses.
 */
package com.project.library.dialog;

import android.support.attach.Call;
import android.support.tool.Activity;
import android.support.tool.ArrayList;
import android.support.tool.Color;
import android.support.ui.Ani;
import android.support.ui.LinearLayout;
import android.support.ui.Panel;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.RelativeLayout;
import android.support.ui.TextView;
import android.support.widget.PickerView;

import com.project.library.base.BaseDialog;
import com.project.library.base.Func;

public class ScrollSelectDialog extends BaseDialog {

    public ScrollSelectDialog(Activity activity, ArrayList<String> list, int index, Call<String> call) {
        super(activity);

        contentView(new DialogLayout(list, index, call).back(Color.WHITE), new Pos(Pos.MATCH, Pos.CONTENT).toBottom());

        // Slides up 200dp while fading in; dismissal slides back down and fades out.
        showAni(new Ani().alpha(0, 1).type(3).move(0, 0, dp(200), 0));
        dismissAni(new Ani().alpha(1, 0).type(3).move(0, 0, 0, dp(200)));

        // Back key and outside touches are ignored, so the buttons decide the outcome.
        cancelable(false);
    }

    public ScrollSelectDialog(Activity activity, ArrayList<String> list, Call<String> call) {
        // Preselects the second string when there are two or more, for example min(1, 2) = 1 for
        // three; with one string, min(1, 0) = 0.
        this(activity, list, Math.min(1, list.size() - 1), call);
    }

    private class DialogLayout extends LinearLayout {

        public LinearLayout layoutControl;
        public RelativeLayout layoutContent;
        public PickerView<String> listContent;

        /**
         * Last string reported by the picker; confirm hands this to call.
         */
        public String select;

        public DialogLayout(ArrayList<String> list, int index, Call<String> call) {
            super(ScrollSelectDialog.this.context);

            vertical();

            add(layoutControl = new LinearLayout(context), new PosLi(Pos.MATCH, dp(50)));
            Func.addLine(this);
            add(layoutContent = new RelativeLayout(context).padding(dp(30)), new PosLi(Pos.MATCH, dp(150)));

            layoutContent.add(listContent = new PickerView(context), new Pos(Pos.MATCH, Pos.MATCH));
            listContent.setOnSelectListener(item -> select = item);
            // Identity converter, since the items are already display text.
            listContent.setOnText(s -> s);
            listContent.setData(list);
            listContent.setSelected(index);

            // Seeded so that an immediate confirm returns the string at index; the index must be
            // valid for list.
            select = list.get(index);

            layoutControl.add(new TextView(context).txt("取消").back(0, Color.PRESS).padding(dp(20), dp(15), dp(20), dp(15)).onClick(view -> dismiss()));
            layoutControl.add(new Panel(context), new PosLi(Pos.MATCH, Pos.CONTENT, 1));
            layoutControl.add(new TextView(context).txt("确定").back(0, Color.PRESS).padding(dp(20), dp(15), dp(20), dp(15)).onClick(view -> {
                // Delivered before the sheet starts dismissing.
                call.run(select);
                dismiss();
            }));
        }
    }
}
