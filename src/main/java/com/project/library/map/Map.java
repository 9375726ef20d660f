/*
 * Static helpers that wrap the AMap location, map and search SDKs behind callbacks. getLocation,
 * getAddress and searchAddress each start an asynchronous request and run the given Call only on
 * success; on failure the error is logged or printed and the callback is not run. zoomToCenter and
 * getCameraCenter move the camera and report where it settles. The createIcon and createMarker
 * overloads build marker icons from a resource or a view and add non-clickable markers.
 * RegeocodeAddressRecord pairs a reverse-geocode answer with the coordinates that were queried.
 */
package com.project.library.map;

import android.content.Context;
import android.support.attach.Call;
import android.support.custom.ext;
import android.support.tool.Screen;
import android.support.ui.ImageView;
import android.support.ui.Pos;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.project.library.R;

import java.util.ArrayList;

public class Map {
  /**
   * Holds the exact point that was queried, which callers report as the chosen coordinates,
   * together with the geocoder's address.
   */
  public static class RegeocodeAddressRecord {
    public double lat, lon;
    public RegeocodeAddress regeocodeAddress;

    public RegeocodeAddressRecord(double lat, double lon, RegeocodeAddress regeocodeAddress) {
      this.lat = lat;
      this.lon = lon;
      this.regeocodeAddress = regeocodeAddress;
    }
  }

  //==============================================================================================

  public static void getLocation(Context context, Call<AMapLocation> onAMapLocation) {
    try {
      // A new client is made for each call, and the listener destroys it on its first answer, so
      // each call yields at most one callback.
      final AMapLocationClient mLocationClient = new AMapLocationClient(context);
      AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
          // The client is destroyed before the fix is checked, so it is released even when the fix
          // is null or failed.
          mLocationClient.onDestroy();
          if (amapLocation != null) {
            // Error code 0 means success; any other code is only logged and the caller gets
            // nothing.
            if (amapLocation.getErrorCode() == 0) {
              onAMapLocation.run(amapLocation);
            } else {
              ext.log("定位失败=ErrCode:"
                  + amapLocation.getErrorCode() + ", ErrInfo:"
                  + amapLocation.getErrorInfo());
            }
          }
        }
      };
      mLocationClient.setLocationListener(mLocationListener);
      AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
      mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
      mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
      // This asks for a single most recent fix; the listener destroys the client once it answers.
      mLocationOption.setOnceLocationLatest(true);
      mLocationClient.setLocationOption(mLocationOption);
      mLocationClient.stopLocation();
      mLocationClient.startLocation();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //==============================================================================================

  public static BitmapDescriptor createIcon(Context context, int res, int width, int height) {
    // Sizes an ImageView showing the resource and renders it through the View overload.
    ImageView iv = new ImageView(context).res(res).pos(new Pos(width, height));
    return createIcon(context, iv);
  }

  public static BitmapDescriptor createIcon(Context context, View view) {

    // fromView turns the view into a bitmap usable as a marker icon.
    return BitmapDescriptorFactory
        .fromView(view);
  }

  public static BitmapDescriptor createIcon(Context context, int res) {
    // The default icon is 50dp square, converted to pixels for this screen.
    return createIcon(context, res, new Screen(context).dp(50), new Screen(context).dp(50));
  }

  public static Marker createMarker(Context context, AMap aMap, LatLng latLng, int icon) {
    return createMarker(context, aMap, latLng, createIcon(context, icon));
  }

  public static Marker createMarker(Context context, AMap aMap, double lat, double lon, BitmapDescriptor icon) {
    return createMarker(context, aMap, new LatLng(lat, lon), icon);
  }

  public static Marker createMarker(Context context, AMap aMap, LatLng latLng, BitmapDescriptor icon) {
    MarkerOptions mo = new MarkerOptions();
    mo.position(latLng);
    mo.icon(icon);
    Marker marker = aMap.addMarker(mo);
    // Markers made here do not respond to taps.
    marker.setClickable(false);
    return marker;
  }

  public static void zoomToCenter(AMap aMap, double lat, double lon) {
    // The zoom level is fixed at 17, so every recentre also resets the zoom.
    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 17));
  }

  public static void getCameraCenter(AMap aMap, Call<LatLng> onChange) {
    // Adds a listener rather than replacing one, so each call registers another callback that
    // stays active; only finished moves are passed on, with the camera target.
    aMap.addOnCameraChangeListener(new AMap.OnCameraChangeListener() {
      @Override
      public void onCameraChange(CameraPosition cameraPosition) {

      }

      @Override
      public void onCameraChangeFinish(CameraPosition cameraPosition) {
        onChange.run(cameraPosition.target);
      }
    });
  }

  public static void getAddress(final Context context, final double lat, final double lon, final Call<RegeocodeAddressRecord> onAddress) {
    ext.log("转换坐标: " + lat + "," + lon);
    LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
    // Searches within a 500m radius of the point, using the AMap coordinate system.
    RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
    try {
      GeocodeSearch geocodeSearch = new GeocodeSearch(context);
      geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
          // Only a success code reaches the caller; other codes are dropped without a log.
          if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            RegeocodeAddress address = result.getRegeocodeAddress();
            // The record stores the lat and lon passed to this method, not a point taken from the
            // result.
            onAddress.run(new RegeocodeAddressRecord(lat, lon, address));
            ext.log("转换结果: " + address.getFormatAddress());
          }
        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

        }
      });
      // Asynchronous; the answer arrives through the listener set just above.
      geocodeSearch.getFromLocationAsyn(query);
    } catch (AMapException e) {
      e.printStackTrace();
      ext.log("转换坐标错误: " + e.getMessage());
    }
  }

  //==============================================================================================

  public static void searchAddress(Context context, String keyword, String cityCode, int pageSize, int pageNum, Call<ArrayList<PoiItem>> onResult) {
    // The keyword query is scoped to cityCode.
    PoiSearch.Query query = new PoiSearch.Query(keyword, "", cityCode);
    query.setPageSize(pageSize);
    // Only the requested page is delivered, at most pageSize items.
    query.setPageNum(pageNum);
    try {
      PoiSearch poiSearch = new PoiSearch(context, query);
      poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult r, int rCode) {
          if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // The caller receives the POI list of this one page.
            onResult.run(r.getPois());
          }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int rCode) {

        }
      });
      poiSearch.searchPOIAsyn();
    } catch (AMapException e) {
      e.printStackTrace();
    }
  }

  /**
   * Default search: first page, up to 10 results.
   */
  public static void searchAddress(Context context, String keyword, String cityCode, Call<ArrayList<PoiItem>> onResult) {
    searchAddress(context, keyword, cityCode, 10, 1, onResult);
  }

  //==============================================================================================

  public static void addMarkerToCenter(Context context, MapView mapView) {
    // Adds a draggable marker placed in screen pixels at half the MapView's width and height; for
    // a 1080x1920 view that is 540,960.
    MarkerOptions mo = new MarkerOptions();
    mo.draggable(true);
    mo.icon(Map.createIcon(context, R.mipmap.icon_site4));

    Marker marker = mapView.getMap().addMarker(mo);
    marker.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);
  }
}
