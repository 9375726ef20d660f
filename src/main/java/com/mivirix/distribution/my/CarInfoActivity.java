/*
 * Shows the details of one vehicle as a read-only stack of ItemButton rows with fixed sample
 * values. It lists the same fields as the add form plus remaining range and a charge-record arrow
 * row. Unlike the add form, every row here has a bottom divider and no background colour is set on
 * the root.
 */
package com.mivirix.distribution.my;

import android.os.Bundle;
import android.support.ui.LinearLayout;
import android.support.ui.Pos;

import com.mivirix.distribution.base.BaseWhiteTitleActivity;
import com.mivirix.distribution.view.ItemButton;
import com.mivirix.distribution.view.TitleButton;

/**
 * 用车详情
 */
public class CarInfoActivity extends BaseWhiteTitleActivity {

    public LinearLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setExitButton().setTitle("用车详情");
        setContentView( root = new LinearLayout(context).vertical() );

        root.add( new ItemButton(context, "骑手").value("骑手昵称").lineBottom() );
        root.add( new ItemButton(context, "当前车辆").value("1008611").lineBottom() );
        // The replacement-vehicle value is an empty string, so the row shows only its label.
        root.add( new ItemButton(context, "更换车辆").value("").lineBottom() );
        root.add( new ItemButton(context, "满电总里程").value("999 km").lineBottom() );
        root.add( new ItemButton(context, "可行驶里程").value("444 km").lineBottom() );
        root.add( new ItemButton(context, "充电记录").arrow().lineBottom() );
        root.add( new ItemButton(context, "车辆配件").value("挂绳、挡风被、雨衣、头盔").lineBottom() );
        root.add( new ItemButton(context, "是否充电").toggle(true).lineBottom() );
        root.add( new ItemButton(context, "是否满电").toggle(false).lineBottom() );

        // Same content-width title button with a 15dp right margin as on the add screen.
        layoutTitle.right( new TitleButton(context, "完成").onClick(null), Pos.CONTENT, 0,0,dp(15),0 );

    }

}
