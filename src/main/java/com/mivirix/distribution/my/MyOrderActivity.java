/*
 * Shows a courier's order statistics in two tabs. The first tab pairs a date picker and a
 * six-figure daily summary grid with a pager of order lists split by status. Both the grid and the
 * lists load for the day held in chooseTime, which the picker writes and the date-scoped requests
 * read. The second tab shows account totals from the user-info call and a list from the census
 * endpoint queried without a date, which can be refreshed by pulling. Most callbacks push view
 * changes through runOnUiThread. The per-status lists are the exception: setLiData fills them
 * directly inside the request callback.
 */
package com.mivirix.distribution.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.custom.ControlPager;
import android.support.custom.Res;
import android.support.tool.ArrayList;
import android.support.tool.Color;
import android.support.tool.Json;
import android.support.ui.GridView;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.ListView;
import android.support.ui.Panel;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.Position;
import android.support.ui.RefreshLayout;
import android.support.ui.Selector;
import android.support.ui.Style;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CalendarView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anet.channel.util.StringUtils;

import com.project.library.base.Theme;
import com.mivirix.distribution.Constant;
import com.mivirix.distribution.R;
import com.mivirix.distribution.base.App;
import com.mivirix.distribution.base.BaseThemeTitleActivity;
import com.mivirix.distribution.base.Http;
import com.mivirix.distribution.dialog.TimeDialog;
import com.mivirix.distribution.main.ItemTask;
import com.mivirix.distribution.main.LayoutTask;
import com.mivirix.distribution.my.adapter.ItemOrderListAdapter;
import com.mivirix.distribution.utils.NetUtils;
import com.mivirix.distribution.utils.Utils;
import com.mivirix.distribution.view.OrderView;

public class MyOrderActivity extends BaseThemeTitleActivity {

    public android.support.ui.RelativeLayout root;
    public ControlPager layoutpager;
    /**
     * Pages and their tab views are paired by index in the pager, so page 0 (today) must stay at
     * the same position as tab 0.
     */
    public ArrayList<View> listpage = new ArrayList<>();
    public ArrayList<View> listitem = new ArrayList<>();
    private LinearLayout todayLayuout,allOrderLayout;
    private RecordLayout recordLayout;
    /**
     * Selected day shared by TopLayout and RecordLayout. The picker overwrites it on every day
     * change, and both date-scoped requests splice it into their URLs.
     */
    private String chooseTime;
    private View allOrder;
    private TextView tvTotal;
    private TextView tvCencal;
    private TextView tvDriver;
    private RelativeLayout rlList;
    private RefreshLayout refreshLayout;
    private RecyclerView rcy;
    private ItemOrderListAdapter itemOrderListAdapter;
    private android.widget.LinearLayout llNone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setExitButton().setTitle("订单统计");
        // Starts as the string Utils.getDateString builds from these arguments, which is also the
        // first text DateText shows.
        chooseTime = com.mivirix.distribution.utils.Utils.getDateString("", 0L);


        root = new android.support.ui.RelativeLayout(context).back(Color.BACK);
        setContentView(root);
        layoutpager = new ControlPager(context, Position.TOP);
        root.add(layoutpager, new Pos(Pos.MATCH, Pos.MATCH));
        listitem.add(new ItemTask(context, "今日订单", 0xff666666));
        listitem.add(new ItemTask(context, "所有订单", 0xff666666));
        listpage.add(todayLayuout = new LinearLayout(context).vertical());
        listpage.add(allOrderLayout = new LinearLayout(context).vertical().back(Theme.FONT));

        // TopLayout is built before recordLayout is assigned. Only the dialog's confirm listener
        // reads recordLayout, and that needs a tap after onCreate has finished.
        todayLayuout.add(new TopLayout(context), new PosLi(Pos.MATCH, Pos.CONTENT));
        todayLayuout.add(recordLayout = new RecordLayout(), new PosLi(Pos.MATCH, Pos.CONTENT).top(dp(10)));


