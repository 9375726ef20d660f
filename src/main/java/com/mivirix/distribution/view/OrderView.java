/*
 * Builds a white vertical card for one order from its JSON record. The constructor first fills the
 * header row held in state with an order-type badge, then either a countdown text or the expected
 * time, then the price. Below it, separated by lines, it stacks two OrderPointView rows: type 1
 * shows the store fields and type 2 shows the user fields. A TransferOder view is appended last
 * only when the operation or transfer fields name a user other than the current deliverer.
 */
package com.mivirix.distribution.view;

import android.content.Context;
import android.support.custom.Res;
import android.support.tool.Color;
import android.support.tool.Json;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.Style;
import android.support.ui.TextView;
import android.view.Gravity;

import com.project.library.base.Func;
import com.mivirix.distribution.R;
import com.mivirix.distribution.base.App;
import com.mivirix.distribution.base.BaseActivity;
import com.mivirix.distribution.utils.Utils;

public class OrderView extends LinearLayout {
    private BaseActivity activity;
    private String orderType;
    public LinearLayout state;

    /**
     * Delegates with showCountdown set to true, so the header shows the clock and the dateDiff
     * status.
     */
    public OrderView(Context context, Json json) {
        this(context, json, true);
    }

    public OrderView(Context context, Json json, boolean showCountdown) {
        super(context);
        try {
            // If the context is not a BaseActivity, the cast fails, the message is logged and
            // activity stays null.
            activity = (BaseActivity) context;
        } catch (Exception e) {
            App.log("我可能记错了？");
        }
        vertical().back(Color.WHITE);


        int ot = json.i("orderType");
        String money = "￥" + json.d("orderPrice");

        // The header row is kept in the public state field, so code holding this view can reach it
        // after construction.
        add(state = new LinearLayout(context), new PosLi(Pos.MATCH, Pos.CONTENT).top(dp(5)).left(dp(5)));
        state.setGravity(Gravity.CENTER_VERTICAL);

        if (ot == 1) {
//            显示为外卖
            orderType = "外卖";
        } else if (ot == 2) {
//            显示为帮买
            orderType = "帮买";
        } else {
//            显示为帮送
            orderType = "帮送";
        }
        // Computed even when showCountdown is false, although only the countdown branch displays
        // it.
        String status = Utils.dateDiff(json.s("expectUseTime"));
        if (ot != 0)
            state.add(new TextView(context).txt(orderType).size(sp(10)).padding(dp(10), dp(2), dp(10), dp(2)).color(Color.WHITE).back(new Style(Res.LightRed).radius(dp(10))));
//        如果是查看订单 隐藏掉 时钟 状态栏
        if (showCountdown) {
            state.add(new ImageView(context).res(R.mipmap.icon_clock).padding(dp(2)), new PosLi(dp(20), dp(20)));
            // The text turns deep red when the status contains the string checked here, and deep
            // blue otherwise; the weight of 1 lets it fill the space left before the price.
            state.add(new TextView(context).toVcenter().txt(status).color(status.contains("已超时") ? Res.DeepRed : Res.DeepBlue), new PosLi(Pos.MATCH, Pos.MATCH, 1).left(dp(2)));
        } else {
            state.add(new TextView(context).txt("期望" + json.s("expectUseTime") + " 送达").color(Res.DeepBlue).toVcenter(), new PosLi(Pos.MATCH, Pos.MATCH, 1).left(dp(2)));
        }

        // money is the currency sign plus the price, so 12.5 gives "￥12.5" with length 5, and the
        // span runs from index 1 to the end, past the sign.
        state.add(new TextView(context).txt(money).color(Res.DeepRed).spanSize(1.3f, 1, money.length()), new PosLi().left(dp(10)));

        Func.addLine(this, dp(10));
//        第一个布局
        add(new OrderPointView(1, json), new PosLi(Pos.MATCH, Pos.CONTENT));

        Func.addLine(this, dp(7));

//      第二个布局
        add(new OrderPointView(2, json), new PosLi(Pos.MATCH, Pos.CONTENT));

        // Because && binds tighter than ||, the transfer view appears either for operationType 1
        // with a different deliverUserId, or for a nonzero transferFromUid that differs from the
        // current uid.
        if ((json.i("operationType") == 1 && activity.app.deliverUser.uid != json.i("deliverUserId")) ||
                json.i("transferFromUid") != 0 && activity.app.deliverUser.uid != json.i("transferFromUid")) {
            Func.addLine(this, dp(7));
            add(new TransferOder(activity, json));
        }
    }

