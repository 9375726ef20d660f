/*
 * Builds the personal-center side panel of MainActivity: a white 280dp-wide scrolling column over
 * a dimmed backdrop, which slides in from the left when it is constructed and slides out through
 * close(). The column stacks a user header, today's order summary, two rows of shortcut tiles and
 * a logout button, and each of these opens another screen or a dialog. Header fields read
 * activity.app.deliverUser when they are built, and update() reads them again later. The order
 * count is filled in asynchronously by a network request that OrderView starts.
 */
package com.mivirix.distribution.main;

import android.content.Intent;
import android.support.attach.Call;
import android.support.custom.ScrollBox;
import android.support.tool.Activity;
import android.support.tool.ArrayList;
import android.support.tool.Color;
import android.support.tool.Event;
import android.support.tool.Json;
import android.support.ui.AniValue;
import android.support.ui.ImageTextView;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.Position;
import android.support.ui.RelativeLayout;
import android.support.ui.Selector;
import android.support.ui.Style;
import android.support.ui.StyleRipple;
import android.support.ui.TextView;
import android.text.TextUtils;
import android.view.Gravity;

import com.project.library.base.BaseDialog;
import com.project.library.base.Theme;
import com.mivirix.distribution.R;
import com.mivirix.distribution.base.Http;
import com.mivirix.distribution.customer.CustomerActivity;
import com.mivirix.distribution.login.LoginActivity;
import com.mivirix.distribution.my.MyCommentActivity;
import com.mivirix.distribution.my.MyInfoActivity;
import com.mivirix.distribution.my.MyOrderActivity;
import com.mivirix.distribution.set.AboutActivity;
import com.mivirix.distribution.set.PrivacyActivity;
import com.mivirix.distribution.set.SetActivity;
import com.mivirix.distribution.utils.NetUtils;
import com.mivirix.distribution.utils.Utils;
import com.mivirix.distribution.view.TitleView;
import com.mivirix.distribution.wallet.MyBalanceActivity;

class LayoutPersonal extends RelativeLayout {
/**
 * Owning screen. It supplies the context, starts the child activities and gives access to
 * app.deliverUser, which is the source of all user data shown here.
 */
protected MainActivity activity;
    /**
     * White scrolling panel. open() and close() animate its left offset between -dp(280) and 0,
     * matching its 280dp width.
     */
    public ScrollBox mainlayout;
    public LinearLayout toplayout;
    /**
     * Header row. update() rewrites its avatar, name and group text.
     */
    public UserView mUserView;
    public BalanceView mBalanceView;
    public OrderView mOrderView;
    /**
     * Reassigned for each tile section, so after construction it refers to the last one, 系统服务.
     */
    public ActionLayout actionLayout;

