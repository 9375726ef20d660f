/*
 * Builds an add-vehicle form as a vertical stack of ItemButton rows: free-text fields, arrow rows
 * showing hint text and two toggles. A 10dp top margin on the rider row and on the charging row
 * splits the form into two groups. The last row of each group omits lineBottom, so no divider
 * closes a group. A "完成" button is placed at the right of the title bar.
 */
package com.mivirix.distribution.my;

import android.os.Bundle;
import android.support.tool.Color;
import android.support.ui.LinearLayout;
import android.support.ui.Pos;
import android.support.ui.PosLi;

import com.mivirix.distribution.base.BaseWhiteTitleActivity;
import com.mivirix.distribution.view.ItemButton;
import com.mivirix.distribution.view.TitleButton;

/**
 * 添加车辆
 */
public class CarAddActivity extends BaseWhiteTitleActivity {

    public LinearLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setExitButton().setTitle("添加车辆");
        setContentView( root = new LinearLayout(context).vertical().back(Color.BACK) );

        root.add( new ItemButton(context, "骑手").edit("请输入您的姓名或骑手编号").lineBottom()
                , new PosLi(Pos.MATCH, Pos.CONTENT).top(dp(10)) );
        root.add( new ItemButton(context, "当前车辆").arrow().value("请点击选择您当前的车辆").lineBottom() );
        root.add( new ItemButton(context, "更换车辆").arrow().value("如果不更换可不填").lineBottom() );
        root.add( new ItemButton(context, "满电总里程").edit("请输入充满电后可行驶的公里").lineBottom() );
        root.add( new ItemButton(context, "车辆配件").arrow().value("点击选择当前车辆配件") );
        // The charging toggle starts on and the full-charge toggle starts off.
        root.add( new ItemButton(context, "是否充电").toggle(true).lineBottom()
                , new PosLi(Pos.MATCH, Pos.CONTENT).top(dp(10)) );
        root.add( new ItemButton(context, "是否满电").toggle(false) );

        // Content-width button with 15dp right margin.
        layoutTitle.right( new TitleButton(context, "完成").onClick(null), Pos.CONTENT, 0,0,dp(15),0 );

    }

}
