/*
 * Collects static helpers around the AMap navigation SDK: turning image resources into sized
 * marker icons, restyling an AMapNaviView's start, end and waypoint icons and route textures,
 * drawing each planned path onto an AMap, fixed sample coordinates, straight-line distance and a
 * recursive permutation generator. Icons flow through one core createIcon that renders a resource
 * in a sized ImageView and wraps it as a BitmapDescriptor, and the styling methods then take the
 * Bitmap out of each descriptor. onAMapNaviRouteSuccess reduces the SDK's large listener interface
 * to two callbacks. A caller registers that listener on AMapNavi and, once route calculation
 * succeeds, can call startDrawRoute to render the paths AMapNavi holds. MapInfoWindow is a view
 * that shows a marker's title and snippet.
 */
package com.mivirix.distribution.navi;

import android.content.Context;
import android.support.attach.Call;
import android.support.custom.ext;
import android.support.tool.Activity;
import android.support.tool.ArrayList;
import android.support.tool.Color;
import android.support.tool.Screen;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.RelativeLayout;
import android.support.ui.Style;
import android.support.ui.TextView;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPoi;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.view.RouteOverLay;
import com.mivirix.distribution.R;
import com.mivirix.distribution.base.App;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no instance state; every method is static and the only nested type is a static view class,
 * so callers never construct it.
 */
public class NaviManager {

