/*
 * Stand-in for AMap's map SDK (com.amap.api.maps), whose native renderer is an Android-only build that
 * can't load here: a marker on the map, kept by its AMap.
 */
package com.amap.api.maps.model;

public class Marker {
    private final Runnable onChange;
    private LatLng position;
    private final BitmapDescriptor icon;
    private String title;
    private String snippet;
    private boolean clickable = true;
    private boolean infoWindowShown;
    private int[] pixels;
    private int z;
    private static int topZ;

    public Marker(MarkerOptions options, Runnable onChange) {
        this.onChange = onChange;
        position = options.position;
        icon = options.icon;
        title = options.title;
        snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        onChange.run();
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
        onChange.run();
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /** Fixes the marker at a point of the view instead of a place on the map. */
    public void setPositionByPixels(int x, int y) {
        pixels = new int[]{x, y};
        onChange.run();
    }

    public int[] getPixels() {
        return pixels;
    }

    public void setToTop() {
        z = ++topZ;
        onChange.run();
    }

    public int getZIndex() {
        return z;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        onChange.run();
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        onChange.run();
    }
}
