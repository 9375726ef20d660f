/*
 * Shows a navigation map page from BaseNaviActivity with a back button, the map library's logo and
 * two markers at fixed store and destination positions. All are added in onPermission after the
 * base class's own setup, and every marker's info window is a NaviManager.MapInfoWindow.
 */
package com.mivirix.distribution.map;

import android.os.Bundle;
import android.support.tool.Color;
import android.support.tool.Event;
import android.support.ui.Icon;
import android.support.ui.ImageView;
import android.support.ui.Pos;
import android.support.ui.RelativeLayout;
import android.support.ui.Selector;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.mivirix.distribution.R;
import com.mivirix.distribution.navi.NaviManager;

/**
 * 页面功能：地图
 */
public class NaviPosActivity extends BaseNaviActivity {

    public Marker markerque, markersong;
    /**
     * Fixed marker positions; nothing in this class changes them.
     */
    public LatLng startque = new LatLng(26.585284,106.717933);
    public LatLng startsong = new LatLng(26.584137,106.719154);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onPermission(Bundle bundle) {
        // Base setup runs before anything is added to layoutBack or placed on amap.
        super.onPermission(bundle);
        layoutBack.add(new BackButton(), new Pos(dp(50), dp(50)).top(getStatusBarHeight()));
        layoutBack.add(new ImageView(context).res(R.mipmap.icon_gaode), new Pos(dp(64), dp(15)).top(getStatusBarHeight()).toRight(dp(10)));
        markerque = Map.createMarker(context, amap, startque, Map.createIcon(context, R.mipmap.icon_order_que));
        markersong = Map.createMarker(context, amap, startsong, Map.createIcon(context, R.mipmap.icon_order_song));
    }

    @Override
    protected View onInfoWindow(Marker marker) {
        return new NaviManager.MapInfoWindow(context, marker);
    }


    private class BackButton extends RelativeLayout {
        public ImageView imageBack;

        public BackButton() {
            super(NaviPosActivity.this.context);
            padding(dp(5));
            add(imageBack = new ImageView(context).res(new Icon.Back(context, Color.DARKGRAY)), new Pos(Pos.MATCH, Pos.MATCH));
            imageBack.back(new Selector(0x88FFFFFF, 0x55000000, dp(25))).padding(dp(10));

            // Tapping the back button closes this activity.
            onClick(Event.finishActivity(NaviPosActivity.this));
        }
    }

}