    /**
     * 测试地图添加点标记
     * @param aMap
     */
    public static void addTestMarker(final Activity activity, AMap aMap) {
        // Places two markers at fixed latitude/longitude pairs, each with a 50dp square icon
        // converted to pixels by the activity's dp.
        LatLng carNumberPoint1 = new LatLng(26.584354, 106.717896);
        aMap.addMarker(new MarkerOptions().position(carNumberPoint1).title("电信大楼名称").snippet("电信大楼内容")
                .icon(createIcon(activity, R.mipmap.icon_site2,activity.dp(50),activity.dp(50))));

        LatLng carNumberPoint2 = new LatLng(26.585661, 106.718342);
        aMap.addMarker(new MarkerOptions().position(carNumberPoint2).title("贵烟大傻名称").snippet("贵烟大傻内容")
                .icon(createIcon(activity, R.mipmap.icon_site1,activity.dp(50),activity.dp(50))));

        // Replaces any click listener already set on this map. Returning true consumes the click
        // so the map's default handling is skipped; any other marker returns false and keeps it.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Matching is by exact title string, so changing the first marker's title above
                // without changing this comparison silently disables the message.
                if (marker.getTitle().equals("电信大楼名称")){
                    activity.show("点击了电信大楼");
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Core icon builder: w and h are applied to the ImageView as given, so they are pixel sizes,
     * not dp, and callers convert first.
     */
    public static BitmapDescriptor createIcon(Context context,int res,int w,int h){
        return BitmapDescriptorFactory.fromView(new ImageView(context)
                .res(res).pos(new Pos(w,h)));
    }

    /**
     * 创建自定义标记 图标
     * @param res
     * @return
     */
    public static BitmapDescriptor createIcon(Context context,int res){
        // Defaults to a 50dp square, converted through a Screen built from the same context.
        Screen screen=new Screen(context);
        return createIcon(context,res,screen.dp(50),screen.dp(50));
    }


    /**
     * 关闭带路操作
     * @param amapNaviView
     */
    public static void closeDrawRoute(AMapNaviView amapNaviView) {
        // The options object is read, changed and written back with setViewOptions so the view
        // picks up the change. Turning off auto drawing leaves route rendering to the caller, for
        // example startDrawRoute, and hiding the layout removes the built-in navigation panels.
        AMapNaviViewOptions viewOptions = amapNaviView.getViewOptions();
        viewOptions.setAutoDrawRoute(false);
        viewOptions.setLayoutVisible(false);
        amapNaviView.setViewOptions(viewOptions);
    }

    /**
     * 自定义带路 更换“起始点”、“终点”以及途经点渲染样式，以及自定义路径选取样式
     * @param amapNaviView
     */
    public static void customDraw(AMapNaviView amapNaviView) {
        AMapNaviViewOptions viewOptions = amapNaviView.getViewOptions();
        // Each bitmap comes from the 50dp createIcon overload, so start, end and waypoint icons
        // always share one size.
        viewOptions.setStartPointBitmap(createIcon(amapNaviView.getContext(),R.mipmap.icon_site5).getBitmap());
        viewOptions.setEndPointBitmap(createIcon(amapNaviView.getContext(),R.mipmap.icon_site7).getBitmap());
        viewOptions.setWayPointBitmap(createIcon(amapNaviView.getContext(),R.mipmap.icon_site8).getBitmap());
        viewOptions.setRouteOverlayOptions(customRouteDraw(amapNaviView.getContext()));
        amapNaviView.setViewOptions(viewOptions);
    }

    /**
     * 自定义AMapNaviView的导航路线的样式。
     */
    public static RouteOverlayOptions customRouteDraw(Context context) {
        // Each traffic state and the fairway resource gets a texture taken from a 50dp icon. The
        // unknown-traffic, fairway and jam textures reuse the same resources as customDraw's
        // start, end and waypoint icons.
        RouteOverlayOptions routeOverlayOptions = new RouteOverlayOptions();
        routeOverlayOptions.setSmoothTraffic(createIcon(context,R.mipmap.icon_site1).getBitmap());
        routeOverlayOptions.setNormalRoute(createIcon(context,R.mipmap.icon_site2).getBitmap());
        routeOverlayOptions.setVeryJamTraffic(createIcon(context,R.mipmap.icon_site3).getBitmap());
        routeOverlayOptions.setSlowTraffic(createIcon(context,R.mipmap.icon_site4).getBitmap());
        routeOverlayOptions.setUnknownTraffic(createIcon(context,R.mipmap.icon_site5).getBitmap());
        routeOverlayOptions.setFairWayRes(createIcon(context,R.mipmap.icon_site7).getBitmap());
        routeOverlayOptions.setJamTraffic(createIcon(context,R.mipmap.icon_site8).getBitmap());
        return routeOverlayOptions;
    }

    /**
     * 开始划分路线
     * @param context
     * @param aMapNavi
     * @param aMap
     */
    public static void startDrawRoute(Context context, AMapNavi aMapNavi, AMap aMap) {
        // getNaviPaths holds the paths AMapNavi has planned, keyed by an integer id, so this
        // belongs after a successful route calculation; on an empty map only the count is logged
        // and nothing is drawn.
        HashMap<Integer, AMapNaviPath> routeMap = aMapNavi.getNaviPaths();
        App.log("线路数量："+routeMap.size());
        for (Map.Entry<Integer, AMapNaviPath> entry : routeMap.entrySet()) {
            App.log(entry.getKey() + ":" + entry.getValue()+" 总长："+entry.getValue().getAllLength());
            // The RouteOverLay is created and added but not kept, so this method gives the caller
            // no handle to remove it, and calling it twice draws every path again.
            new RouteOverLay(aMap, entry.getValue(),context).addToMap();
        }
    }

    /**
     * 设置路径规划中的途经点
     * @return
     */
    public static ArrayList<NaviLatLng> getNaviWayPoint() {
        // Five fixed waypoints in latitude, longitude order; the fourth is the same position as
        // the second marker in addTestMarker.
        ArrayList<NaviLatLng> list= new ArrayList<NaviLatLng>();
        list.add(new NaviLatLng(26.591013, 106.718970));
        list.add(new NaviLatLng(26.585286, 106.716974));
        list.add(new NaviLatLng(26.588528, 106.718712));
        list.add(new NaviLatLng(26.585661, 106.718342));
        list.add(new NaviLatLng(26.588025, 106.718573));
        return list;
    }

    /**
     * 起点位置
     * @return
     */
    public static ArrayList<NaviLatLng> getNaviStartPoint() {
        // Wraps the single start point in a one-element list, returning append's result directly,
        // because route planning takes lists of start points.
        return new ArrayList<NaviLatLng>().append(getNaviStart());
    }
    public static NaviLatLng getNaviStart(){
        return new NaviLatLng(26.584498, 106.715116);
    }
    /**
     * Reuses getNaviStart's coordinates converted from NaviLatLng to LatLng; the third constructor
     * argument, the POI id, is left null.
     */
    public static NaviPoi getNaviStartPoi(){
        NaviLatLng naviLatLng=getNaviStart();
        return new NaviPoi("物资大厦",new LatLng(naviLatLng.getLatitude(),naviLatLng.getLongitude()),null);
    }



    /**
     * 终点位置
     * @return
     */
    public static ArrayList<NaviLatLng> getNaviEndPoint() {
        return new ArrayList<NaviLatLng>().append(getNaviEnd());
    }
    public static NaviLatLng getNaviEnd(){
        return new NaviLatLng(26.592849, 106.718020);
    }

    /**
     * 测试终点位置
     * @return
     */
    public static NaviLatLng getNaviFastEnd() {
        // By calculateDistance this point lies about 8.7 km from getNaviEnd, mostly along
        // longitude.
        return new NaviLatLng(26.587758, 106.630996);
    }

    /**
     * 正式测试时 定位到 （测试用的位置）
     * @return
     */
    public static NaviLatLng getNaviTest(){
        return new NaviLatLng(26.583965, 106.713135);
    }

    /**
     * 计算两个坐标的距离 单位：米
     * @param p1
     * @param p2
     * @return
     */
    public static float calculateDistance(LatLng p1, LatLng p2) {
        // Straight-line distance in metres computed by the SDK; no road routing is involved.
        return AMapUtils.calculateLineDistance(p1,p2);
    }
    /**
     * Converts both points to LatLng so one SDK call serves navigation coordinates; e.g.
     * getNaviStart to getNaviEnd differ by 0.008351 degrees latitude and 0.002904 longitude,
     * roughly 970 m.
     */
    public static float calculateDistance(NaviLatLng p1, NaviLatLng p2) {
        return AMapUtils.calculateLineDistance(new LatLng(p1.getLatitude(),p1.getLongitude())
                , new LatLng(p2.getLatitude(),p2.getLongitude()));
    }


    /**
     * 规划路线信息
     * @param start
     * @param wayPoints
     * @return
     */
    public static ArrayList<NaviLatLng> calculateRoute(NaviLatLng start, ArrayList<NaviLatLng> wayPoints) {
       return new ArrayList<NaviLatLng>();
    }

    /**
     * 排列组合（原理：依次取出每个元素，再与其余元素的全排列拼接）
     * @param nums （输入的数据）
     * @return （返回结果）
     */
    public static List<List<Integer>> permutation(int[] nums) {

        List<List<Integer>> lists = new ArrayList<>();
        // A single element is the base case. An empty array goes to the else branch, where the
        // loop runs zero times and an empty list is returned.
        if (nums.length == 1) {
            List<Integer> tmp = new ArrayList<>();
            tmp.add(nums[0]);
            lists.add(tmp);
        } else {
            for (int i = 0; i < nums.length; i++) {
                // Copies every element except the one at i in original order; k trails j by one
                // once index i has been skipped.
                int[] newnums = new int[nums.length - 1];
                for (int j = 0, k = 0; j < nums.length; j++) {
                    if (j != i) {
                        newnums[k] = nums[j];
                        k++;
                    }
                }
                // Prefixes nums[i] to each permutation of the rest; e.g. {1,2,3} with i=0 recurses
                // on {2,3}, gets [2,3] and [3,2], and adds [1,2,3] and [1,3,2]. n elements give n!
                // lists, and repeated values produce repeated lists.
                for (List<Integer> rest : permutation(newnums)) {
                    List<Integer> list = new ArrayList<>();
                    list.add(nums[i]);
                    list.addAll(rest);
                    lists.add(list);
                }
            }

        }
        return lists;
    }

    /**
     * onInitNaviSuccess receives true or false for navigation init, and onCalculateRouteSuccess
     * receives the result of a successful calculation. Route failures are only logged, and every
     * other listener event is an empty body.
     */
    public static AMapNaviListener onAMapNaviRouteSuccess(
            final Call<Boolean> onInitNaviSuccess,
            final Call<AMapCalcRouteResult> onCalculateRouteSuccess){
        return new AMapNaviListener(){

            @Override
            public void onInitNaviFailure() {
                // The init callback is null-checked on both outcomes, which is what lets the
                // one-argument overload pass null.
                if (onInitNaviSuccess!=null)onInitNaviSuccess.run(false);
            }

            @Override
            public void onInitNaviSuccess() {
                if (onInitNaviSuccess!=null)onInitNaviSuccess.run(true);
            }

            @Override
            public void onStartNavi(int i) {

            }

            @Override
            public void onTrafficStatusUpdate() {

            }

            @Override
            public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

            }

            @Override
            public void onGetNavigationText(int i, String s) {

            }

            @Override
            public void onGetNavigationText(String s) {

            }

            @Override
            public void onEndEmulatorNavi() {

            }

            @Override
            public void onArriveDestination() {

            }

            // Only the AMapCalcRouteResult overload below forwards success; this array form does
            // nothing.
            @Override
            public void onCalculateRouteSuccess(int[] ints) {

            }

            @Override
            public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
                App.log("线路规划成功");
                // Called without a null check, so unlike the init callback this one must always be
                // supplied.
                onCalculateRouteSuccess.run(aMapCalcRouteResult);

            }

            @Override
            public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
                App.log("线路规划失败");
                // The error code reaches only the log; no callback learns that calculation failed.
                App.log("aMapCalcRouteResult.getErrorCode():"+aMapCalcRouteResult.getErrorCode());
            }

            @Override
            public void onCalculateRouteFailure(int i) {

            }

            @Override
            public void onReCalculateRouteForYaw() {

            }

            @Override
            public void onReCalculateRouteForTrafficJam() {

            }

            @Override
            public void onArrivedWayPoint(int i) {

            }

            @Override
            public void onGpsOpenStatus(boolean b) {

            }

            @Override
            public void onGpsSignalWeak(boolean b) {

            }

            @Override
            public void onNaviInfoUpdate(NaviInfo naviInfo) {

            }

            @Override
            public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

            }

