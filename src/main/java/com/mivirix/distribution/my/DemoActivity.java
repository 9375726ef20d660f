/*
 * Builds an order-statistics screen in two parts. The top card has a date label, "today" and
 * "month" tabs, and a three-column grid of count cells. Below it a tab pager holds four
 * order-state tabs, and only the first page holds a refreshable order list. Inside TopLayout, the
 * dateText, item1 and item2 fields are linked. Clicking a tab rewrites the date label to a full or
 * shortened date, and picking a date in the dialog writes that date and deselects both tabs.
 */
package com.mivirix.distribution.my;

import android.content.Context;
import android.os.Bundle;
import android.support.custom.ControlPager;
import android.support.custom.ext;
import android.support.tool.ArrayList;
import android.support.tool.Color;
import android.support.tool.Json;
import android.support.ui.GridView;
import android.support.ui.LinearLayout;
import android.support.ui.ListView;
import android.support.ui.Panel;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.Position;
import android.support.ui.RefreshLayout;
import android.support.ui.RelativeLayout;
import android.support.ui.Selector;
import android.support.ui.Style;
import android.support.ui.TextView;
import android.view.View;

import com.project.library.base.Theme;
import com.mivirix.distribution.base.BaseThemeTitleActivity;
import com.mivirix.distribution.my.view.BirthdayDialog;
import com.mivirix.distribution.view.OrderView;

public class DemoActivity extends BaseThemeTitleActivity {

    public LinearLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setExitButton().setTitle("订单统计");

        setContentView( root = new LinearLayout(context).vertical().back(Color.BACK) );

