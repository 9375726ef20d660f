/*
 * Bottom-sheet dialog that lets the user pick a date in a BirthdayLayout and passes it to a
 * callback as a zero-padded year-month-day string. It fades in while sliding up from 200dp below
 * and leaves the same way. Taps outside do not close it, so only the cancel and confirm buttons
 * dismiss it. Confirm rejects a selection whose month or day is 0 and keeps the dialog open.
 */
package com.mivirix.distribution.my.view;

import android.content.Context;
import android.support.attach.Call;
import android.support.custom.ext;
import android.support.tool.Activity;
import android.support.tool.Color;
import android.support.ui.Ani;
import android.support.ui.CustomDialog;
import android.support.ui.LinearLayout;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.TextView;

import com.project.library.base.Func;

public class BirthdayDialog extends CustomDialog {
    public BirthdayDialog(Activity activity, Call<String> call) {
        super(activity);

        // White content with full width and its own height, anchored to the bottom of the screen.
        contentView(new MyBirthdayLayout(context,call).back(Color.WHITE), new Pos(Pos.MATCH, Pos.CONTENT).toBottom());

        // Moves from a 200dp downward offset to 0 while alpha goes from 0 to 1, and the dismiss
        // animation runs the reverse.
        showAni(new Ani().alpha(0, 1).type(3).move(0, 0, dp(200), 0));
        dismissAni(new Ani().alpha(1, 0).type(3).move(0, 0, 0, dp(200)));
        //是否能点外部取消
        cancelable(false);
    }


    private class MyBirthdayLayout extends LinearLayout
    {
        public LinearLayout layout;
        public BirthdayLayout birthday;
        public MyBirthdayLayout(Context context, Call<String> call) {
            super(context);
            vertical();
            layout=new LinearLayout(context);
            // Header row, 50dp high, holding cancel, title and confirm.
            add(layout, new PosLi(Pos.MATCH, dp(50)));


            Func.addLine(this);

            birthday=new BirthdayLayout(context);
            // The picker gets a fixed 160dp height below the divider line that Func.addLine adds.
            add(birthday, new PosLi(Pos.MATCH, dp(160)));
            birthday.padding(dp(10), dp(20), dp(10), dp(20));

            layout.add(new TextView(context).txt("取消").back(0, Color.PRESS).padding(dp(20), dp(15), dp(20), dp(15))
                    .onClick(v -> {
                        BirthdayDialog.this.dismiss();
                    }));
            // Weight 1 lets the title take all the space between the two buttons.
            layout.add(new TextView(context).txt("请选择时间").toCenter().size(sp(15)), new PosLi(Pos.MATCH, Pos.CONTENT, 1));
            layout.add(new TextView(context).txt("确定").back(0, Color.PRESS).padding(dp(20), dp(15), dp(20), dp(15))
                    .onClick(v -> {
                        // A 0 is the blank placeholder entry BirthdayLayout inserts into a
                        // one-item list, so it cannot be passed on as a real date.
                        if(birthday.month==0||birthday.day==0)
                        {
                            ext.show(context, "至少选择一个");
                            return;
                        }
                        String month=birthday.month+"";
                        // Pads one-digit values; year 2024, month 3, day 7 gives "2024-03-07".
                        if (birthday.month < 10) month = "0" + month;

                        String day=birthday.day+"";
                        if (birthday.day < 10)  day = "0" + day;

                        call.run(birthday.year+"-"+month+"-"+day);
                        // Dismisses only after the callback has run, and the early return above
                        // keeps the dialog open.
                        BirthdayDialog.this.dismiss();
                    }));
        }
    }
}
