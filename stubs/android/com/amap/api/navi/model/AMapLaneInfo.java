/*
 * Stand-in for AMap's navigation SDK (com.amap.api.navi), whose native engine is an Android-only build
 * that can't load here: a type the navigation listener is handed; this stand-in never sends one.
 */
package com.amap.api.navi.model;

public class AMapLaneInfo {
}