        // The second tab's content comes from layout_all_order, and the views used below are
        // looked up from this inflated root.
        allOrderLayout.add(allOrder = LayoutInflater.from(context).inflate(R.layout.layout_all_order,null));
        android.widget.LinearLayout llAll = allOrder.findViewById(R.id.ll_all);
        // Forces the summary row to 55dp. The cast assumes ll_all's parent in the XML is a
        // LinearLayout.
        android.widget.LinearLayout.LayoutParams linearLayoutParams = (android.widget.LinearLayout.LayoutParams) llAll.getLayoutParams();
        linearLayoutParams.height = dp(55);
        llAll.setLayoutParams(linearLayoutParams);


        layoutpager.setContent(listpage, listitem);
        tvTotal = allOrder.findViewById(R.id.tv_total);
        tvCencal = allOrder.findViewById(R.id.tv_cencal);
        tvDriver = allOrder.findViewById(R.id.tv_driver);

        rlList = allOrder.findViewById(R.id.rl_list);
        llNone = allOrder.findViewById(R.id.ll_none);
        // Pulling this list re-runs getYearCount, the same load that also runs once at startup.
        rlList.addView(refreshLayout = new RefreshLayout(context).onRefresh(null,view -> getYearCount()), new PosLi(Pos.MATCH, Pos.MATCH));
        refreshLayout.add(rcy = new RecyclerView(context));
        rcy.setLayoutManager(new LinearLayoutManager(this));
        rcy.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rcy.setAdapter(itemOrderListAdapter = new ItemOrderListAdapter(this));
        // Both loads for the second tab start at creation, not when that tab is first shown.
        getYearCount();
        getTotal();


    }

    /**
     * Fills the second tab's three counters from the data object of the user-info response:
     * completeNum, cancelNum and mileage. Concatenating with an empty string turns each int into
     * text.
     */
    private void getTotal() {
        NetUtils.getUserInfo(app,this,(code, msg, data)->{
            Json json = data.j("data");
            runOnUiThread(()->{
                tvTotal.setText(""+json.i("completeNum"));
                tvCencal.setText(""+json.i("cancelNum"));
                tvDriver.setText(""+json.i("mileage"));
            });
        });
    }

    /**
     * Loads the census list for the courier without a dateTime filter, unlike getDayCount. An
     * empty list swaps the recycler for the llNone placeholder, and the adapter keeps its last
     * data, hidden. Otherwise the adapter receives the whole list.
     */
    private void getYearCount() {
        String url = "deliver/app/deliverSupply/queryOrderCensus?deliverUserId=" + app.deliverUser.uid;
        new Http(app, url)
                .get().onEnd(Http.onEnd(this,(code, msg, data) -> {
            ArrayList<Json> list = data.getJsonList("data");
            runOnUiThread(()->{
                if (list.size() == 0){
                    llNone.setVisibility(View.VISIBLE);
                    rcy.setVisibility(View.GONE);
                }else {
                    llNone.setVisibility(View.GONE);
                    rcy.setVisibility(View.VISIBLE);
                    itemOrderListAdapter.setData(list);
                }
            });
        })).startThread();
    }

    /**
     * Header of the today tab: a tappable date row above a rounded panel that holds a three-column
     * grid of six daily figures, each drawn as a ValueView.
     */
    private class TopLayout extends android.support.ui.LinearLayout{
        public DateText dateText;
        public  LinearLayout layout;
        public GridView<Json> grid;
        private TimeDialog timeDialog;
        private LinearLayout llDate;
        public ControlView item1;
        public ControlView item2;
        public TopLayout(Context context) {
            super(context);
            vertical().padding(dp(12)).back(Color.WHITE);

            llDate = new LinearLayout(context).horizontal()
                    .add(dateText = new DateText(context),new PosLi(Pos.MATCH,Pos.CONTENT,1))
                    .add(new ImageView(context).res(R.mipmap.icon_time),new PosLi(dp(18),dp(18)));
            add(llDate,new PosLi(Pos.MATCH,dp(25)));
            dateText.color(getResources().getColor(R.color.default_font)).size(sp(18));

            add(layout = new LinearLayout(context).vertical(),
                    new PosLi(Pos.MATCH,Pos.CONTENT).top(dp(10)));
            layout.back(new Style(Theme.MAIN).radius(dp(10)));

            layout.add(grid = new GridView(context).autosize(true),
                    new PosLi(Pos.MATCH,Pos.CONTENT).top(dp(10)));

            // A tap anywhere on the date row, icon included, is forwarded to the DateText handler
            // that opens the picker.
            llDate.onClick(view->{
                dateText.performClick();
            });

            // Placeholder figures so the grid shows six zero cells before getDayCount answers. Its
            // callback replaces this list with the same six labels in the same order, so cells
            // never shift.
            ArrayList<Json> list = new ArrayList<>();
            list.add(new Json().put("txt", "完成订单").put("value", 0));
            list.add(new Json().put("txt", "取消订单").put("value", 0));
            list.add(new Json().put("txt", "已抢订单").put("value", 0));
            list.add(new Json().put("txt","指派订单").put("value", 0));
            list.add(new Json().put("txt", "已转订单").put("value", 0));
            list.add(new Json().put("txt","配送里程").put("value", "0"+"Km"));


            // Each cell is built from a Json with value and txt. With 3 columns, the six entries
            // form two rows.
            grid.columns(3).onGetArrayListView((index,list1,rcy)-> new ValueView(context,list1.get(index).s("value"),
                    list1.get(index).s("txt"))).setContent(list);
            // Runs once at construction with the initial chooseTime. DateText's confirm button
            // runs it again for a new day.
            getDayCount();
        }

        private class ControlView extends android.support.ui.LinearLayout {

            public ControlView(Context context, String txt) {
                super(context);
                vertical().padding(dp(10),dp(10),dp(10),dp(5));
                add(new android.support.ui.TextView(context).txt(txt).toCenter().color(Theme.FONT),
                        new PosLi(Pos.MATCH,0,1));
                add(new Panel(context).back(new Selector(0,Theme.FONT,dp(1))),
                        new PosLi(dp(20),dp(1)).toHcenter().top(dp(5)));

                onClick(null);
            }
        }

        /**
         * 数值及其说明文本
         */
        private class ValueView extends android.support.ui.LinearLayout{

            public ValueView(Context context, String value, String txt) {
                super(context);
                vertical();
                add(new android.support.ui.TextView(context).txt(value).
                        size(sp(18)).color(Theme.FONT).toCenter(),new PosLi(Pos.MATCH,Pos.CONTENT));
                add(new android.support.ui.TextView(context).txt(txt).
                                color(0xccffffff).size(sp(11)).toCenter().padding(dp(10)),
                        new PosLi(Pos.MATCH,Pos.CONTENT));
            }
        }

        /**
         * 选择时间
         */
        private class DateText extends android.support.ui.TextView{
            /**
             * The dialog is created on the first tap and reused afterwards. Each day change writes
             * chooseTime and the label at once, before confirmation, so a later reload such as a
             * pull-to-refresh already uses that day. Confirming reloads the status lists and the
             * daily figures, then closes the dialog.
             */
            public DateText(Context context) {
                super(TopLayout.this.context);
                toLeft().toVcenter().size(sp(16)).color(Theme.FONT, Theme.FONTS);
                txt(chooseTime);
                onClick(view->{
                    if (timeDialog == null){
                        timeDialog = new TimeDialog(MyOrderActivity.this, new CalendarView.OnDateChangeListener() {
                            @Override
                            public void onSelectedDayChange(CalendarView view, int year, int month, int day) {
                                chooseTime = TimeDialog.getTimeStr(year, month, day);
                                setText(chooseTime);
                            }
                        });
                        timeDialog.setTrueListener(v->{
                            recordLayout.getNetData();
                            getDayCount();
                            timeDialog.dismiss();
                        });
                    }
                    timeDialog.show();

                });
            }
        }

        /**
         * Requests the census for chooseTime through dateTime and reads only the first element of
         * data. With an empty list every figure stays zero, and mileage is formatted from the
         * double, so that cell reads "0.0Km" instead of the placeholder's "0Km". A mileage of 12.5
         * reads "12.5Km".
         */
        private void getDayCount() {
            String url = "deliver/app/deliverSupply/queryOrderCensus?deliverUserId=" + MyOrderActivity.this.app.deliverUser.uid+"&dateTime="+chooseTime;
            new Http(MyOrderActivity.this.app, url)
                    .get().onEnd(Http.onEnd(MyOrderActivity.this,(code,msg,data) -> {
                        ArrayList<Json> list = data.getJsonList("data");
                        ArrayList<Json> list2 = new ArrayList<>();
                        int completeNum = 0, cancelNum = 0, robNum = 0, assignNum = 0,toNum = 0;
                        double deliverMileage = 0;
                        if (list.size() > 0){
                            Json jsonObject = list.get(0);
                            completeNum = jsonObject.i("completeNum");
                            cancelNum = jsonObject.i("cancelNum");
                            robNum = jsonObject.i("robNum");
                            assignNum = jsonObject.i("assignNum");
                            toNum = jsonObject.i("toNum");
                            deliverMileage = jsonObject.d("deliverMileage");
                        }
                        list2.add(new Json().put("txt", "完成订单").put("value", completeNum));
                        list2.add(new Json().put("txt", "取消订单").put("value", cancelNum));
                        list2.add(new Json().put("txt", "已抢订单").put("value", robNum));
                        list2.add(new Json().put("txt","指派订单").put("value", assignNum));
                        list2.add(new Json().put("txt", "已转订单").put("value", toNum));
                        list2.add(new Json().put("txt","配送里程").put("value", deliverMileage+"Km"));
                        // The whole grid content is swapped on the UI thread instead of updating
                        // single cells.
                        runOnUiThread(() -> grid.setContent(list2));
            })).startThread();
        }

    }

    /**
     * Status pager of the today tab. It has six tabs, each with an OrderListLayout, all filled
     * from one request whose orders are split into mList by the same index as titles.
     */
    private class RecordLayout extends android.support.ui.RelativeLayout {
        public ControlPager pager;
        public ArrayList<View> items = new ArrayList<>();
        public ArrayList<View> pages = new ArrayList<>();
        /**
         * One bucket per title, sharing an index with items and pages: 0 all, 1 completed, 2
         * cancelled, 3 grabbed, 4 assigned, 5 transferred, as chosen by the status switch in
         * getNetData.
         */
        public java.util.ArrayList<ArrayList<Json>> mList = new ArrayList<>();
        /**
         * Every title is three characters long, the first padded with a space. setNums relies on
         * this when it styles the count starting at index 3.
         */
        private String[] titles = new String[]{"全部 ", "完成单", "取消单", "已抢单","指派单","已转单"};

        public RecordLayout() {
            super(MyOrderActivity.this.context);
            add(pager = new ControlPager(context, Position.TOP), new Pos(Pos.MATCH, Pos.MATCH));
            // Tabs, pages and buckets are appended in one loop so the three lists keep matching
            // indices.
            for (int i = 0; i < titles.length; i++) {
                items.add(new ControlView(titles[i]));
                pages.add(new OrderListLayout());
                mList.add(new ArrayList<>());
            }
            App.log("mList:::" + mList.size());
            pager.controlHeight(dp(55)).setContent(pages, items);
            // The first load runs at construction with the initial chooseTime.
            getNetData();
        }

        /**
         * 更新订单数据
         */
        private void setLiData() {
            // Pushes each bucket into the page at the same index and refreshes that tab's count
            // label.
            for (int i = 0; i < pages.size(); i++) {
                OrderListLayout page = (OrderListLayout) pages.get(i);
                ControlView item = (ControlView) items.get(i);
                page.setList(mList.get(i));
                item.setNums(mList.get(i).size());

            }
        }

        /**
         * 获取网络数据
         */
        public void getNetData() {
            // Asks for the courier's orders from 00:00:00 to 23:59:59 of chooseTime, covering the
            // whole selected day.
            String url = "deliver/app/deliverSupply/queryDeliverSupply?deliverUserId=" +MyOrderActivity.this.app.deliverUser.uid+"&beginTime="+
                    chooseTime+" 00:00:00"+"&endTime="+chooseTime+" 23:59:59";
            new Http(MyOrderActivity.this.app, url)
                    .onEnd(context, Http.onEnd(MyOrderActivity.this,(code, msg, data) -> {
                        // Buckets are emptied first, so a reload replaces the previous orders
                        // instead of appending to them.
                        for (int i=0;i<mList.size();i++){
                            mList.get(i).clear();
                        }
                        ArrayList<Json> list = data.getJsonList("data");
                        // Bucket 0 takes the full response, and each order also lands in at most
                        // one status bucket.
                        mList.get(0).add(list);
                        for (Json json: list) {
                            // Statuses 2, 3 and 4 go to bucket 3, 5 to bucket 1, 6 to bucket 5, 7
                            // to bucket 2 and 8 to bucket 4. Any other status appears only under
                            // the first tab. For example, an order with status 7 is counted under
                            // tab 0 and tab 2.
                            switch (json.i("status")){
                                case 2:
                                case 3:
                                case 4:
                                    mList.get(3).add(json);
                                    break;
                                case 5:
                                    mList.get(1).add(json);
                                    break;
                                case 6:
                                    mList.get(5).add(json);
                                    break;
                                case 7:
                                    mList.get(2).add(json);
                                    break;
                                case 8:
                                    mList.get(4).add(json);
                                    break;
                            }
                        }

                setLiData();

            })).startThread();
        }

        private class ControlView extends android.support.ui.LinearLayout {
            String content;
            android.support.ui.TextView textView;

            public ControlView(String content) {
                super(RecordLayout.this.context);
                this.content = content;
                vertical().padding(dp(10), dp(10), dp(10), 0).back(Color.WHITE);
                add(textView = new android.support.ui.TextView(getContext()).txt(content).size(sp(13)).color(Color.GRAY, Color.FONT).toCenter(),
                        new PosLi(Pos.MATCH, 0, 1).top(dp(2)));
                add(new Panel(getContext()).back(new Selector(0, Theme.MAIN, dp(0))),
                        new PosLi(dp(40), dp(2)).toHcenter().top(dp(7)));
            }

            /**
             * A non-zero count is appended in brackets, and the span from index 3 to the end is
             * resized by 0.9. For "完成单" with 4 orders the text is "完成单(4)", and the span covers
             * "(4)". A zero count restores the bare title.
             */
            public void setNums(int i) {
                if (i != 0) {
                    String txt = this.content + "(" + i + ")";
                    textView.txt(txt).spanSize(0.9f, 3, txt.length());
                } else {
                    textView.txt(this.content);
                }

            }
        }

        /**
         * 订单列表
         */
        private class OrderListLayout extends android.support.ui.RelativeLayout {
            public RefreshLayout refresh;
            public LayoutTask noneData;
            public ListView<Json> listview;
            public ArrayList<Json> list = new ArrayList<>();

            /**
             * Stacks the empty-state view under a refresh container that holds the list. Both
             * refresh paths call RecordLayout.getNetData, so refreshing any tab reloads all six
             * buckets for chooseTime.
             */
            public OrderListLayout() {
                super(RecordLayout.this.context);
                add(noneData = new LayoutTask(context, "暂时还没有订单哦")
                        .setOnRefreshListener(view -> {
                            // isFastClick filters rapid repeated taps, so a burst starts a single
                            // reload and header animation.
                            if (!Utils.isFastClick()) {
                                refresh.header.start();
                                getNetData();
                            }
                        }));
                this.padding(10, 0, 10, 0);
                add(refresh = new RefreshLayout(context).setContent(listview = new ListView<>(context)));
                refresh.onRefresh(null,view->getNetData());
                refresh.setContent(listview = new ListView<>(context));
                listview.back(0xFFF4F4F4);
                listview.spacing(this.dp(10))
                        .onGetArrayListView((index, list, rcy) -> {
                    Json item = list.get(index);
                    return new RecordOrderView(false, item);
                });
                listview.setContent(new ArrayList());
            }

            /**
             * 设置列表数据，无数据时显示空提示
             */
            public void setList(ArrayList<Json> list) {
                // Copies the bucket's entries into this page's own list, so the page does not hold
                // the bucket that getNetData clears on the next reload. When the bucket is empty,
                // only visibility flips, and the previous rows stay in the hidden list view.
                if (list.size() != 0) {
                    noneData.visible(View.GONE);
                    listview.visible(View.VISIBLE);
                    this.list.clear();
                    this.list.add(list);
                    listview.setContent(this.list, false);
                } else {
                    noneData.visible(View.VISIBLE);
                    listview.visible(View.GONE);
                }
            }
        }

        /**
         * 订单列表数据
         */
        private class RecordOrderView extends android.support.ui.LinearLayout {
            public OrderView orderView;
            public LinearLayout layout,layoutstate;
            public String orderStatus;


            /**
             * Card for one order: a header row with the order number, a status badge and an
             * optional refund tag, followed by an OrderView of the same Json. Badge labels follow
             * the same status groups as the bucket switch. A status outside 2 to 8 sets no label,
             * so no badge is added. Since false is passed here, the OrderView gets no top margin.
             */
            public RecordOrderView(boolean hideBottomLayout, Json json) {
                super(RecordLayout.this.context);
                vertical();
                back(new Style(Color.WHITE).radius(dp(10))).padding(dp(12));
                add(layout = new LinearLayout(context).vertical(), new PosLi(Pos.MATCH, Pos.CONTENT));
                layout.add(layoutstate = new LinearLayout(context));
                layoutstate.add(new android.support.ui.TextView(context).txt("订单号:"+json.s("orderNo")).color(Color.GRAY).size(sp(14)),new PosLi(0,Pos.CONTENT,1));
                int status = json.i("status");
                if (status == 2 || status == 3 || status == 4){
                    orderStatus = "配送中";
                }else if (status == 7){
                    orderStatus = "取消单";
                }else if (status == 8){
                    orderStatus = "指派单";
                }else if (status == 5) {
                    orderStatus = "已完成";
                }else if (status == 6){
                    orderStatus = "转单";
                }

                if (StringUtils.isNotBlank(orderStatus)){
                    layoutstate.add(new android.support.ui.TextView(context).txt(orderStatus).
                            padding(dp(15),dp(2),dp(15),dp(2)).back(new Style(Color.parseColor("#CCCCCC")).radius(dp(10))));
                }
                // userStatus 1 adds a red refund-pending tag after the badge, whatever the order
                // status is.
                if (json.i("userStatus") == 1){
                    layoutstate.add(new android.support.ui.TextView(context).txt("用户申请退款中")
                            .size(sp(12)).padding(dp(10),dp(2),dp(10),dp(2))
                            .gravity(Gravity.CENTER).color(Color.WHITE)
                            .back(new Style(Res.LightRed).radius(dp(10))),new PosLi(Pos.CONTENT,Pos.CONTENT).margin(0,5,0,5));
                }

                add(orderView = new OrderView(activitySelf,json, false),
                        new PosLi(Pos.MATCH, Pos.CONTENT).top(hideBottomLayout ? dp(10) : 0));
                orderView.padding(dp(10));
                // Tapping the card stores the Json in Constant.checkOrderJson and also passes it
                // as a string extra named json, which OrderDetailActivity parses.
                setOnClickListener(v -> {
                    Constant.checkOrderJson = json;
                    Intent intent = new Intent(activitySelf, OrderDetailActivity.class);
                    intent.putExtra("json",json.toString());
                    activitySelf.startActivity(intent);
                });

            }
        }

    }




}
