/*
 * Stand-in for AMap's navigation SDK (com.amap.api.navi), whose native engine is an Android-only build
 * that can't load here: a calculated route: its points and its length in metres.
 */
package com.amap.api.navi.model;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class AMapNaviPath {
    private final List<LatLng> points;
    private final int length;

    public AMapNaviPath(List<LatLng> points, int length) {
        this.points = points;
        this.length = length;
    }

    public List<LatLng> getCoordList() {
        return points;
    }

    public int getAllLength() {
        return length;
    }
}
