/*
 * Stand-in for AMap's navigation SDK (com.amap.api.navi), whose native engine is an Android-only build
 * that can't load here: how the navigation view draws, kept as given.
 */
package com.amap.api.navi;

import android.graphics.Bitmap;

import com.amap.api.navi.model.RouteOverlayOptions;

public class AMapNaviViewOptions {
    public boolean autoDrawRoute = true;
    public boolean layoutVisible = true;
    public Bitmap startPoint, endPoint, wayPoint;
    public RouteOverlayOptions routeOverlayOptions;

    public void setAutoDrawRoute(boolean autoDrawRoute) {
        this.autoDrawRoute = autoDrawRoute;
    }

    public void setLayoutVisible(boolean layoutVisible) {
        this.layoutVisible = layoutVisible;
    }

    public void setStartPointBitmap(Bitmap bitmap) {
        startPoint = bitmap;
    }

    public void setEndPointBitmap(Bitmap bitmap) {
        endPoint = bitmap;
    }

    public void setWayPointBitmap(Bitmap bitmap) {
        wayPoint = bitmap;
    }

    public void setRouteOverlayOptions(RouteOverlayOptions options) {
        routeOverlayOptions = options;
    }
}
