/*
 * Stand-in for AMap's location SDK (com.amap.api.location), whose native part is an Android-only build
 * that can't load here: how a client locates: once, or every interval.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Device_Sensors, Hight_Accuracy
    }

    public enum AMapLocationPurpose {
        SignIn
    }

    AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    boolean once;
    long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
        return this;
    }

    public AMapLocationClientOption setLocationPurpose(AMapLocationPurpose purpose) {
        once = true;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        this.once = once;
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        if (latest) {
            once = true;
        }
        return this;
    }
}
