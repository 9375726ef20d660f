/*
 * Stand-in for AMap's map SDK (com.amap.api.maps), whose native renderer is an Android-only build that
 * can't load here: the map a MapView shows. It keeps the markers, the route lines and the camera, tells
 * the camera listeners of each move, and asks the info window adapter for a marker's window.
 */
package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    final List<Marker> markers = new ArrayList<>();
    final List<List<LatLng>> routes = new ArrayList<>();
    final List<OnCameraChangeListener> cameraListeners = new ArrayList<>();
    OnMarkerClickListener markerClickListener;
    InfoWindowAdapter infoWindowAdapter;
    CameraPosition camera = new CameraPosition(new LatLng(39.908692, 116.397477), 10, 0, 0);
    private final Runnable onChange;

    AMap(Runnable onChange) {
        this.onChange = onChange;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, onChange);
        markers.add(marker);
        onChange.run();
        return marker;
    }

    public List<Marker> getMapScreenMarkers() {
        // Every marker is returned, on screen or not; AMap returns only those in the visible area.
        return new ArrayList<>(markers);
    }

    /** Draws a line through the points: how this stand-in shows a calculated route. */
    public void addRouteLine(List<LatLng> points) {
        routes.add(points);
        onChange.run();
    }

    public void clear() {
        markers.clear();
        routes.clear();
        onChange.run();
    }

    public void moveCamera(CameraUpdate update) {
        moveCamera(new CameraPosition(update.target, update.zoom, camera.tilt, camera.bearing), true);
    }

    void moveCamera(CameraPosition position, boolean finished) {
        camera = position;
        for (OnCameraChangeListener listener : new ArrayList<>(cameraListeners)) {
            listener.onCameraChange(position);
            if (finished) {
                listener.onCameraChangeFinish(position);
            }
        }
        onChange.run();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void addOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListeners.add(listener);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }
}
