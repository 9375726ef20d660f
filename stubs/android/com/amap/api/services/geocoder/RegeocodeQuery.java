/*
 * Stand-in for AMap's search SDK (com.amap.api.services), whose answers come from AMap's servers,
 * which can't be reached here: a point to find the address of.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;

    /**
     * Radius and type are dropped here; AMap's query keeps them.
     */
    public RegeocodeQuery(LatLonPoint point, float radius, String type) {
        this.point = point;
    }
}
