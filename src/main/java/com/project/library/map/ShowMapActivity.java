/*
 * Shows a single location passed in the intent as lat, lon and address. Once the location
 * permissions are granted it builds the map, centres it at zoom 17 on that point, drops a marker
 * there and opens an info window with the address text.
 */
package com.project.library.map;

import android.Manifest;
import android.os.Bundle;
import android.support.attach.Call;
import android.support.ui.Pos;
import android.support.ui.RelativeLayout;
import android.support.ui.TextView;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.project.library.R;
import com.project.library.base.WhiteTitleActivity;

public class ShowMapActivity extends WhiteTitleActivity {
  public RelativeLayout layoutmap, root;
  public MapView mapView;
  public AMap aMap;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setExitButton().setTitle("查看位置");
    setContentView(root = new RelativeLayout(context));
    root.add(layoutmap = new RelativeLayout(context), new Pos(Pos.MATCH, Pos.MATCH));

    // A refusal closes the screen before any map is built.
    getPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}, new Call<Boolean>() {
      @Override
      public void run(Boolean granted) {
        if (granted) {
          loadMap(savedInstanceState);
        } else {
          finish();
        }
      }
    });
  }

  // The map view is built only once the permission is granted, so these lifecycle forwards leave
  // it alone while it is null.
  @Override
  protected void onResume() {
    super.onResume();
    if (mapView != null) mapView.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (mapView != null) mapView.onPause();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (mapView != null) mapView.onSaveInstanceState(outState);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mapView != null) mapView.onDestroy();
  }

  public void loadMap(Bundle savedInstanceState) {
    /**
     * 设置高德定位隐私合规
     */
    MapsInitializer.updatePrivacyShow(context, true, true);
    MapsInitializer.updatePrivacyAgree(context, true);

    AMapOptions aOps = new AMapOptions();
    aOps.zoomControlsEnabled(false);
    layoutmap.add(mapView = new MapView(context, aOps), new Pos(Pos.MATCH, Pos.MATCH));
    mapView.onCreate(savedInstanceState);
    aMap = mapView.getMap();
    // Missing lat or lon extras default to 0, which sends the camera and the marker to 0,0.
    Map.zoomToCenter(aMap, getIntentDouble("lat", 0), getIntentDouble("lon", 0));
    Marker marker = Map.createMarker(context, aMap, new LatLng(getIntentDouble("lat", 0), getIntentDouble("lon", 0)), R.mipmap.wb_lbs_icon_map);
    // The title works as a tag that the adapter checks; the snippet carries the address shown in
    // the window.
    marker.setTitle("show");
    marker.setSnippet(getIntentString("address"));
    aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
      @Override
      public View getInfoWindow(Marker marker) {
        // Only the tagged marker gets the custom window, a translucent text at most 300dp wide;
        // other markers get null from both methods and so keep the default window.
        if (marker.getTitle().equals("show"))
          return new TextView(context).txt(marker.getSnippet()).maxWidth(dp(300)).alpha(0.8f);
        else return null;
      }

      @Override
      public View getInfoContents(Marker marker) {
        return null;
      }
    });
    // The window is opened at once, so the address shows without a tap.
    marker.showInfoWindow();
  }
}
