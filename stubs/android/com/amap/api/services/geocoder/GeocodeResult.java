/*
 * Stand-in for AMap's search SDK (com.amap.api.services), whose answers come from AMap's servers,
 * which can't be reached here: the answer to a place-name query, which this stand-in never gives.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