    /**
     * Builds the panel from top to bottom and then calls open(). The slide therefore starts with
     * the panel fully hidden past the left edge.
     */
    public LayoutPersonal(MainActivity activity) {
        super(activity.context);
        this.activity = activity;
        // semi-transparent dim behind the 280dp side panel
        back(0x55000000).add(mainlayout = new ScrollBox(context).back(Color.WHITE),
                new Pos(dp(280), Pos.MATCH));
        mainlayout.onClick(null);
        // toplayout is the Theme.MAIN-colored header, holding a 50dp title bar above the user row.
        mainlayout.add(toplayout = new LinearLayout(context).vertical().back(Theme.MAIN));
        toplayout.add(new TextView(context).txt("个人中心").color(Theme.FONT).toCenter().padding(dp(10)),
                new PosLi(Pos.MATCH, dp(50)));
        toplayout.add(mUserView = new UserView(), new PosLi(Pos.MATCH, Pos.CONTENT).bottom(dp(20)));
        mainlayout.add(mOrderView = new OrderView());
        mainlayout.add(actionLayout = new ActionLayout("骑手服务"), new PosLi(Pos.MATCH, Pos.CONTENT).top(dp(10)));
        // MyOrderActivity is started only when Utils.isFastClick() returns false. The same guard
        // is used on the order count tile in OrderView.
        actionLayout.add("订单统计", R.mipmap.icon_personal_1).onClick(view -> {
            if (!Utils.isFastClick()){
                activity.startActivity(new Intent(activity,MyOrderActivity.class));
            }
        });
        actionLayout.add("我的评价", R.mipmap.icon_personal_2).onClick(Event.startActivity(activity, MyCommentActivity.class));
        // Two blank tiles fill this row to four equal slots, so the two real tiles have the same
        // width as the four tiles of the next section.
        actionLayout.add("", 0).onClick(null);
        actionLayout.add("", 0).onClick(null);
        mainlayout.add(actionLayout = new ActionLayout("系统服务"), new PosLi(Pos.MATCH, Pos.CONTENT).top(dp(10)));
        actionLayout.add("客服中心", R.mipmap.icon_personal_4).onClick(Event.startActivity(activity, CustomerActivity.class));
        actionLayout.add("关于我们", R.mipmap.icon_personal_6).onClick(Event.startActivity(activity, AboutActivity.class));
        // The object returned by PrivacyActivity.open(activity) receives the tap through its
        // onClick.
        actionLayout.add("隐私政策", R.mipmap.icon_personal_7).onClick(view -> PrivacyActivity.open(activity).onClick(view));
        actionLayout.add("设置", R.mipmap.icon_personal_8).onClick(Event.startActivity(activity, SetActivity.class));
        // Logout asks for confirmation first. The dialog is set with cancelable(false), so the
        // choice goes through its two buttons.
        mainlayout.add(new TextView(context).txt("退出登录")
                        .onClick(view -> new BaseDialog(activity)
                                .contentText("您确认要退出？")
                                .button("暂时不", new Call<BaseDialog>() {
                                    @Override
                                    public void run(BaseDialog dialog) {
                                        dialog.dismiss();
                                    }
                                }, "确认", dialog -> {
                                    // Confirming calls NetUtils.userReset with the activity first,
                                    // and then deliverUser.loginout().
                                    NetUtils.userReset(activity);
                                    activity.app.deliverUser.loginout();
                                })
                                .cancelable(false)
                                .show())
                        .size(sp(14)).gravity(Gravity.CENTER).color(Color.parseColor("#333333"))
                        .back(new Style().stroke(1, Color.parseColor("#FF868686")).radius(dp(10))),
                new PosLi(Pos.MATCH, dp(40)).margin(dp(10), dp(30), dp(10), dp(2)));
        open();
    }

    /**
     * Slides the panel in. AniValue runs the left offset from -dp(280) to 0 over time(300), and a
     * new Pos of the same 280dp width is set for each value.
     */
    private void open() {
        new AniValue(new int[]{-dp(280), 0})
                .onInt(left -> mainlayout.pos(new Pos(dp(280), Pos.MATCH).left(left)))
                .time(300).type(3).start();
    }

    /**
     * Reverse of open(): the offset runs from 0 to -dp(280), which leaves the whole 280dp panel
     * just past the left edge.
     */
    public void close() {
        new AniValue(new int[]{0, -dp(280)})
                .onInt(left -> mainlayout.pos(new Pos(dp(280), Pos.MATCH).left(left)))
                .time(300).type(3).start();
    }

    /**
     * Refreshes the header from deliverUser. An empty photo, or the literal text "null", falls
     * back to the bundled avatar; any other value is resolved through Http.image and drawn as a
     * circle. The group label is chosen from groups: 2 gives 商家配送员 and any other value gives
     * 平台配送员, while the constructor shows groups_str instead.
     */
    public void update() {
        if (TextUtils.isEmpty(activity.app.deliverUser.photo) || "null".equals(activity.app.deliverUser.photo)) {
            mUserView.imgHead.res(R.mipmap.img_avatar);
        } else {
            mUserView.imgHead.urlCircle(Http.image(activity.app.deliverUser.photo));
        }
        mUserView.tvName.txt(activity.app.deliverUser.name);
        mUserView.tvGroup.txt(activity.app.deliverUser.groups==2?"商家配送员":"平台配送员");
    }

    /**
     * Header row with an avatar and two text lines. When uid is 0 or less it shows 未登录 and 加入示例配送
     * instead of user data, and a tap opens LoginActivity rather than MyInfoActivity.
     */
    private class UserView extends LinearLayout {
        public ImageView imgHead;
        public LinearLayout info;
        public TextView tvName;
        public TextView tvGroup;

