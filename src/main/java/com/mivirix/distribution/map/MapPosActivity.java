/*
 * Shows one delivery order on a map: the courier's one-shot location, the store and the
 * destination as markers with riding routes between them, a draggable order-detail sheet, and a
 * bottom bar whose button moves the order through its status steps. onCreate reads the order from
 * the "json" intent extra, fetches its detail, and starts location unless a permission tip is
 * pending. A successful fix leads to onPermission, which plans the two route legs. orderStatus is
 * shared by the bottom-bar button, the broadcast receiver and changeButtonColor, which maps it to
 * the button's label and colour; the detail response sets that label for the first time.
 */
package com.mivirix.distribution.map;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.attach.Call;
import android.support.tool.ArrayList;
import android.support.tool.Color;
import android.support.tool.Event;
import android.support.tool.Json;
import android.support.tool.Sys;
import android.support.ui.CustomDialog;
import android.support.ui.Icon;
import android.support.ui.ImageTextView;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.Position;
import android.support.ui.RelativeLayout;
import android.support.ui.Selector;
import android.support.ui.TextView;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.NaviLatLng;
import com.project.library.base.BaseDialog;
import com.project.library.base.Theme;
import com.mivirix.distribution.R;
import com.mivirix.distribution.base.App;
import com.mivirix.distribution.base.Http;
import com.mivirix.distribution.dialog.ChooseDialog;
import com.mivirix.distribution.dialog.OrderStatusChangeDialog;
import com.mivirix.distribution.dialog.PermissionTipDialog;
import com.mivirix.distribution.navi.NaviActivity;
import com.mivirix.distribution.navi.NaviManager;
import com.mivirix.distribution.utils.DensityUtil;
import com.mivirix.distribution.utils.Utils;
import com.mivirix.distribution.view.ContentScrollView;
import com.mivirix.distribution.view.MapOrderView;
import com.mivirix.distribution.view.ScrollLayout;

/**
 * 页面功能：地图
 */
public class MapPosActivity extends BaseExtMapActivity {
    /**
     * Request code checked in onRequestPermissionsResult; results with any other code get only the
     * superclass handling.
     */
    private static final int PERMISSIONS_RESULT_CODE = 10086;

    public AMapNavi aMapNavi;
    public BroadcastReceiver mBroadcastReceiver = null;

    /**
     * Marker and coordinate triples: my is the courier's fix, que is the store (storeLat/storeLng
     * extras), song is the destination (aimLat/aimLng in the order JSON).
     */
    public Marker markermy, markerque, markersong;
    public LatLng startmy,startque,startsong;

    /**
     * Route endpoints in navigation form, filled in onPermission: start→way is the first riding
     * leg and way→to the second; the order view's buttons pass the same pairs to NaviActivity.
     */
    private NaviLatLng start, to, way;


    public ScrollLayout scrollLayout;

    /**
     * Fades the sheet's background as it opens: alpha = 255 − 255×progress, with progress capped
     * at 1. For example, progress 0.4 gives 255 − 102 = 153, and progress 1 makes it fully
     * transparent. Negative progress leaves alpha unchanged.
     */
    private ScrollLayout.OnScrollChangedListener mOnScrollChangedListener = new ScrollLayout.OnScrollChangedListener() {
        @Override
        public void onScrollProgressChanged(float currentProgress) {
            if (currentProgress >= 0) {
                float precent = currentProgress;
                if(precent > 1){
                    precent = 1;
                }else if(precent < 0){
                    precent = 0;
                }
                scrollLayout.getBackground().setAlpha(255 - (int) (255 * precent));
            }
        }

        @Override
        public void onScrollFinished(ScrollLayout.Status currentStatus) {
        }

        @Override
        public void onChildScroll(int top) {
        }
    };

    private ToolView toolview;

