/*
 * Stand-in for AMap's search SDK (com.amap.api.services), whose answers come from AMap's servers,
 * which can't be reached here: a place found by a search; this stand-in finds none.
 */
package com.amap.api.services.core;

public class PoiItem {
    private final String title;
    private final LatLonPoint point;

    public PoiItem(String title, LatLonPoint point) {
        this.title = title;
        this.point = point;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    @Override
    public String toString() {
        return title;
    }
}
