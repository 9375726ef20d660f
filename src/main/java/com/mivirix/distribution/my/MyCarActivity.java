/*
 * Lists the user's vehicles as cards in a pull-to-refresh list and links to the other vehicle
 * screens. The list asks for five rows, and each row is a CarView built from its index alone, with
 * fixed sample text. The title bar's "添加" action starts CarAddActivity. Tapping any card starts
 * CarInfoActivity, so every card opens the same detail screen.
 */
package com.mivirix.distribution.my;

import android.content.Context;
import android.os.Bundle;
import android.support.tool.ArrayList;
import android.support.tool.Color;
import android.support.tool.Event;
import android.support.tool.Json;
import android.support.ui.LinearLayout;
import android.support.ui.ListView;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.RefreshLayout;
import android.support.ui.RelativeLayout;
import android.support.ui.Selector;
import android.support.ui.Style;
import android.support.ui.TextView;

import com.project.library.base.Theme;
import com.mivirix.distribution.base.BaseWhiteTitleActivity;

/**
 * 我的车辆
 */
public class MyCarActivity extends BaseWhiteTitleActivity {

    public RefreshLayout refresh;
    public ListView<Json> listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setExitButton().setTitle("车辆管理");

        // The refresh layout is the whole content view, so the background colour is set on it
        // below.
        setContentView( refresh = new RefreshLayout(context).setContent( listview = new ListView<>(context) ) );

        refresh
                .onRefresh(null, srl -> {

                }).back(Color.BACK);

        // Five rows, each built from its index only; the item and view arguments are ignored.
        listview
                //显示个数
                .onGetCount(5)
                //显示单元
                .onGetArrayListView((index, item, view) -> {

                    //动态模块

                    return new CarView(context, index);
                })
                .setContent(new ArrayList());

        // The padding enlarges the touch area around the text: 15dp horizontally and 10dp
        // vertically.
        layoutTitle.rightText("添加", Pos.CONTENT, Event.startActivity(this, CarAddActivity.class))
                .padding(dp(15),dp(10),dp(15),dp(10));

    }


    /**
     * 显示模块
     */
    private class CarView extends RelativeLayout {

        public LinearLayout layout, layoutName, layoutInfo;

        public CarView(Context context, int index) {
            super(context);

            padding(dp(12), dp(10), dp(12), dp(2));
            add( this.layout = new LinearLayout(context).vertical(), new Pos(Pos.MATCH, Pos.CONTENT) );
            // A white card with 10dp corners that switches to the press colour while touched.
            layout.back( new Selector(Color.WHITE, Color.PRESS, dp(10)) ).padding( dp(15) );

            layout.add( layoutName = new LinearLayout(context), new PosLi(Pos.MATCH, Pos.CONTENT) );
            // Weight 1 lets the name take the free width, pushing the status badge to the right
            // edge.
            layoutName.add( new TextView(context).txt("我的小电炉").padding(0, dp(3), 0, dp(3)), new PosLi(Pos.MATCH, Pos.CONTENT, 1) );
            // Only index 1 shows "正在使用" on the theme icon colour. Every other index shows "历史使用"
            // on light grey, so five rows give one active card and four history cards.
            layoutName.add( new TextView(context).txt(index == 1 ? "正在使用": "历史使用").color(Color.WHITE).size(sp(10))
                    .back( new Style(index == 1 ? Theme.ICON: 0xffcccccc).radius(dp(15) ) )
                    .padding(dp(10),dp(2),dp(10),dp(2)) );

            // The vehicle number, range and time are literals, identical on every card.
            layout.add( new TextView(context).txt("车辆编号: 1008611").size(sp(12)), new PosLi().top(dp(5)).bottom(dp(8)) );

            layout.add( layoutInfo = new LinearLayout(context), new PosLi(Pos.MATCH, Pos.CONTENT) );
            layoutInfo.add( new TextView(context).txt("可行驶里程: 990 km").size(sp(12)), new PosLi(Pos.MATCH, Pos.CONTENT, 1) );
            layoutInfo.add( new TextView(context).txt("2022-2-22 13:52").color(Color.GRAY).size(sp(12)) );

            // The whole card is the click target, not just its text.
            onClick( Event.startActivity(MyCarActivity.this, CarInfoActivity.class) );
        }

    }


}
