/*
 * Stand-in for AMap's navigation SDK (com.amap.api.navi), whose native engine is an Android-only build
 * that can't load here: a named point of a route.
 */
package com.amap.api.navi.model;

import com.amap.api.maps.model.LatLng;

public class NaviPoi {
    public final String name;
    public final LatLng coordinate;
    public final String poiId;

    public NaviPoi(String name, LatLng coordinate, String poiId) {
        this.name = name;
        this.coordinate = coordinate;
        this.poiId = poiId;
    }
}