    /**
     * One location row: a 50dp left column with a round badge and a distance label, a weighted
     * info column, and an optional navigation icon.
     */
    private class OrderPointView extends LinearLayout {
        public LinearLayout layoutLeft, LayoutInfo, layoutAddr;
        //       左侧 ，显示为序号，距离。包含一个布局
//       右侧数据:
        public TextView distance;
        /**
         * Remains null when status is 0, because the icon is only created when status is nonzero.
         */
        public ImageView telephone;

        /**
         * type 1 reads storeName and storeAddress, and any other type reads userName and
         * userAddress; empty names fall back to fixed placeholder text.
         */
        public OrderPointView(int type, Json json) {
            super(OrderView.this.context);
            padding(0, 0, 0, dp(10));
//            左侧数据

            add(layoutLeft = new LinearLayout(context).vertical(), new PosLi(dp(50), dp(60)));

//            序号
            layoutLeft.add(new TextView(context).txt(type == 1 ? "取" : "送").toCenter().color(Color.WHITE).back(new Style(type == 1 ? 0xFF1ABCFF : 0xFFFFBF11).radius(dp(20))), new PosLi(dp(30), dp(30)).margin(dp(10), dp(10), dp(10), dp(2)));
//            距离
            layoutLeft.add(distance = new TextView(context).txt(type == 2 ? json.d("deliverDistance") + "Km" : "").size(sp(10)).color(Color.GRAY).toCenter(), new PosLi(Pos.MATCH, Pos.CONTENT));

//             右侧布局

            add(LayoutInfo = new LinearLayout(context).vertical(), new PosLi(Pos.MATCH, dp(64), 1));

            if (type == 1) {//取商品
//                商铺名称
                LayoutInfo.add(new TextView(context).txt(Utils.isEmpty(json.s("storeName")) ? "暂无商铺名称" : json.s("storeName")).padding(dp(10), dp(11), 0, 0));

//                商铺地址
                LayoutInfo.add(layoutAddr = new LinearLayout(context));
//             图片       起始地址符号
                layoutAddr.add(new ImageView(context).res(R.mipmap.icon_order_pin).padding(dp(3)), new PosLi(dp(20), dp(20)));
                // maxLines(2) keeps long addresses inside the 64dp-high info column.
                layoutAddr.add(new TextView(context).txt(json.s("storeAddress")).maxLines(2).color(Color.GRAY).size(sp(12)).padding(0, dp(1), 0, 0));
            } else {//送商品
//            收货人姓名

                LayoutInfo.add(new TextView(context).txt(Utils.isEmpty(json.s("userName")) ? "暂无收货人名称" : json.s("userName")).padding(dp(10), dp(11), 0, 0));
                //                终点地址
                LayoutInfo.add(layoutAddr = new LinearLayout(context));
//             图片       终点地址符号
                layoutAddr.add(new ImageView(context).res(R.mipmap.icon_order_pin).padding(dp(3)), new PosLi(dp(20), dp(20)));
                layoutAddr.add(new TextView(context).txt(json.s("userAddress")).maxLines(2).color(Color.GRAY).size(sp(12)).padding(0, dp(1), 0, 0));

            }
            if (type == 1) {
                // The type 1 distance label starts empty and is handed to Utils.getDistance along
                // with the JSON, while type 2 already shows deliverDistance with a Km suffix.
                Utils.getDistance(OrderView.this.context, json, distance);
            }

            // 导航按钮
            if (json.i("status") != 0)
                add(telephone = new ImageView(context).res(R.mipmap.icon_go_navi).padding(dp(12)), new PosLi(dp(50), dp(50)).top(dp(8)));


        }
    }
}
