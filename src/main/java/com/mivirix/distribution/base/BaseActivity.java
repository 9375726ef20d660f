/*
 * Gives every screen a typed handle to the App, set before the superclass's onCreate runs, plus
 * optional AMap location updates. initLocation starts one high-accuracy client per activity; each
 * successful fix is written to shared preferences and to the deliverer profile. On the return from
 * the location settings, onGpsAllowed, which subclasses override, is called if GPS is now on.
 */
package com.mivirix.distribution.base;

import android.content.Intent;
import android.os.Bundle;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.mivirix.distribution.utils.SharedPrefrencesUtil;
import com.mivirix.distribution.utils.Utils;
import com.project.library.base.ProjectActivity;

/**
 * The app's screens: the App, and the deliverer's position, kept while location runs.
 */
public class BaseActivity extends ProjectActivity {
    public App app;
    public BaseActivity activitySelf;
    public AMapLocationClient mLocationClient;
    public boolean isLocationStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so anything the superclass runs during creation already
        // sees app and activitySelf.
        app = (App) getApplication();
        activitySelf = this;
        super.onCreate(savedInstanceState);
    }

    public void goToActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Starts location once; each fix is stored where the distance checks read it.
     */
    public void initLocation() {
        // The flag guards against repeat calls on this activity only; another activity starts its
        // own client.
        if (isLocationStart) {
            return;
        }
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            mLocationClient.setLocationOption(new AMapLocationClientOption().setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy));
            mLocationClient.setLocationListener(location -> {
                // Only fixes with error code 0 are stored; any other code is just logged with the
                // client's error text.
                if (location.getErrorCode() == 0) {
                    // Stored as strings under the latitude and longitude keys of one preferences
                    // file.
                    SharedPrefrencesUtil.saveData(this, "ZBD_PS", "latitude", "" + location.getLatitude());
                    SharedPrefrencesUtil.saveData(this, "ZBD_PS", "longitude", "" + location.getLongitude());
                    app.deliverUser.setLocation(location.getLatitude(), location.getLongitude());
                } else {
                    App.log("定位失败：" + location.getErrorCode() + " " + location.getErrorInfo());
                }
            });
            mLocationClient.startLocation();
            // Set only after startLocation returns, so a start that throws leaves the flag false
            // and a later call tries again.
            isLocationStart = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Called on the return from the location settings once GPS is on. */
    public void onGpsAllowed() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PermissionTipDialog opens the location settings with request code 10000.
        if (requestCode == 10000 && Utils.isOPen(this)) {
            onGpsAllowed();
        }
    }
}
