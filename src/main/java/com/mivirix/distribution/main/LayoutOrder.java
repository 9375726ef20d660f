/*
 * One tab of the delivery order list. The constructor stacks a pull-to-refresh list over an
 * empty-state view, then loads orders by pos: 0 queries pushed messages for the rider's site, 1
 * queries deliveries with status 3 and any other value queries status 4. A reply with data fills
 * the list and reports its size to the owning ItemTask, while an empty reply shows the empty view
 * and reports zero. Each row shows its order and an OrderButton whose buttons open status-change
 * dialogs, and a successful change reloads this same tab from the server.
 */
package com.mivirix.distribution.main;

import android.Manifest;
import android.content.Intent;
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
import android.support.ui.Style;
import android.support.ui.TextView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.project.library.base.Theme;
import com.mivirix.distribution.Constant;
import com.mivirix.distribution.R;
import com.mivirix.distribution.base.BaseActivity;
import com.mivirix.distribution.base.Http;
import com.mivirix.distribution.dialog.OrderStatusChangeDialog;
import com.mivirix.distribution.dialog.PermissionTipDialog;
import com.mivirix.distribution.map.MapPosActivity;
import com.mivirix.distribution.utils.Utils;
import com.mivirix.distribution.view.OrderView;

public class LayoutOrder extends RelativeLayout {
    public ListView<Json> listview;
    public LayoutTask noneData;
    public RefreshLayout refresh;
    public ArrayList<Json> list = new ArrayList();
    private BaseActivity activity;
    private ItemTask itemTask;
    /**
     * The tab index that every reload passes to getNetData to choose the query URL.
     */
    private int pos;

    public LayoutOrder(BaseActivity activity, int pos) {
        super(activity.context);
        this.activity = activity;
        this.pos = pos;
        back(Color.BACK);
        add(refresh = new RefreshLayout(context).setContent(listview = new ListView(context)));
        // Tapping retry on the empty view reloads unless Utils.isFastClick reports a rapid repeat.
        add(noneData = new LayoutTask(context).setOnRefreshListener((view) -> {
            if (!Utils.isFastClick()) {
                getNetData(activity, pos);
            }
        }));
        // Starts visible, and getNetData hides it once a request is sent.
        noneData.visible(View.VISIBLE);
        refresh.onRefresh(null, (view) -> getNetData(activity, pos));
        getNetData(activity, pos);
        // Each list item is rendered as a new MyOrderView built from its Json.
        listview.onGetArrayListView((position, items, parent) -> new MyOrderView(items.get(position)));
    }

    public LayoutOrder(BaseActivity activity, int pos, ItemTask itemTask) {
        this(activity, pos);
        this.itemTask = itemTask;
    }

    private void setNum(int num) {
        // Forwards the count to the tab header so its title shows "(n)".
        itemTask.setNums(num);
    }

    public void getNetData(BaseActivity activity, int type) {
        // Nothing is requested unless the rider's uid is above zero, and in that case the views
        // stay as they were.
        if (activity.app.deliverUser.uid > 0) {
            String uid = activity.app.deliverUser.uid + "";
            String url;
            if (type == 0) {
                url = "deliver/app/deliverSupply/queryPushMsg/" + activity.app.deliverUser.siteId + "/" + uid;
            } else {
                // Trace: type 1 gives status=3, and type 2 or any other nonzero value gives
                // status=4. Both time bounds use the same date string from Utils.getDateString,
                // covering 00:00:00 to 23:59:59 of that day.
                int t = type == 1 ? 3 : 4;
                url = "deliver/app/deliverSupply/queryDeliverSupply?deliverUserId=" + activity.app.deliverUser.uid
                    + "&beginTime=" + Utils.getDateString("", 0) + " 00:00:00"
                    + "&endTime=" + Utils.getDateString("", 0) + " 23:59:59&status=" + t;
            }
            // Hidden while the request runs so the retry prompt does not show during loading.
            noneData.visible(GONE);
            Http http = new Http(activity.app, url).get();
            http.onEnd(activity.context, Http.onEnd(activity, (code, message, json) -> {
                if (json.getJsonList("data").size() != 0) {//有数据
                    refresh.visible(VISIBLE);
                    noneData.visible(GONE);
                    // Clearing before adding makes a reload replace the rows rather than append to
                    // them.
                    list.clear();
                    list.add(json.getJsonList("data"));
                    listview.setContent(list, false);
                    // The count is the number of orders in this reply; 4 orders show "(4)" on the
                    // tab.
                    setNum(list.size());
                } else {//无数据
                    noneData.visible(VISIBLE);
                    refresh.visible(GONE);
                    setNum(0);
                }
            }));
            http.startThread();
        }
    }