    public int orderId;
    public int orderType;
    /**
     * Status step behind the bottom button: 1–2 at store, 3 picked up, 4 delivered, any other
     * value shows the grab button. The button and the broadcast receiver change it.
     */
    public int orderStatus;
    /**
     * The order as passed in the intent; it is also handed to the grab call and to the
     * status-change dialog.
     */
    public Json oldJson;

    private double deliverDistance;

    /**
     * Order detail from the server, null until getOrderDetail's response arrives; it carries
     * myStatus and deliverDistance copied in from the intent values.
     */
    public Json orderJson;
    /**
     * Call targets reused by the call button; it is cleared before each fill so repeated taps
     * don't pile up entries.
     */
    ArrayList<Json> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The aim coordinates and deliverDistance default to 0 when the order JSON lacks them.
        oldJson = Json.load(getIntentString("json"));
        orderId = oldJson.i("orderId");
        orderType = oldJson.i("orderType");
        deliverDistance = oldJson.d("deliverDistance", 0);
        orderStatus = oldJson.i("status");
        startsong = new LatLng(oldJson.d("aimLat", 0), oldJson.d("aimLng", 0));

        // Asynchronous; its UI callback adds content to scrollLayout, which is created further
        // down in this method.
        getOrderDetail();

        // Either shows the permission tip or starts the one-shot location fix that later leads to
        // route planning.
        checkPermission();


        View bottomView = LayoutInflater.from(this).inflate(R.layout.layout_view_map_order,root,false);
        scrollLayout = bottomView.findViewById(R.id.root_scv);
        scrollLayout.setOnScrollChangedListener(mOnScrollChangedListener);
        // Starts fully transparent; the scroll listener sets alpha from the sheet's progress.
        scrollLayout.getBackground().setAlpha(0);
        // Max offset is the base class's contentShowHeight plus twice the status-bar height, min
        // is 0, and the sheet starts open.
        scrollLayout.setMaxOffset(contentShowHeight + statusbarHeight + statusbarHeight);
        scrollLayout.setMinOffset(dp(0));
        scrollLayout.setToOpen();


        root.add(new BackButton(), new Pos(dp(50), dp(50)).top(getStatusBarHeight()));
        root.add(new ImageView(context).res(R.mipmap.icon_gaode), new Pos(dp(64), dp(15)).top(getStatusBarHeight()).toRight(dp(10)));
        // The tool bar gets an id so the sheet can be laid out above it with topOf.
        root.add(toolview = new ToolView(), new Pos(Pos.MATCH, dp(45)).toBottom());
        toolview.id(R.id.map_bottom);
        root.add(bottomView, new Pos(Pos.MATCH, Pos.MATCH).topOf(R.id.map_bottom));