            @Override
            public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

            }

            @Override
            public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

            }

            @Override
            public void showCross(AMapNaviCross aMapNaviCross) {

            }

            @Override
            public void hideCross() {

            }

            @Override
            public void showModeCross(AMapModelCross aMapModelCross) {

            }

            @Override
            public void hideModeCross() {

            }

            @Override
            public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

            }

            @Override
            public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

            }

            @Override
            public void hideLaneInfo() {

            }

            @Override
            public void notifyParallelRoad(int i) {

            }

            @Override
            public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

            }

            @Override
            public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

            }

            @Override
            public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

            }

            @Override
            public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

            }

            @Override
            public void onPlayRing(int i) {

            }

            @Override
            public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

            }

        };
    }

    /**
     * For callers that only need route results; init success or failure is not reported to them.
     */
    public static AMapNaviListener onAMapNaviRouteSuccess(Call<AMapCalcRouteResult> onCalculateRouteSuccess){
        return onAMapNaviRouteSuccess(null,onCalculateRouteSuccess);
    }

    /**
     * Two-layer bubble: an outer low-alpha black rounded background with 5dp padding frames a
     * mostly opaque white rounded column with 10dp padding, holding the marker's title and
     * snippet, both centred horizontally.
     */
    public static class MapInfoWindow extends RelativeLayout {
        private final LinearLayout layout;

        public MapInfoWindow(Context context,Marker marker){
            super(context);
            this.back(new Style(0x33000000).radius(dp(10))).padding(dp(5));
            layout = new LinearLayout(context).vertical();
            this.add(layout);
            layout.back(new Style(0xDDFFFFFF).radius(dp(10))).padding(dp(10));
            // Only the title line reacts to clicks, calling ext.show with a fixed message.
            layout.add(new TextView(context).txt(marker.getTitle()).onClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ext.show(context,"您点击了标题");
                }
            }),new PosLi().toHcenter());
            // The snippet is drawn grey at 10sp with 5dp padding, below the title.
            layout.add(new TextView(context).txt(marker.getSnippet()).color(Color.GRAY).size(sp(10)).padding(dp(5)),new PosLi().toHcenter());

        }
    }
}
