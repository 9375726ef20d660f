/*
 * Stand-in for AMap's navigation SDK (com.amap.api.navi), whose native engine is an Android-only build
 * that can't load here: the navigator. A riding route is the straight segment between its two points,
 * its length the distance between them; its listeners hear of it on the main thread as the real
 * navigator tells them of a calculated route.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AMapNavi {
    private static AMapNavi instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final HashMap<Integer, AMapNaviPath> paths = new HashMap<>();
    private int nextId = 12;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("context is null");
        }
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean calculateRideRoute(NaviLatLng from, NaviLatLng to) {
        if (from == null || to == null) {
            return false;
        }
        LatLng start = new LatLng(from.getLatitude(), from.getLongitude());
        LatLng end = new LatLng(to.getLatitude(), to.getLongitude());
        int id = nextId++;
        paths.clear();
        paths.put(id, new AMapNaviPath(Arrays.asList(start, end), Math.round(AMapUtils.calculateLineDistance(start, end))));
        main.post(() -> {
            for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                listener.onCalculateRouteSuccess(new int[]{id});
                listener.onCalculateRouteSuccess(new AMapCalcRouteResult(0, new int[]{id}));
            }
        });
        return true;
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return paths;
    }

    /**
     * Only drops route results not yet delivered. The real navigator also ends any guidance under
     * way.
     */
    public void stopNavi() {
        main.removeCallbacksAndMessages(null);
    }
}
