/*
 * Stand-in for AMap's search SDK (com.amap.api.services), whose answers come from AMap's servers,
 * which can't be reached here: one origin's distance to the destination, in metres.
 */
package com.amap.api.services.route;

public class DistanceItem {
    private final float distance;

    DistanceItem(float distance) {
        this.distance = distance;
    }

    public float getDistance() {
        return distance;
    }
}
