/*
 * Builds a withdrawal-records screen: a fixed-height header holding a two-tab switch sits above a
 * pull-to-refresh list of record cards. The list asks for ten rows and builds every row as a
 * RecordView filled with literal sample text, so the rows do not depend on list data. The list's
 * scroll callback and the header share the elevation field: scrolling raises the header's shadow
 * up to a cap and writes only when the value changes. The tabs only flip their own selected flags
 * and do not reload the list.
 */
package com.mivirix.distribution.my;

import android.os.Bundle;
import android.support.custom.Res;
import android.support.tool.ArrayList;
import android.support.tool.Color;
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
import com.mivirix.distribution.base.BaseThemeTitleActivity;

/**
 * 提现记录
 */
public class BalanceOutActivity extends BaseThemeTitleActivity {

    public LinearLayout root;
    /**
     * Kept as a field so the scroll callback can change its elevation.
     */
    private ControlView controlView;
    public RefreshLayout refresh;
    public ListView<Json> listview;

    //滚动时栏目的阴影高度
    private int elevation = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setExitButton().setTitle("提现记录");

        setContentView( root = new LinearLayout(context).vertical().back(Color.BACK) );
        // The header is fixed at 80dp high; the refresh layout is added after it, so it sits below
        // and keeps the header from scrolling away.
        root.add( controlView = new ControlView(), new PosLi(Pos.MATCH, dp(80)) );
        root.add( refresh = new RefreshLayout(context).setContent(listview = new ListView<>(context)) );

        refresh
                .onRefresh(srl -> {

                }, null);

        // The content is an empty ArrayList while the count is given as 10; the view callback
        // ignores index and json and returns a fresh RecordView for each row.
        listview
                //列表
                .onGetCount(10)
                //模块视图
                .onGetArrayListView((index, json, view) -> {

                    return new RecordView();

                })
                //滚动监听
                .onItemScroll((scroll, alpha) -> {

                    //栏目阴影随滚动变化
                    int newvalue = Math.min(scroll, dp(3));

                    // The scroll offset is capped at dp(3). If dp(3) were 9 pixels, a scroll of 4
                    // gives 4 and a scroll of 40 gives 9. Comparing with the stored value means
                    // that once the cap is reached, further scrolling makes no calls on the
                    // header.
                    if( newvalue != elevation) {
                        elevation = newvalue;
                        controlView.elevation(elevation);
                    }

                })
                .setContent(new ArrayList());


    }



    //内容栏目
    private class ControlView extends RelativeLayout {

        public LinearLayout layout;
        public TextView text1, text2;

        public ControlView() {
            super(BalanceOutActivity.this.context);

            back(Theme.MAIN);
            // The 180x30dp pill is centred horizontally and placed 15dp down inside the 80dp
            // header.
            add( this.layout = new LinearLayout(context), new Pos(dp(180), dp(30)).toHcenter().top(dp(15)));

            // The two halves use mirrored radius arguments, so together they form one rounded
            // pill. The first Style passed to each Selector is outlined and the second is filled.
            layout.add( text1 = new TextView(context).txt("提现中").toCenter()
                    .back( new Selector(
                            new Style(Theme.MAIN).stroke(1, Theme.FONT).radius(dp(5),0,0,dp(5))
                            , new Style(Theme.FONT).radius(dp(5),0,0,dp(5))
                    ) ));

            layout.add( text2 = new TextView(context).txt("已提现").toCenter()
                    .back( new Selector(
                            new Style(Theme.MAIN).stroke(1, Theme.FONT).radius(0,dp(5),dp(5),0)
                            , new Style(Theme.FONT).radius(0,dp(5),dp(5),0)
                    ) ));

            // With weight 1 each, the halves split the 180dp equally. This tab is the only one set
            // selected at build time, so the first tab starts active.
            text1.pos( new PosLi(Pos.MATCH, Pos.MATCH, 1) )
                    .color( Theme.FONT, Theme.MAIN )
                    .onClick(v -> {
                        // Both flags are set on every click, so exactly one tab stays selected.
                        text1.setSelected(true);
                        text2.setSelected(false);
                    })
                    .setSelected(true);

            text2.pos( new PosLi(Pos.MATCH, Pos.MATCH, 1) )
                    .color( Theme.FONT, Theme.MAIN )
                    .onClick(v -> {
                        text1.setSelected(false);
                        text2.setSelected(true);
                    });

        }
    }

    //记录模块
    private class RecordView extends RelativeLayout {

        public LinearLayout layout;

        public ItemView item1;

        public RecordView() {
            super(BalanceOutActivity.this.context);

            // There is 12dp padding on the sides and top and none at the bottom, so each card is
            // spaced from the one above by its own top padding.
            padding(dp(12), dp(12), dp(12), dp(0));

            add( this.layout = new LinearLayout(context).vertical().padding(dp(10)), new Pos(Pos.MATCH, Pos.CONTENT) );
            layout.back( new Style(Color.WHITE).radius(dp(10)) );

            // The amount row gets a larger label (14sp) and value (18sp) than the default 12sp
            // rows. The spanSize range 0 to 1 covers the first character of "￥ 99.8", which is the
            // currency sign.
            layout.add( item1 = new ItemView("提现金额：","￥ 99.8")
                    .color(Res.DeepYellow) );
            item1.textName.size(sp(14)).color(Color.FONT);
            item1.textValue.size(sp(18)).spanSize(.6f,0,1);

            // The date, status and note are fixed literals, so every card shows the same record.
            layout.add( new ItemView("提现日期：","2022/02/23 14:30:00") );
            layout.add( new ItemView("提现状态：","审核中").color(Res.DeepRed) );
            layout.add( new ItemView("额外说明：","电瓶车7天￥20，住宿￥9.8") );


        }


        /**
         * A single label/value row. The value takes the remaining width through weight 1 and is
         * right-aligned against the label.
         */
        private class ItemView extends LinearLayout {

            public TextView textName, textValue;

            public ItemView(String name, String value) {
                super(RecordView.this.context);

                padding(dp(5)).add( textName = new TextView(context).txt(name).size(sp(12)).color(Color.GRAY) );
                add( textValue = new TextView(context).txt(value).size(sp(12)).toRight()
                        , new PosLi(Pos.MATCH, Pos.CONTENT, 1) );
            }

            /**
             * Colours only the value text and returns this, so it can be chained inside
             * layout.add.
             */
            public ItemView color(int color) {

                textValue.color(color);

                return this;
            }

        }

    }



}
