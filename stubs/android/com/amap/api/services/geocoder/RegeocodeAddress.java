/*
 * Stand-in for AMap's search SDK (com.amap.api.services), whose answers come from AMap's servers,
 * which can't be reached here: an address; AMap's place data can't be had, so its fields are empty.
 */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    public String getAdCode() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getFormatAddress() {
        return "";
    }

    public String getProvince() {
        return "";
    }
}
