package android.support.tool;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.attach.Call;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 地址管理类
 */
public class AddressManager {
    private final LocationManager locationManager;
    private String provider;
    private final Context context;
    private Address address;
    private LocationListener listener;

    /**
     * 地理信息辅助器
     *
     * @param context 上下文
     */
    public AddressManager(Context context) {
        // Falls back to the network provider when no enabled provider matches the criteria.
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        provider = getProvider();
        if (provider == null) {
            provider = LocationManager.NETWORK_PROVIDER;
        }
    }

    /**
     * 获取两组经纬度之间的距离
     *
     * @param latitude1  此时经纬度
     * @param longitude1 此时经纬度
     * @param latitude2  目标经纬度
     * @param longitude2 目标经纬度
     * @return 单位：米
     */
    public static float distanceBetween(double latitude1, double longitude1, double latitude2, double longitude2) {
        // Only the distance is wanted, so a one-slot array is enough. Bearings are not requested.
        float[] result = new float[1];
        Location.distanceBetween(latitude1, longitude1, latitude2, longitude2, result);
        return result[0];
    }

    /**
     * 每秒获取一次位置信息，如果坐标发生变化则获取新坐标地址并关闭监听
     *
     * @param callback 坐标变化后的回调方法
     */
    public void getAddress(Call<Address> callback) {
        // Checks every 1000 ms with distance 0, so updates are driven by time alone. Listening
        // stops after the first resolved address.
        onAddress(callback, 1000, 0, true);
    }

    /**
     * 每秒获取一次位置信息，如果坐标发生变化则获取新坐标地址并异步监听
     *
     * @param callback 坐标变化后的回调方法
     */
    public void onAddress(Call<Address> callback) {
        onAddress(callback, 1000, 0, false);
    }

    /**
     * 经纬度变化后的监听
     *
     * @param callback 坐标变化后的回调方法
     * @param mtime    监听经纬度间隔 单位毫秒
     * @param mdist    监听经纬度距离 单位米
     */
    public void onAddress(Call<Address> callback, long mtime, float mdist) {
        onAddress(callback, mtime, mdist, false);
    }

    private void onAddress(Call<Address> callback, long mtime, float mdist, boolean isRemove) {
        // A resolved last-known address is delivered at once; continuous mode then keeps
        // listening for later changes.
        this.address = getAddress();
        if (address != null) {
            updateAddress(callback);
        }
        if (address == null || !isRemove) {
            // The listener is stored, so stop can remove it.
            locationManager.requestLocationUpdates(provider, mtime, mdist, listener = onLocationListener(callback, isRemove));
        }
    }

    /** Stops the listening that onAddress started. */
    public void stop() {
        if (listener != null) locationManager.removeUpdates(listener);
    }

    /**
     * 经纬度变化处理
     *
     * @param callback 坐标变化后的回调方法
     * @param isRemove 是否关闭监听
     * @return 监听类
     */
    private LocationListener onLocationListener(Call<Address> callback, boolean isRemove) {
        return new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // The lookup blocks, so it runs off the thread that delivers the location.
                new java.lang.Thread(() -> {
                    // Writes the shared field that the callback reads when it is delivered.
                    address = getAddress(location);
                    if (address != null) {
                        updateAddress(callback);
                        // Removal only happens after a lookup succeeds. Failed or empty lookups
                        // keep the listener running.
                        if (isRemove) {
                            locationManager.removeUpdates(this);
                        }
                    }
                }).start();
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {
            }

            @Override
            public void onProviderEnabled(String s) {
            }

            @Override
            public void onProviderDisabled(String s) {
            }
        };
    }

    private void updateAddress(final Call<Address> callback) {
        // The callback reads the field when it runs, so a newer address may already have replaced
        // it.
        Thread.runUI(context, new Runnable() {
            @Override
            public void run() {
                callback.run(address);
            }
        });
    }

    /**
     * 获取最后已知位置的地址信息
     *
     * @return Address
     */
    public Address getAddress() {
        // Failures such as a missing location permission give null.
        try {
            return getAddress(locationManager.getLastKnownLocation(provider));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解析经纬度为地址
     *
     * @param location Location
     * @return Address
     */
    public Address getAddress(Location location) {
        Address address = null;
        if (location != null) {
            try {
                Geocoder gc = new Geocoder(context, Locale.getDefault());
                // Geocoder blocks while it looks up at most one result. An IOException or no
                // result gives null.
                List<Address> results = gc.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (results != null && results.size() > 0) {
                    address = results.get(0);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return address;
    }

    private String getProvider() {
        // 构建位置查询条件
        Criteria criteria = new Criteria();
        // 查询精度：高
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        // 是否查询海拨：否
        criteria.setAltitudeRequired(false);
        // 是否查询方位角 : 否
        criteria.setBearingRequired(false);
        // 是否允许付费：否
        criteria.setCostAllowed(false);
        // 电量要求：低
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // 返回最合适的符合条件的provider，第2个参数为true表示只返回当前可用的provider
        return locationManager.getBestProvider(criteria, true);
    }
}