        root.add( new TopLayout(context), new PosLi(Pos.MATCH, Pos.CONTENT) );
        root.add( new RecordLayout(), new PosLi(Pos.MATCH, Pos.CONTENT) );

    }

    //上部分数据列表
    private class TopLayout extends RelativeLayout {

        public LinearLayout layout;

        public LinearLayout control;

        //日期，点击弹出日期选择
        public DateText dateText;

        public LinearLayout layoutItem;

        public ControlView item1, item2;

        public GridView<Json> grid;

        public TopLayout(Context context) {
            super(context);

            padding(dp(12));

            add( this.layout = new LinearLayout(context).vertical(), new Pos(Pos.MATCH, Pos.CONTENT) );
            layout.back( new Style(Theme.MAIN).radius(dp(10)) );

            layout.add( control = new LinearLayout(context) );

            // The weights 2 and 1 give the date label two thirds of the row. The two tabs share
            // the last third, a sixth each.
            control.add( dateText = new DateText(context), new PosLi(Pos.MATCH, Pos.CONTENT, 2) );

            control.add( layoutItem = new LinearLayout(context), new PosLi(Pos.MATCH, Pos.CONTENT, 1) );
            // Semi-transparent white, rounded only on the right-hand corners to match the card's
            // right edge.
            layoutItem.back( new Style(0x44ffffff).radius(0, dp(10), dp(10), 0) );

            layoutItem.add( item1 = new ControlView(context,"今日订单"), new PosLi(Pos.MATCH, Pos.CONTENT, 1) );
            layoutItem.add( item2 = new ControlView(context,"月订单"), new PosLi(Pos.MATCH, Pos.CONTENT, 1) );

            {
                // The first tab starts selected to match the three-part date that DateText writes
                // when it is built.
                item1.setSelected(true);

                item1.onClick( v -> {

                    item1.select(true);
                    item2.select(false);

                    // Joins three calendar parts with dashes, the same form DateText uses at
                    // start.
                    dateText.txt( ext.getCalendarIndex(0) + "-" + ext.getCalendarIndex(1) + "-" + ext.getCalendarIndex(2) );
                });

                item2.onClick( v -> {

                    item1.select(false);
                    item2.select(true);

                    // Only the first two calendar parts are used, so the label is shorter in month
                    // mode.
                    dateText.txt( ext.getCalendarIndex(0) + "-" + ext.getCalendarIndex(1) );
                });
            }


            // Six cells in three columns give two rows. Each cell is built with count 0 and "完成订单"
            // regardless of index or json.
            layout.add( grid = new GridView<Json>(context).autosize(true), new PosLi(Pos.MATCH, Pos.CONTENT).top(dp(10)) );

            grid
                    //数量
                    .onGetCount(6)
                    //列数
                    .columns(3)
                    //视图
                    .onGetArrayListView((index, json, view) -> {

                        return new ValueView(context, 0,"完成订单");

                    })
                    .setContent(new ArrayList<>());

        }

        //选择控制部分
        private class ControlView extends LinearLayout {

            public ControlView(Context context, String text) {
                super(context);

                vertical().padding(dp(10), dp(10), dp(10), dp(5));
                add( new TextView(context).txt(text).toCenter().color(Theme.FONT) , new PosLi(Pos.MATCH, Pos.CONTENT) );
                // A 20x1dp bar centred below the tab text.
                add( new Panel(context).back( new Selector(0, Theme.FONT, dp(1)) ), new PosLi(dp(20), dp(1)).toHcenter().top(dp(5)) );

                onClick(null);

            }

        }

        //子部分
        private class ValueView extends LinearLayout {

            public ValueView(Context context, int count, String text) {
                super(context);

                vertical();
                // spanSize enlarges the digits only. For count 0 the text is "0 单", the range 0 to
                // 1 covers "0", and " 单" stays at 10sp. For count 125 the range is 0 to 3.
                add( new TextView(context).txt(count + " 单").size(sp(10)).color(Theme.FONT)
                        .spanSize(2.5f,0,(String.valueOf(count)).length()).toCenter(), new PosLi(Pos.MATCH, Pos.CONTENT) );
                add( new TextView(context).txt(text).color(0xccffffff).size(sp(10)).toCenter().padding(dp(10)), new PosLi(Pos.MATCH, Pos.CONTENT) );

            }

        }

        //日期
        private class DateText extends TextView {

            public DateText(Context context) {
                // The context argument is not used; the enclosing TopLayout's context is passed up
                // instead.
                super(TopLayout.this.context);

                padding(dp(10)).toCenter().size(sp(16)).color(Theme.FONT, Theme.FONTS);

                txt( ext.getCalendarIndex(0) + "-" + ext.getCalendarIndex(1) + "-" + ext.getCalendarIndex(2) );

                onClick( v -> {

                    // The dialog returns the chosen date as text. Both tabs are then deselected
                    // because a picked date is neither today nor the whole month.
                    new BirthdayDialog(DemoActivity.this, birthday -> {

                        txt(birthday);

                        item1.select(false);
                        item2.select(false);
                    }).show();

                });

            }
        }

    }

    //列表显示记录
    private class RecordLayout extends RelativeLayout {

        /**
         * items and pages are parallel lists: tab i switches to page i. Both must hold the same
         * number of entries, in the same order, before setContent is called.
         */
        public ArrayList<View> items = new ArrayList<>();
        public ArrayList<View> pages = new ArrayList<>();
        public ControlPager pager;

        public RecordLayout() {
            super(DemoActivity.this.context);

            padding(dp(12), 0, dp(12), 0);
            add(pager = new ControlPager(context, Position.TOP), new Pos(Pos.MATCH, Pos.MATCH));

            items.add(new ControlView("全部"));
            items.add(new ControlView("进行中"));
            items.add(new ControlView("已完成"));
            items.add(new ControlView("已取消"));

            // Only the "全部" tab gets an order list; the other three pages are empty panels.
            pages.add(new OrderListLayout());
            pages.add(new Panel(context));
            pages.add(new Panel(context));
            pages.add(new Panel(context));

            // The tab strip is 45dp high and placed at the top, as Position.TOP requests.
            pager.controlHeight( dp(45) ).setContent(pages, items);

        }


        /**
         * 控制栏目
         */
        private class ControlView extends LinearLayout {

            public ControlView(String name) {
                super(RecordLayout.this.context);

                vertical().padding(dp(10), dp(10), dp(10), 0).back(Color.WHITE);

                add( new TextView(context).txt(name).color(Color.GRAY, Color.FONT).toCenter(), new PosLi(Pos.MATCH, Pos.CONTENT).top(dp(2)) );
                // A 40x2dp underline is centred 7dp below each tab name.
                add( new Panel(context).back( new Selector(0, Theme.MAIN, dp(0)) )
                        , new PosLi(dp(40),dp(2)).toHcenter().top(dp(7)) );
            }
        }

        /**
         * 订单列表信息
         */
        private class OrderListLayout extends RefreshLayout {

            public ListView<Json> listview;

            public OrderListLayout() {
                super(RecordLayout.this.context);

                onRefresh(srl -> {

                }, null);

                setContent( listview = new ListView<Json>(context) );

                // Ten rows with 10dp spacing between them. Only the row at index 0 is built with
                // true for isShowDate.
                listview
                        .onGetCount(10)
                        .spacing(dp(10))
                        .onGetArrayListView((index, json, view) -> {

                            //订单视图
                            return new RecordOrderView(index==0);

                        });

                listview.setContent(new ArrayList<>());

            }
        }

        private class RecordOrderView extends LinearLayout {

            public OrderView orderView;

            public RecordOrderView(boolean isShowDate) {
                super(RecordLayout.this.context);

            }

        }

    }




}