        public UserView() {
            super(LayoutPersonal.this.context);
            padding(dp(20), dp(10), 0, dp(10)).back(new StyleRipple(Color.LIGHTPRESS));
            add(imgHead = new ImageView(context), new PosLi(dp(50), dp(50)));
            if (TextUtils.isEmpty(activity.app.deliverUser.photo) || "null".equals(activity.app.deliverUser.photo)) {
                imgHead.res(R.mipmap.img_avatar);
            } else {
                imgHead.urlCircle(Http.image(activity.app.deliverUser.photo));
            }
            add(info = new LinearLayout(context).vertical(),
                    new PosLi(Pos.MATCH, Pos.CONTENT).left(dp(10)));
            info.add(tvName = new TextView(context).txt(activity.app.deliverUser.uid>0?activity.app.deliverUser.name:"未登录").color(Theme.FONT), new PosLi().top(dp(3)));
            info.add(tvGroup = new TextView(context).txt(activity.app.deliverUser.uid>0?activity.app.deliverUser.groups_str:"加入示例配送").color(Theme.FONTS).size(sp(12)), new PosLi().top(dp(5)));
            onClick(v -> {
                if(activity.app.deliverUser.uid>0) {
                    Intent intent = new Intent(activity, MyInfoActivity.class);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
            });
        }
    }

    /**
     * Balance card with a 明细 link and a single value tile showing deliverUser.money in 元. Both the
     * link and the tile open MyBalanceActivity. The money value is read once, when the card is
     * built.
     */
    private class BalanceView extends LinearLayout{
        public LinearLayout layouttitle;
        public LinearLayout layoutvalue;
        public BalanceView() {
            super(LayoutPersonal.this.context);
            vertical().padding(dp(15), dp(15), dp(15), dp(10));
            add(layouttitle = new LinearLayout(context));
            layouttitle.add(new TextView(context).txt("我的余额").color(Theme.FONT).size(sp(12)).padding(dp(2)), new PosLi(Pos.MATCH, Pos.CONTENT, 1));
            layouttitle.add(new TextView(context).txt("明细").color(Theme.MAIN).size(sp(10)).padding(dp(10), dp(2), dp(10), dp(2)).back(new Selector(Theme.FONT, Theme.FONTS, dp(10))).onClick(Event.startActivity(activity, MyBalanceActivity.class)));
            add(layoutvalue = new LinearLayout(context), new PosLi(Pos.MATCH, Pos.CONTENT).top(dp(5)));
            layoutvalue.setGravity(Gravity.CENTER);
            // money+"" turns the number into the text that ValueText reads under the value key.
            layoutvalue.add(new ValueText(activity, new Json().put("value", activity.app.deliverUser.money+"").put("tag", "元").put("txt", "配送总余额")), new PosLi(Pos.MATCH, Pos.CONTENT, 1));
        }

        /**
         * Tile that reads value, tag and txt from the Json. The first line joins value and tag
         * with a space, for example "12.5 元". spanColorSize is given the range 0 to the value's
         * length, so only "12.5" gets Theme.FONT and the 2f size, while " 元" keeps the smaller
         * Theme.FONTS style.
         */
        private class ValueText extends RelativeLayout {
            public LinearLayout layout;
            public ValueText(Activity activity, Json json) {
                super(activity.context);

                add(layout = new LinearLayout(context).vertical().padding(dp(10)), new Pos().toCenter());
                layout.add(new TextView(context).txt(json.s("value")+" "+json.s("tag")).padding(dp(5)).color(Theme.FONTS).size(sp(10)).spanColorSize(Theme.FONT, 2f, 0, json.s("value").length()));
                layout.add(new TextView(context).txt(json.s("txt")).color(Theme.FONTS).size(sp(10)));
                back(new StyleRipple(Color.LIGHTPRESS)).onClick(Event.startActivity(activity, MyBalanceActivity.class));
            }
        }
    }

    /**
     * Titled section whose add calls place tiles side by side in one row. Each tile gets width 0
     * and weight 1, so n tiles split the row into n equal parts; for example, four tiles each take
     * a quarter.
     */
    private class ActionLayout extends LinearLayout{
        public LinearLayout layout;
        public ActionLayout(String title) {
            super(LayoutPersonal.this.context);
            back(Color.WHITE).padding(dp(10),0,0,0).vertical()
                    .add(new TitleView(context, title));
            add(layout = new LinearLayout(context));
        }

