/*
 * Stand-in for AMap's location SDK (com.amap.api.location), whose native part is an Android-only build
 * that can't load here: reads the device's position from Android's LocationManager (GPS, then the
 * network provider) and reports it to its listener on the main thread, once or every interval as
 * its option says. Without a position it reports an error code and its text, as the real client
 * does.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) throws Exception {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (!started) {
            started = true;
            main.post(this::locate);
        }
    }

    public void stopLocation() {
        started = false;
        main.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void locate() {
        if (!started) {
            return;
        }
        AMapLocation result;
        try {
            // Only the last known fix is read, which may be stale; AMap's client asks for a fresh
            // fix.
            Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix == null && option.mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
                fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            result = fix == null ? new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "定位失败，GPS和网络定位当前都不可用")
                    : new AMapLocation(fix);
        } catch (SecurityException e) {
            result = new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        if (option.once) {
            started = false;
        } else {
            main.postDelayed(this::locate, option.interval);
        }
        if (listener != null) {
            listener.onLocationChanged(result);
        }
    }
}
