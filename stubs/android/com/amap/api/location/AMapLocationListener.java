/*
 * Stand-in for AMap's location SDK (com.amap.api.location), whose native part is an Android-only build
 * that can't load here: what receives each fix.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
