/*
 * Shows one order's details. It parses the order Json handed over in the json extra and shows a
 * loading state. It then fetches the full order by orderId, merges fields from the list entry into
 * the response, and renders the result as a MapOrderView inside a scroll view.
 */
package com.mivirix.distribution.my;

import android.os.Bundle;
import android.support.tool.Color;
import android.support.tool.Json;
import android.support.ui.LinearLayout;
import android.support.ui.LoadingLayout;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.ScrollView;

import com.mivirix.distribution.base.BaseThemeTitleActivity;
import com.mivirix.distribution.base.Http;
import com.mivirix.distribution.view.MapOrderView;

public class OrderDetailActivity extends BaseThemeTitleActivity {

    public LinearLayout root;
    private LoadingLayout loading;
    private ScrollView scrollView;
    private LinearLayout linearLayout;
    private Json orderJson;
    private int orderId,orderType;
    private Json json;
    private double deliverDistance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setExitButton().setTitle("订单详情");
        setContentView(loading = new LoadingLayout(context)
                .setContent(root = new LinearLayout(context).vertical().back(Color.WHITE).padding(dp(10)))
        );
        loading.startLoading();
        json = Json.load(getIntentString("json"));
        orderId = json.i("orderId");
        orderType = json.i("orderType");
        // An entry without deliverDistance falls back to 0.0.
        deliverDistance = json.d("deliverDistance", 0.0);
        getOrderDetail();
    }


    /**
     * Status, distance, user name and address are copied from the intent Json into the detail
     * response before the view is built on the UI thread. orderType is stored under myStatus and
     * userAddress under address. The loading state ends only when this callback runs.
     */
    private void getOrderDetail() {
        Http.cache(app, "payment/shop/order/detail/" + orderId)
                .get().onEnd(Http.onEnd(this,(code,msg,data) ->{
             orderJson = data.j("data");
            orderJson.put("myStatus", orderType);
            orderJson.put("status", json.i("status"));
            orderJson.put("deliverDistance", deliverDistance);
            runOnUiThread(()->{
                loading.stopLoading();
                root.add(scrollView = new ScrollView(context));
                orderJson.put("userName", json.s("userName"));
                orderJson.put("address", json.s("userAddress"));
                scrollView.add(linearLayout = new LinearLayout(context).pos(new PosLi(Pos.MATCH,Pos.MATCH)));
                linearLayout.add(new MapOrderView(this,orderJson,view->{},true),new PosLi(Pos.MATCH,Pos.CONTENT));
            });
        })).startThread();
    }

}
