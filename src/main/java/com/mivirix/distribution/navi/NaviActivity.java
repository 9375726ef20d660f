/*
 * Shows riding navigation between two points passed in the starting Intent, using the AMap
 * navigation SDK. onCreate readies the map view, asks the navigation singleton for a ride route
 * and leaves the drawing to the route-success callback. The other lifecycle methods pass each
 * event on to the navigation view, and onDestroy also stops navigation.
 */
package com.mivirix.distribution.navi;

import android.os.Bundle;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.NaviLatLng;
import com.mivirix.distribution.R;
import com.mivirix.distribution.base.App;
import com.mivirix.distribution.base.BaseActivity;

/**
 * Riding navigation between the points handed in as "star" and "to": the route is calculated on
 * opening and drawn on the navigation view once it is ready.
 */
public class NaviActivity extends BaseActivity {
    private AMapNaviView naviView;
    private AMapNavi aMapNavi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_navi);
        naviView = findViewById(R.id.navi_view);
        naviView.onCreate(savedInstanceState);
        NaviManager.closeDrawRoute(naviView);
        NaviManager.customDraw(naviView);
        // Both points come from parcelable extras, and a missing extra gives null here.
        NaviLatLng star = getIntent().getParcelableExtra("star");
        NaviLatLng to = getIntent().getParcelableExtra("to");
        try {
            aMapNavi = AMapNavi.getInstance(context);
            // The route is drawn only from this callback, once calculation succeeds, not straight
            // after the request.
            aMapNavi.addAMapNaviListener(NaviManager.onAMapNaviRouteSuccess(result ->
                    NaviManager.startDrawRoute(context, aMapNavi, naviView.getMap())));
            // A false return means the ride calculation did not start, so the user sees the
            // failure message.
            if (!aMapNavi.calculateRideRoute(star, to)) {
                failure("路线规划失败");
            }
        } catch (AMapException e) {
            e.printStackTrace();
            // On this path aMapNavi can stay null, which is why onDestroy checks it before
            // stopping navigation.
            App.log("高德地图导航实例化失败：" + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        naviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        naviView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        naviView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (aMapNavi != null) {
            aMapNavi.stopNavi();
        }
        naviView.onDestroy();
    }
}