    /**
     * One card per order: a header row with the order number and badges, the OrderView details, an
     * optional remark box, then OrderButton. Tapping the card opens the map screen for that order.
     */
    private class MyOrderView extends LinearLayout {

        public LinearLayout layout;
        public LinearLayout layoutstate;

        public MyOrderView(Json json) {
            super(LayoutOrder.this.context);
            padding(dp(12), dp(12), dp(12), dp(3));
            add(layout = new LinearLayout(context).vertical(), new PosLi(Pos.MATCH, Pos.CONTENT));
            layout.back(new Style(Color.WHITE).radius(dp(10))).padding(dp(12));

            layout.add(layoutstate = new LinearLayout(context), new PosLi(Pos.MATCH, Pos.CONTENT));
             // 订单号
            layoutstate.add(new TextView(context).txt("订单号:" + json.s("orderNo"))
                .color(Color.GRAY).size(sp(12)), new PosLi(0, Pos.MATCH, 1));
            // A userStatus of 1 adds a red refund-requested badge to the header.
            if (json.i("userStatus") == 1) {
                layoutstate.add(new TextView(context).txt("申请退款中").size(sp(12))
                        .padding(dp(10), dp(2), dp(10), dp(2))
                        .gravity(Gravity.CENTER).color(Color.WHITE).back(new Style(Res.LightRed).radius(dp(10))),
                    new PosLi(Pos.CONTENT, Pos.CONTENT).margin(0, 5, 0, 5));
            }
            if (json.i("operationType") == 1) {
                // Only orders with operationType 1 get a label: status 4 or higher shows one text
                // and lower statuses show another, both in Theme.MAIN.
                if (json.i("status") >= 4) {
                    layoutstate.add(new TextView(context).txt("转单求助中").color(Theme.MAIN),
                        new PosLi(Pos.CONTENT, Pos.CONTENT).left(5));
                } else {
                    layoutstate.add(new TextView(context).txt("转单").color(Theme.MAIN),
                        new PosLi(Pos.CONTENT, Pos.CONTENT).left(5));
                }
            }
            layout.add(new OrderView(activity, json), new PosLi(Pos.MATCH, Pos.CONTENT));

            // The remark box is added only when "remake" is non-empty.
            if (!TextUtils.isEmpty(json.s("remake"))) {
                TextView beizu = new TextView(context).padding(dp(10)).txt("备注：" + json.s("remake"))
                    .back(new Style(0xffEEEEEE).radius(15));
                layout.add(beizu, new PosLi(Pos.MATCH, Pos.CONTENT));
            }
            layout.add(new OrderButton(json), new PosLi(Pos.MATCH, Pos.CONTENT).top(dp(8)));

            setOnClickListener((view) -> {
                if (!Utils.isFastClick()) {
                    // Stored before the start so the map screen can read the same order; it is
                    // also passed as a string extra with the store coordinates.
                    Constant.checkOrderJson = json;
                    activity.startActivity(new Intent(activity.context, MapPosActivity.class)
                        .putExtra("json", json.toString())
                        .putExtra("storeLng", json.d("storeLng"))
                        .putExtra("storeLat", json.d("storeLat")));
                }
            });
        }

        /**
         * Chooses buttons by status. Status 2 or 3 gives a cancel button plus the main button at
         * widths 1:2. Status 4 gives the main button, plus a help button only when operationType
         * is not 1. Any other status gives only the main button.
         */
        private class OrderButton extends LinearLayout {
            public TextView cancelButton, button, turnButton;
            private LinearLayout btLayout;
            private Json json;

