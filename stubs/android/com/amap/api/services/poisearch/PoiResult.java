/*
 * Stand-in for AMap's search SDK (com.amap.api.services), whose answers come from AMap's servers,
 * which can't be reached here: a page of places found: always empty here.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {
    public ArrayList<PoiItem> getPois() {
        return new ArrayList<>();
    }
}