        // Fires on the ACTION_USER_ORDER_RECEIVING broadcast: treats it as an accepted order,
        // advances orderStatus by one and relabels the button, e.g. 0 → 1 turns 立即抢单 into 我已到店.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                success("成功接单！请您前往商家取货~");
                App.log("啊，我收到了东西:" + intent.getAction());
                orderStatus++;
                App.log("啊，我收到了东西:" + orderStatus);
                changeButtonColor();
            }
        };
        registerReceiver(mBroadcastReceiver, new String[]{"ACTION_USER_ORDER_RECEIVING"});

    }

    /**
     * Location starts only when PermissionTipDialog reports nothing to show; otherwise the tip is
     * shown and no fix is requested here.
     */
    private void checkPermission() {
        if (PermissionTipDialog.shouldShow(this)) {
            new PermissionTipDialog(this).show();
        }else{
            initMyLocation();
        }
    }

    @Override
    protected int setContentShowHeight() {
        // Converts 220 dp to pixels for the base class's shown content height.
        return DensityUtil.dip2px(this,220);
    }

    @Override
    protected int setContentHeight() {
        return dp(550);
    }

    private AMapLocationClient mLocationClient = null;

    //初始化定位
    private void initMyLocation() {
        // A single high-accuracy fix is requested, and its success hands control to onPermission.
        // An exception during setup is logged, and mLocationClient may then still be null, which
        // onDestroy checks for.
        try {
            //声明定位回调监听器
            //初始化定位
            mLocationClient = new AMapLocationClient(this);
            //初始化定位参数
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否只定位一次,默认为false
            mLocationOption.setOnceLocation(true);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            AMapLocationListener mLocationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    // A failed fix has no position, so no route is planned from it; its reason
                    // shows.
                    if (location.getErrorCode() != 0) {
                        failure(location.getErrorInfo());
                        return;
                    }
                    // The courier's position becomes the start of the first route leg.
                    startmy = new LatLng(location.getLatitude(), location.getLongitude());
                    App.log("定位：" + startmy);

                    onPermission();
                }
            };
            //设置定位监听
            mLocationClient.setLocationListener(mLocationListener);
            //启动定位
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
            App.log("定位没行啊：" + e.getMessage());
        }
    }

    /**
     * Plans the courier's two riding legs: fix → store, then store → destination. On each route
     * success, the listener draws the route and places the three markers, raised above the route
     * line. The second calculation is posted 1000 ms after the first rather than issued at once.
     * Needs startmy, startque and startsong set; only AMapException is caught.
     */
    protected void onPermission() {
        try {
            // Clears earlier markers and overlays so a repeat call doesn't stack them.
            amap.clear();
            aMapNavi = AMapNavi.getInstance(context);

            aMapNavi.addAMapNaviListener(NaviManager.onAMapNaviRouteSuccess(new Call<AMapCalcRouteResult>() {
                @Override
                public void run(AMapCalcRouteResult aMapCalcRouteResult) {
                    NaviManager.startDrawRoute(context, aMapNavi, amap);
                    markermy = Map.createMarker(context, amap, startmy, Map.createIcon(context, R.mipmap.icon_order_my));
                    markerque = Map.createMarker(context, amap, startque, Map.createIcon(context, R.mipmap.icon_order_que));
                    markersong = Map.createMarker(context, amap, startsong, Map.createIcon(context, R.mipmap.icon_order_song));

                    markermy.setToTop();
                    markerque.setToTop();
                    markersong.setToTop();
                }
            }));

            start = new NaviLatLng(startmy.latitude, startmy.longitude);
            to = new NaviLatLng(startsong.latitude, startsong.longitude);
            way = new NaviLatLng(startque.latitude, startque.longitude);

            App.log("定位导航画路：从" + startmy + "，经过" + startsong + "，到：" + startque);
            aMapNavi.calculateRideRoute(start, way);
            root.postDelayed(new Runnable() {
                @Override
                public void run() {
                    aMapNavi.calculateRideRoute(way, to);
                }
            }, 1000);
        } catch (AMapException e) {
            e.printStackTrace();
            App.log("高德地图导航实例化失败：" + e.getMessage());
        }

    }

    @Override
    protected View onInfoWindow(Marker marker) {
        // Every marker's info window is a NaviManager.MapInfoWindow for that marker.
        return new NaviManager.MapInfoWindow(context, marker);
    }


    @Override
    protected void onAMapOptions(AMapOptions aMapOptions) {
        // Sets the store position from the storeLat/storeLng extras (0 when absent) and opens the
        // camera on it at zoom 17, tilt 0, bearing 70.
        startque = new LatLng(getIntentDouble("storeLat", 0), getIntentDouble("storeLng", 0));
        aMapOptions.camera(new CameraPosition(startque, 17, 0, 70));
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate and the location and route setup created: the receiver, the
        // location client and any navigation in progress. Each is null-checked because setup may
        // not have reached it.
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
//停止定位
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        if (null != aMapNavi) {
            aMapNavi.stopNavi();
        }
    }

    //返回权限请求的结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission's result is examined. When it was denied and the system will
        // no longer show a rationale, a non-cancelable dialog offers the app settings. When it was
        // granted and no location client exists yet, location setup starts.
        if (requestCode == PERMISSIONS_RESULT_CODE) {
            if (grantResults.length > 0) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    //第二次系统不再显示
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {

                        new BaseDialog(this).contentText("您已拒绝了定位权限，若想正常使用我们的服务，请前往应用详情开启权限。").
                                button("不了", new Call<BaseDialog>() {
                                              @Override
                                              public void run(BaseDialog baseDialog) {
                                                  // Dismissing with an empty finish callback closes
                                                  // the dialog and does nothing else.
                                                  baseDialog.onDismissFinish(new Call<CustomDialog>() {
                                                      @Override
                                                      public void run(CustomDialog customDialog) {

                                                      }
                                                  }).dismiss();
                                              }
                                          }, "好的",
                                new Call<BaseDialog>() {
                                    @Override
                                    public void run(BaseDialog baseDialog) {
                                        Sys.openSetting(MapPosActivity.this);
                                        baseDialog.dismiss();
                                    }
                                }).cancelable(false).show();
                    }
                } else {
                    if (null == mLocationClient) {
                        initLocation();
                    }
                }
            }

        }
    }

    private class BackButton extends RelativeLayout {
        public ImageView imageBack;

        public BackButton() {
            super(MapPosActivity.this.context);
            padding(dp(5));
            add(imageBack = new ImageView(context).res(new Icon.Back(context, Color.DARKGRAY)), new Pos(Pos.MATCH, Pos.MATCH));
            imageBack.back(new Selector(0x88FFFFFF, 0x55000000, dp(25))).padding(dp(10));

            onClick(Event.finishActivity(MapPosActivity.this));
        }


    }

    /**
     * Bottom bar: a call button on the left and a full-width action button whose label and colour
     * changeButtonColor sets from orderStatus.
     */
    private class ToolView extends LinearLayout {
        TextView textView;

        public ToolView() {
            super(MapPosActivity.this.context);
            back(Color.WHITE);
            elevation(dp(10));
            add(new ImageTextView(context, "拨打电话", dp(20), Position.TOP).onClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Until the order detail has arrived there is no number to call.
                            if (orderJson == null) return;
                            list.clear();
                            // Store customer-service number from merchantStore.kefuPhone, then the
                            // customer's userPhone; ChooseDialog offers the two entries.
                            list.add(new Json().put("name", "致电商家").put("phone", orderJson.j("merchantStore").s("kefuPhone")));
                            list.add(new Json().put("name", "致电客户").put("phone", orderJson.s("userPhone")));
                            new ChooseDialog(MapPosActivity.this, "拨打电话", list).show();
                        }
                    }).icon(R.mipmap.icon_map_call)
                            .iconPadding(dp(2)).textSize(sp(12)).textColor(Color.GRAY)
                    , new PosLi(dp(80), Pos.MATCH).left(dp(20)));
            add(textView = new TextView(context).txt("").toCenter().color(Color.WHITE), new PosLi(Pos.MATCH, Pos.MATCH));
            // The handler is attached whether or not a permission tip is pending; a tap on 立即抢单
            // shows the tip while it still is.
            textView.onClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView textView = (TextView) v;
                    // Taps that come too close together are ignored.
                    if (!Utils.isFastClick()) {
                        // The current label decides the action: 立即抢单 tries to grab the order, and
                        // any other label advances the status.
                        if ("立即抢单".equals(textView.getText().toString())) {
                            // A courier marked as resting can't grab. Otherwise a pending
                            // permission tip is shown first, and only without one does the grab go
                            // through Utils.getLocation with both location permissions and the
                            // order JSON.
                            if(activitySelf.app.deliverUser.isRest){
                                activitySelf.failure("您当前未处于接单状态");
                            }else{
                                if (PermissionTipDialog.shouldShow(MapPosActivity.this)) {
                                    new PermissionTipDialog(MapPosActivity.this).show();
                                } else {
                                    Utils.getLocation(MapPosActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, oldJson);
                                }
                            }
                        } else {
                            // Asks to move to the next step, orderStatus + 1. On success, status 4
                            // means delivery is done and the page closes; otherwise the status
                            // advances and the button is relabelled. E.g. status 3 (我已取货) → dialog
                            // for 4 → status 4, label 我已送达.
                            OrderStatusChangeDialog orderStatusChangeDialog = new OrderStatusChangeDialog(MapPosActivity.this, orderStatus + 1).setJson(oldJson);
                            orderStatusChangeDialog.setSuccessBack((code, msg, json) -> {
                                if (orderStatus == 4) {
                                    //已送达
                                    success("恭喜您完成配送！");
                                    finish();
                                } else {
                                    orderStatus++;
                                    changeButtonColor();
                                }
                                orderStatusChangeDialog.dismiss();
                            });
                            orderStatusChangeDialog.show();
                        }
                    }
                }
            });
        }

        /**
         * Sets the action button's text and returns the button so the caller can chain a
         * background colour.
         */
        private TextView changeTxt(String text) {
            textView.txt(text);
            return textView;
        }
    }

    /**
     * Maps orderStatus to a label and colour: 1 or 2 → 我已到店 and 3 → 我已取货, both in the to_shop
     * colour; 4 → 我已送达 in the theme's main colour; any other value → 立即抢单 in the immediately
     * colour.
     */
    private void changeButtonColor() {
        if (orderStatus == 2 || orderStatus == 1) {
            toolview.changeTxt("我已到店").back(getResources().getColor(R.color.to_shop));
        } else if (orderStatus == 3) {
            toolview.changeTxt("我已取货").back(getResources().getColor(R.color.to_shop));
        } else if (orderStatus == 4) {
            toolview.changeTxt("我已送达").back(Theme.MAIN);
        } else {
            toolview.changeTxt("立即抢单").back(getResources().getColor(R.color.immediately));
        }
    }

    /**
     * Fetches the order detail through a cached GET on payment/shop/order/detail/{orderId} on a
     * worker thread and stores it in orderJson. Then, on the UI thread, it adds a scrollable
     * MapOrderView to the sheet and sets the button label.
     */
    private void getOrderDetail() {
        Http.cache(app, "payment/shop/order/detail/" + orderId).get().onEnd(Http.onEnd(this, (code, msg, json) -> {
            orderJson = json.j("data");
            orderJson.put("myStatus",orderType);
            orderJson.put("deliverDistance",deliverDistance);
            runOnUiThread(()->{
                ContentScrollView contentScrollView = new ContentScrollView(context);
                scrollLayout.addView(contentScrollView);
                contentScrollView.setBackgroundResource(R.drawable.shape_white_15);
                contentScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

                LinearLayout linearLayout = new LinearLayout(context).pos(new PosLi(Pos.MATCH,Pos.MATCH));
                contentScrollView.addView(linearLayout);
                linearLayout.add(new MapOrderView(MapPosActivity.this,orderJson, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The clicked view's tag selects the leg: 1 navigates fix → store (start,
                        // way), and anything else navigates store → destination (way, to). These
                        // fields are set only once onPermission has run.
                        int type = (int) view.getTag();
                        Bundle bundle = new Bundle();
                        if(type == 1){
                            bundle.putParcelable("star",start);
                            bundle.putParcelable("to",way);
                        }else{
                            bundle.putParcelable("star",way);
                            bundle.putParcelable("to",to);
                        }
                        startActivity(new Intent(MapPosActivity.this,NaviActivity.class).putExtras(bundle));
                    }
                }), new PosLi(Pos.MATCH, Pos.CONTENT));
                changeButtonColor();
            });
        })).startThread();
    }
}