            public OrderButton(Json json) {
                super(MyOrderView.this.context);
                this.json = json;

                cancelButton = new TextView(context).toCenter().color(context.getResources().getColor(R.color.default_font)).back(new Style(Color.WHITE).radius(dp(5)).stroke(2, Color.parseColor("#999999")));
                if (json.i("status") == 2 || json.i("status") == 3) { // 已接单或已到店
                    horizontal();
                    add(cancelButton.txt("取消接单"), new PosLi(0, dp(36), 1).right(dp(15)));
                    add(button = getButton(json.i("status")), new PosLi(0, dp(36), 2));
                } else if (json.i("status") != 4)  { // 其他
                    add(button = getButton(json.i("status")), new PosLi(Pos.MATCH, dp(36), 2));
                } else {
                    turnButton = new TextView(context).toCenter().color(context.getResources().getColor(R.color.default_font)).back(new Style(Color.WHITE).radius(dp(5)).stroke(2, Color.parseColor("#999999")));
                    if (json.i("operationType") != 1) {
                        add(cancelButton.txt("求助"), new PosLi(0, dp(36), 1).right(dp(15)));
                    }
                    add(button = getButton(json.i("status")), new PosLi(0, dp(36), 2));
                }
                cancelButton.setOnClickListener((view) -> {
                    // The dialog type comes from the button label: "取消接单" gives 10086, and any
                    // other label, such as "求助", gives 10087.
                    showCancelDialog(cancelButton.getText().toString().equals("取消接单") ? 10086 : 10087);
                });
            }

            private void showCancelDialog(int type) {
                if (!Utils.isFastClick()) {
                    OrderStatusChangeDialog dialog = new OrderStatusChangeDialog(activity, type).setJson(json);
                    dialog.setSuccessBack((code, message, json) -> {
                        activity.success("操作成功!");
                        // After a successful change the tab reloads with its own pos, so this card
                        // is rebuilt from the new server data.
                        getNetData(activity, pos);
                        dialog.dismiss();
                    });
                    dialog.show();
                }
            }

            private TextView getButton(int status) {
                TextView button = new TextView(context).color(Color.WHITE).toCenter();
                // Status to label and dialog type: 2 shows "我已到店" and opens type 3, 3 shows "我已取货"
                // and opens type 4, 4 shows "我已送达" and opens type 5, and 5 shows "已完成" with no
                // listener. Any other status, such as 0 or 1, shows "立即抢单" with the grab listener.
                switch (status) {
                    case 2: {
                        button.txt("我已到店").back(new Style(context.getResources().getColor(R.color.to_shop)).radius(dp(5)));
                        button.setOnClickListener((view) -> showChangeDialog(3));
                        break;
                    }
                    case 3: {
                        button.txt("我已取货").back(new Style(context.getResources().getColor(R.color.to_shop)).radius(dp(5)));
                        button.setOnClickListener((view) -> showChangeDialog(4));
                        break;
                    }
                    case 4:
                        button.txt("我已送达").back(new Style(Theme.MAIN).radius(dp(5)));
                        button.setOnClickListener((view) -> showChangeDialog(5));
                        break;
                    case 5: {
                        button.txt("已完成").back(new Style(Theme.MAIN).radius(dp(5)));
                        break;
                    }
                    default: {
                        button.txt("立即抢单").back(new Style(context.getResources().getColor(R.color.immediately)).radius(dp(5)));
                        button.setOnClickListener(getOrderListener());
                    }
                }
                return button;
            }

            private void showChangeDialog(int type) {
                if (!Utils.isFastClick()) {
                    OrderStatusChangeDialog dialog = new OrderStatusChangeDialog(activity, type).setJson(json);
                    dialog.setSuccessBack((code, message, json) -> {
                        // Type 4 also sends the ACTION_USER_ORDER_GOODSGETED broadcast, and type 5
                        // shows a completion message before the reload.
                        if (type == 4) {
                            activity.sendBroadcast(new Intent("ACTION_USER_ORDER_GOODSGETED"));
                        }
                        if (type == 5) {
                            activity.success("恭喜您完成配送！");
                        }
                        getNetData(activity, pos);
                        dialog.dismiss();
                    });
                    dialog.show();
                }
            }

            private View.OnClickListener getOrderListener() {
                return (View v) -> {
                    // The rest check runs before the fast-click check, so a resting rider gets the
                    // message on every tap.
                    if (activity.app.deliverUser.isRest) {
                        activity.failure("您当前未处于接单状态");
                        return;
                    }

                    if (!Utils.isFastClick()) {
                        // When PermissionTipDialog.shouldShow is true, only the tip dialog appears
                        // and no location is requested on that tap. Otherwise Utils.getLocation
                        // gets the coarse and fine location permissions along with this order's
                        // Json.
                        if (PermissionTipDialog.shouldShow(activity)) {
                            PermissionTipDialog permissionsDialog = new PermissionTipDialog(activity);
                            permissionsDialog.show();
                        } else {
                            Utils.getLocation(activity,
                                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION}, json);
                        }
                    }
                };
            }
        }
    }
}
