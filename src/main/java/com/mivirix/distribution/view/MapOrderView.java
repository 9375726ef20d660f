/*
 * Builds a vertical order card from one order Json: a header with the order number, an optional
 * status badge and refund badge, then a row with the time to delivery and the price. Below these
 * come a pickup row and a delivery row, an optional transfer section read from the global
 * Constant.checkOrderJson, and an OrderListView with order details, goods, progress and income.
 * The click listener from the caller is shared by both point rows, which tag themselves 1 or 2 so
 * it can tell them apart. isDetail switches on the status badge and the delivery progress and
 * switches off the navigation icons.
 */
package com.mivirix.distribution.view;

import android.content.Context;
import android.support.custom.Res;
import android.support.tool.ArrayList;
import android.support.tool.Color;
import android.support.tool.Json;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.Panel;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.RecyclerListView;
import android.support.ui.Style;
import android.support.ui.TextView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anet.channel.util.StringUtils;

import com.project.library.base.Func;
import com.mivirix.distribution.Constant;
import com.mivirix.distribution.R;
import com.mivirix.distribution.base.BaseActivity;
import com.mivirix.distribution.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class MapOrderView extends LinearLayout {
    BaseActivity activity;
    /**
     * Set on both point rows; each row sets its tag to its point type before taking this listener.
     */
    android.view.View.OnClickListener onClickListener;
    /**
     * Stays unassigned when status matches none of the listed codes, and then no badge is added.
     */
    private String orderStatus;
    boolean isDetail;

    public MapOrderView(BaseActivity activity, Json infoJson, android.view.View.OnClickListener onClickListener) {
        this(activity, infoJson,onClickListener,false);
    }

    LinearLayout state;
    LinearLayout layoutstate;
    public MapOrderView(BaseActivity activity,
                        Json infoJson, android.view.View.OnClickListener onClickListener, boolean isDetail) {
        super(activity);
        this.activity = activity;
        this.isDetail = isDetail;
        this.onClickListener = onClickListener;
        vertical();

        add(layoutstate=new LinearLayout(activity));
        layoutstate.add(new TextView(activity).txt("订单号：" + infoJson.s("orderNo")).padding(dp(10),dp(20),dp(2),dp(8))
                .color(Color.GRAY).size(sp(14)),new PosLi(0, Pos.CONTENT,1));

        if(isDetail){
            // Codes 2, 3 and 4 all share the in-delivery label; 5, 6, 7 and 8 each get their own,
            // e.g. status 3 shows 配送中 and status 8 shows 指派单.
            int type=infoJson.i("status");
            if(type==2||type==3||type==4){
                orderStatus="配送中";
            }else if(type==7){
                orderStatus="取消单";
            }else if(type==8){
                orderStatus="指派单";
            }else if(type==5){
                orderStatus="已完成";
            }else if(type==6){
                orderStatus="转单";
            }
            // Adds the gray badge only when a label was assigned by the chain above.
            if (StringUtils.isNotBlank(orderStatus)){
                layoutstate.add(new TextView(activity).txt(orderStatus).padding(dp(15),dp(2),dp(15),dp(2))
                        .back(new Style(Color.parseColor("#CCCCCC")).radius(dp(10))));
            }
        }

        // userStatus 1 marks a pending refund request and adds a red rounded badge after the
        // status badge.
        if(1==infoJson.i("userStatus")) {
            layoutstate.add(new TextView(activity).txt("用户申请退款中").size(sp(12)).padding(dp(10),dp(2),dp(10),dp(2)).gravity(Gravity.CENTER).color(Color.WHITE)
                    .back(new Style(Res.LightRed).radius(dp(10))),new PosLi(Pos.CONTENT, Pos.CONTENT).margin(0, 5, 0, 5));
        }

        //距离送达时间
        String priceText= "￥" +infoJson.d("price");
        // The price text is the currency sign followed by the double as Java prints it, e.g. price
        // 12.5 gives ￥12.5.
        add(state = new LinearLayout(activity), new PosLi(Pos.MATCH, Pos.CONTENT).top(dp(5)).left(dp(5)));
        state.setGravity(Gravity.CENTER_VERTICAL);
        String arriveTime = Utils.dateDiff(infoJson.s("expectUseTime"));
        // The text from dateDiff is searched for the overdue marker 已超时; when it is found the time
        // shows in deep red, otherwise in deep blue.
        boolean ishave = arriveTime.contains("已超时");
        state.add(new ImageView(activity).res(R.mipmap.icon_clock)
                .padding(dp(2)),new PosLi(dp(20),dp(20)));
        state.add(new TextView(activity).txt(arriveTime).color(ishave ? Res.DeepRed : Res.DeepBlue),
                new PosLi(Pos.MATCH, Pos.MATCH, 1).left(dp(2))
        );
        // The span runs from index 1 to the end, so the currency sign at index 0 keeps its size
        // while the digits get the 1.3 factor.
        state.add(new TextView(activity).txt(priceText).color(Res.DeepRed).spanSize(1.3f, 1, priceText.length()),new PosLi().left(dp(10)).right(dp(10)));
        Func.addLine(this,dp(10));

        //订单取货和送货信息
        add(new OrderPointView(1,infoJson), new PosLi(Pos.MATCH, Pos.CONTENT));
        Func.addLine(this,dp(7));
        add(new OrderPointView(2,infoJson), new PosLi(Pos.MATCH, Pos.CONTENT));

            // This reads the global Constant.checkOrderJson, not infoJson. Because && binds
            // tighter than ||, the section shows when operationType is 1 and deliverUserId is not
            // the current user, or when transferFromUid is non-zero and not the current user.
            if (Constant.checkOrderJson.i("operationType") == 1 && activity.app.deliverUser.uid != Constant.checkOrderJson.i("deliverUserId")
                    || Constant.checkOrderJson.i("transferFromUid") != 0 && activity.app.deliverUser.uid != Constant.checkOrderJson.i("transferFromUid")) {//有转单信息
                Func.addLine(this, dp(7));
                add(new TransferOder(activity,Constant.checkOrderJson));
            }

        // The order list always comes last, after the optional transfer section.
        add(new OrderListView(infoJson), new PosLi(Pos.MATCH, Pos.CONTENT));

    }

//点位的点击事件为界面所传
    private class OrderPointView extends LinearLayout{
        public LinearLayout layoutLeft;
        public LinearLayout  LayoutInfo;
        public LinearLayout layoutAddr;
        public TextView distance;
        public ImageView telephone;
        /**
         * pointType 1 builds the pickup row from merchantStore and storeAddress; any other value
         * builds the delivery row from userName, address and deliverDistance.
         */
        public OrderPointView(int pointType,Json infoJson) {
            super(MapOrderView.this.context);
            padding(0,0,0, dp(10));
            add(layoutLeft = new LinearLayout(context).vertical(), new PosLi(dp(50),dp(60)));
            layoutLeft.add(new TextView(context).txt(pointType==1?"取":"送").toCenter().color(Color.WHITE).back(new Style(pointType==1?0xFF1ABCFF:0xFFFFBF11).radius(dp(20))), new PosLi(dp(30),dp(30)).margin(dp(10),dp(10),dp(10),dp(2)));

            if (pointType==1){
                layoutLeft.add(distance = new TextView(context).txt("").size(sp(10)).color(Color.GRAY).toCenter(), new PosLi(Pos.MATCH,Pos.CONTENT));
                add(LayoutInfo = new LinearLayout(context).vertical(), new PosLi(Pos.MATCH,dp(62),1));
                // Any exception while reading merchantStore, such as a missing object, falls back
                // to the same placeholder used for an empty name.
                try {
                    LayoutInfo.add(new TextView(context).txt(infoJson.j("merchantStore").s("name").isEmpty() ? "暂无商铺名称" : infoJson.j("merchantStore").s("name")).padding(dp(10),dp(11),0,0));
                }catch (Exception e){
                    LayoutInfo.add(new TextView(context).txt("暂无商铺名称").padding(dp(10),dp(11),0,0));
                }

                LayoutInfo.add(layoutAddr = new LinearLayout(context));
                layoutAddr.add(new ImageView(context).res(R.mipmap.icon_order_pin).padding(dp(3)), new PosLi(dp(20),dp(20)));
                layoutAddr.add(new TextView(context).txt(infoJson.s("storeAddress")).maxLines(2).ellipsize().color(Color.GRAY).size(sp(12)).padding(0,dp(1),0,0));

                // The distance label is created empty and passed with infoJson to
                // Utils.getDistance; it shows nothing unless that call sets its text.
                Utils.getDistance(MapOrderView.this.context,infoJson,distance);


            }else {
                // The delivery distance is the raw double plus Km, e.g. 2.5 gives 2.5Km, with no
                // unit conversion.
                layoutLeft.add(distance = new TextView(context).txt(infoJson.d("deliverDistance")+"Km").size(sp(10)).color(Color.GRAY).toCenter(), new PosLi(Pos.MATCH,Pos.CONTENT));
                add(LayoutInfo = new LinearLayout(context).vertical(), new PosLi(Pos.MATCH,dp(62),1));
                LayoutInfo.add(new TextView(context).txt(infoJson.s("userName").isEmpty() ? "暂无收货人名称" : infoJson.s("userName")).padding(dp(10),dp(11),0,0));

                LayoutInfo.add(layoutAddr = new LinearLayout(context));
                layoutAddr.add(new ImageView(context).res(R.mipmap.icon_order_pin).padding(dp(3)), new PosLi(dp(20),dp(20)));
                layoutAddr.add(new TextView(context).txt(infoJson.s("address")).maxLines(2).ellipsize().color(Color.GRAY).size(sp(12)).padding(0,dp(1),0,0));
            }
            // The navigation icon appears only in list mode.
            if(!isDetail){
                add(telephone = new ImageView(context).res(R.mipmap.icon_go_navi)
                        .padding(dp(12)),new PosLi(dp(50),dp(50)).top(dp(8)));
            }
            // The tag is how the shared listener tells the pickup row (1) from the delivery row
            // (2).
            setTag(pointType);
            setOnClickListener(onClickListener);

        }
        /**
         * Values of 1000 or more are divided by 1000 and get Km, e.g. 1500.0 gives 1.5Km; smaller
         * values keep metres as printed, e.g. 800.0 gives 800.0m.
         */
        private  String getDis(double distance1){
            String dis="";
            if(distance1>=1000){
                dis=distance1/1000+"Km";
            }else {
                dis=distance1+"m";
            }
            return dis;
        }
    }

    /**
     * Lists the order details in sections split by 10-unit separator bands: order info, the goods
     * list, delivery progress in detail mode only, and income.
     */
    private class OrderListView extends LinearLayout {
        public RecyclerListView<Json> recy;
        /**
         * Holds the goods entries that the recycler shows, taken from shopOrderDetailList.
         */
        public ArrayList<Json> list = new ArrayList<>();
        public LinearLayout llProgress;

        public OrderListView(Json infoJson) {
            super(MapOrderView.this.context);
            // The band height is passed as 10 without dp conversion, unlike most sizes in this
            // card.
            add(new Panel(context).back(Color.LINE),new PosLi(Pos.MATCH,10));
            this.vertical();

            add(new TitleView(context,"订单信息"));
            Func.addLine(this,dp(7));
            add(new LabelView("订单号：").value( infoJson.s("orderNo")));
            int type=infoJson.i("myStatus");
            // myStatus 1 shows 外卖; every other value shows 帮买.
            add(new LabelView("订单类型：").value(type==1?"外卖":"帮买"));

            add(new LabelView("下单时间：").value(infoJson.s("createdTime")));
            add(new LabelView("期望送达时间：").value( infoJson.s("expectUseTime")));
            add(new LabelView("包装费：").value( "¥ "+infoJson.d("packingCharge")));
            add(new LabelView("订单备注：").value( infoJson.s("remark").isEmpty()?"暂无备注":infoJson.s("remark")));

            add(new Panel(context).back(Color.LINE),new PosLi(Pos.MATCH,10));
            add(new TitleView(context,"商品清单"));
            Func.addLine(this,dp(7));
            add(recy = new RecyclerListView(context).clickable(false));
            list.add(infoJson.getJsonList("shopOrderDetailList"));
            recy.setContent(list);
            // Each position builds a new GoodsInfoView from its list item.
            recy.onGetArrayListView((position, items, view) -> new GoodsInfoView(context, items.get(position)));

            add(new Panel(context).back(Color.LINE),new PosLi(Pos.MATCH,10));

            if(isDetail){
                add(new TitleView(context,"配送信息"));
                Func.addLine(this,dp(7));

                add(llProgress= new LinearLayout(context));
                // llProgress must be assigned and added before this call, because genProgressLL
                // fills that layout.
                genProgressLL(infoJson);
                add(new Panel(context).back(Color.LINE),new PosLi(Pos.MATCH,10));
            }

            add(new TitleView(context,"收入明细"));
            Func.addLine(this,dp(7));
            add(new LabelView("配送费：").value( "¥ "+infoJson.d("freightCharge")));
        }

        /**
         * Fills llProgress with three equal-width steps (grab, pickup, delivered). Their times
         * come from deliveryAcceptTime, expectPickTime and deliveryTime, each changed from
         * yyyy-MM-dd HH:mm:ss to HH:mm. An empty value, the literal text null, or text that fails
         * to parse gives an empty time.
         */
        private void genProgressLL(Json infoJson){
            //时间格式 yyyy-MM-dd HH:mm:ss
            SimpleDateFormat sdf1=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdf_t=new SimpleDateFormat("HH:mm");

            String st1="";
            if(TextUtils.isEmpty(infoJson.s("deliveryAcceptTime"))||"null".equals(infoJson.s("deliveryAcceptTime"))){
                st1="";
            }else {
                try {
                    st1=sdf_t.format(sdf1.parse(infoJson.s("deliveryAcceptTime")));
                } catch (ParseException e) { e.printStackTrace();st1="";}
            }
            //解析为时间戳后格式化为"HH:mm"
            String st2="";
            //已到达的进度节点下标
            int progress;
            // progress starts at 0 and becomes 1 when expectPickTime is present. deliveryTime
            // raises it to 2 whatever came before. deliveryAcceptTime never changes it, so step 0
            // is always marked.
            if(TextUtils.isEmpty(infoJson.s("expectPickTime"))||"null".equals(infoJson.s("expectPickTime"))){
                st2="";
                progress=0;
            }else {
                try {
                    st2=sdf_t.format(sdf1.parse(infoJson.s("expectPickTime")));
                } catch (ParseException e) { e.printStackTrace();st2="";}
                progress=1;
            }
            String st3="";
            if(TextUtils.isEmpty(infoJson.s("deliveryTime"))||"null".equals(infoJson.s("deliveryTime"))){
                st3="";
            }else {
                try {
                    st3=sdf_t.format(sdf1.parse(infoJson.s("deliveryTime")));
                } catch (ParseException e) { e.printStackTrace();st3="";}
                progress=2;
            }
            String[] titles = new String[]{"抢单", "取货", "送达"};
            String[] times = new String[]{st1, st2,st3};

            // Each step view gets zero width and weight 1, so the three split the row evenly.
            for (int i = 0; i < 3; ++i) {
                View v = LayoutInflater.from(context).inflate(R.layout.layout_progress_order, null);
                android.widget.LinearLayout.LayoutParams layoutparams =
                        new android.widget.LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutparams.weight=1;
                v.setLayoutParams(layoutparams);
                llProgress.add(v);

                View vLeft = v.findViewById(R.id.left);
                View vRight = v.findViewById(R.id.right);
                View vCenter = v.findViewById(R.id.center);
                android.widget.TextView tvTime = v.findViewById(R.id.tv_time);
                android.widget.TextView tvTitle = v.findViewById(R.id.tv_title);
                tvTitle.setText(titles[i]);
                tvTime.setText(times[i]);
                // Steps up to and including progress get their dot and both connectors selected;
                // e.g. progress 1 marks steps 0 and 1 and leaves the delivered step plain.
                if (i<=progress) {
                    vCenter.setSelected(true);
                    vLeft.setSelected(true);
                    vRight.setSelected(true);
                }
                // The first step hides its left connector and the last hides its right, so the
                // line only joins neighbouring steps.
                if (i == 0) {
                    vLeft.setVisibility(View.INVISIBLE);
                }
                if (i == 2) {
                    vRight.setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * A 30 dp goods row with the goods name as its label. The Json constructor puts the price
         * on the right, and the string constructor also sets a count as the value text.
         */
        private class OrderInfoView extends ItemButton {
            public OrderInfoView(Json jsonObject){
                super(OrderListView.this.context,jsonObject.s("goodsName"),OrderListView.this.dp(30));
                right(new TextView(context).txt(jsonObject.d("price")).toCenter().size(sp(12)).color(activity.getResources().getColor(R.color.goods_price)));
            }
            public OrderInfoView(String goodsName,String goodsPrice,String goodsNumTxt){
                super(OrderListView.this.context,goodsName,OrderListView.this.dp(30));
                value(goodsNumTxt);
                right(new TextView(context).txt(goodsPrice).toCenter().size(sp(12)).color(Res.DeepYellow));
            }
        }
        private class GoodsInfoView extends LinearLayout{
            public GoodsInfoView(Context context,Json json) {
                super(context);
                vertical();
                add(new OrderInfoView(json));
                // The quantity goes under the goods row, e.g. num 3 shows x 3.
                add(new TextView(context).txt("x "+json.i("num")).padding(dp(15), dp(2), 0, dp(5)));
            }
        }
        /**
         * A 30 dp label row; callers chain value() onto it to place the gray end-aligned text.
         */
        private class LabelView extends ItemButton{
            public LabelView(String title) {
                super(OrderListView.this.context, title,OrderListView.this.dp(30));
            }
        }
    }
}
