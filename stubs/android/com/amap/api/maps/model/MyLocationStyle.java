/*
 * Stand-in for AMap's map SDK (com.amap.api.maps), whose native renderer is an Android-only build that
 * can't load here: the style of the position dot, which this stand-in does not draw.
 */
package com.amap.api.maps.model;

public class MyLocationStyle {
}
