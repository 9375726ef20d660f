/*
 * Bottom dialog for choosing a province, city and district. A header row with cancel, title and
 * confirm sits above an AreaLayout picker built from the given list. Confirm passes the three
 * picked AreaBean objects to the call in province, city, district order and then closes the
 * dialog. Cancel closes it without running the call.
 */
package com.mivirix.distribution.wallet.view;

import android.content.Context;
import android.support.attach.Call;
import android.support.custom.ext;
import android.support.tool.Activity;
import android.support.tool.ArrayList;
import android.support.tool.Color;
import android.support.ui.Ani;
import android.support.ui.CustomDialog;
import android.support.ui.LinearLayout;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.TextView;

import com.project.library.base.Func;

import java.util.List;

public class AreaDialog extends CustomDialog {

    private ArrayList<AreaBean> list;

    public AreaDialog(Activity mContext, ArrayList<AreaBean> list, Call<List<AreaBean>> call) {
        super(mContext);
        // This must be set before contentView, because MyAreaLayout reads this outer field when it
        // builds its AreaLayout.
        this.list = list;
        contentView(new MyAreaLayout(context, call).back(Color.WHITE), new Pos(Pos.MATCH, Pos.CONTENT).toBottom());
        showAni(new Ani().alpha(0, 1).type(3).move(0, 0, dp(200), 0));
        dismissAni(new Ani().alpha(1, 0).type(3).move(0, 0, 0, dp(200)));
        cancelable(false);
    }

    private class MyAreaLayout extends LinearLayout {

        public LinearLayout layout;
        public AreaLayout birthday;

        public MyAreaLayout(Context context, Call<List<AreaBean>> call) {
            super(context);

            vertical();

            add(layout = new LinearLayout(context), new PosLi(Pos.MATCH, dp(50)));
            Func.addLine(this);

            add(birthday = new AreaLayout(context, list), new PosLi(Pos.MATCH, dp(130)));
            birthday.padding(dp(10), dp(20), dp(10), dp(20));


            layout.add(new TextView(context).txt("取消").back(0, Color.PRESS).padding(dp(20), dp(15), dp(20), dp(15)).onClick(v -> dismiss()));
            layout.add(new TextView(context).txt("请选择区域").toCenter().size(sp(15)), new PosLi(Pos.MATCH, Pos.CONTENT, 1));
            layout.add(new TextView(context).txt("确定").back(0, Color.PRESS).padding(dp(20), dp(15), dp(20), dp(15)).onClick(v -> {
                // AreaLayout picks a province, city and district while it is being built, so all
                // three are normally set here. A city or district with no matching records arrives
                // as a blank AreaBean whose name is empty and whose id is 0.
                if (birthday.province != null && birthday.city != null && birthday.district != null) {
                    // This local list hides the dialog's list field; it holds only the three
                    // picks.
                    List<AreaBean> list = new ArrayList<>();
                    list.add(birthday.province);
                    list.add(birthday.city);
                    list.add(birthday.district);
                    call.run(list);
                    dismiss();
                } else {
                    ext.show(this.context, "至少选择一个");
                }
            }));
        }
    }
}
