/*
 * Stand-in for AMap's map SDK (com.amap.api.maps), whose native renderer is an Android-only build that
 * can't load here: the map SDK's checked exception.
 */
package com.amap.api.maps;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