        /**
         * Returns the new tile so the caller can chain onClick on it.
         */
        public ActionView add(String title, int icon) {
            ActionView view = new ActionView(title, icon);
            layout.add(view, new PosLi(0, Pos.CONTENT, 1));
            return view;
        }

        /**
         * One tile: the icon above its title, centered in the cell, with a ripple background and
         * 10dp of bottom padding.
         */
        private class ActionView extends RelativeLayout{
            public ActionView(String title, int icon) {
                super(ActionLayout.this.context);
                back(new StyleRipple(Color.PRESS)).padding(0,0,0,dp(10));
                add(new ImageTextView(context, title, dp(46), Position.TOP).textSize(sp(12)).textPadding(0,0,0,dp(10)).iconPadding(dp(8)).icon(icon), new Pos().toCenter());
            }
        }
    }
    /**
     * Today's summary card. It holds a completed-orders tile that opens MyOrderActivity and,
     * beside it, a second slot of equal weight (feeTotal). The tile starts at "0", and getDayCount
     * replaces that value when the request returns.
     */
    private class OrderView extends LinearLayout{
        private LinearLayout layout;
        private ValueText orderTotal;
        private TextView feeTotal;
        public OrderView() {
            super(LayoutPersonal.this.context);
            vertical();

            back(Color.WHITE).padding(dp(10));
            add(new TextView(context).txt("今日明细").size(15)
                    .pos(new Pos(Pos.MATCH, Pos.CONTENT).margin(0, 0, 0, dp(10))));
            add(layout = new LinearLayout(context).horizontal());
            orderTotal = new ValueText(new Json()
                    .put("value", "0")
                    .put("title", "订单统计")
                    .put("txt", "今日完成单量"));
            layout.add(orderTotal, new PosLi(Pos.MATCH, Pos.CONTENT, 1).right(dp(20)));
            orderTotal.back(Theme.background(activity.getResources().getColor(R.color.personal_order_num_today_star), activity.getResources().getColor(R.color.personal_order_num_today_end),dp(10))).onClick(v -> {
                if (!Utils.isFastClick()){
                    activity.startActivity(new Intent(activity,MyOrderActivity.class));
                }
            });
            feeTotal = new TextView(context);
            layout.add(feeTotal, new PosLi(Pos.MATCH, Pos.CONTENT, 1));
            // Sends the request for today's completed orders once the count view is built.
            // The count is filled in on the main thread when the request ends.
            getDayCount();
        }


        /**
         * Tile with a large number line and a caption line. setNum replaces only the number and
         * returns this for chaining.
         */
        private class ValueText extends LinearLayout{
            private TextView value;
            public LinearLayout layout;
            public ValueText setNum(String value) {
                this.value.txt(value);
                return this;
            }
            public ValueText(Json json) {
                super(OrderView.this.context);
                vertical();
                padding(dp(10)).back(new StyleRipple(Color.PRESS));
                value = new TextView(context).txt(json.s("value")).color(Theme.FONT).toCenter().size(sp(18));
                add(value, new PosLi(Pos.MATCH, Pos.CONTENT).top(dp(7)));
                add(new TextView(context).txt(json.s("txt")).color(Theme.FONT).toCenter().size(sp(11)), new PosLi(Pos.MATCH, Pos.CONTENT).top(dp(8)));
            }
        }
        /**
         * Requests today's order census for the current uid, using the date string from
         * Utils.getDateString. The callback is wrapped by Http.onEnd, and the request is started
         * with startThread.
         */
        private void getDayCount() {
            String url = "deliver/app/deliverSupply/queryOrderCensus?deliverUserId="+activity.app.deliverUser.uid+"&dateTime="+ Utils.getDateString("", 0);
            new Http(activity.app, url).get().onEnd(activity, Http.onEnd(activity, (code, msg, json) -> {
                ArrayList<Json> list = json.getJsonList("data");
                int complete = 0;
                // Only the first entry of data is read. An empty list leaves complete at 0, so the
                // tile shows "0".
                if (list.size() > 0) {
                    Json map = list.get(0);
                    complete = map.i("completeNum");
                    map.d("deliverPrice");
                }
                orderTotal.setNum(complete + "");
            })).startThread();
        }
    }
}
