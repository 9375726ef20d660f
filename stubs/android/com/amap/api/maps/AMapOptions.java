/*
 * Stand-in for AMap's map SDK (com.amap.api.maps), whose native renderer is an Android-only build that
 * can't load here: what a new map view is given.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class AMapOptions {
    CameraPosition camera;
    boolean zoomControlsEnabled = true;

    public AMapOptions camera(CameraPosition camera) {
        this.camera = camera;
        return this;
    }

    public AMapOptions zoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        return this;
    }
}
