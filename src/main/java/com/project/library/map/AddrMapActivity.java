/*
 * Lets the user pick an address on an AMap map and hands it back to the caller as result extras.
 * Once the location permissions are granted, loadMap builds the map and takes one device fix. It
 * then centres the camera there and keeps a fixed pin over the map centre. Each time the camera
 * stops moving, the centre is reverse-geocoded and the bubble above the pin shows that address. A
 * search box in the title runs keyword POI searches scoped by the current city code and lists the
 * hits in an overlay; tapping a hit moves the camera. The confirm button returns the latest
 * reverse-geocoded record, or the raw device fix if no record has arrived yet.
 */
package com.project.library.map;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.attach.Call;
import android.support.custom.ext;
import android.support.tool.Color;
import android.support.tool.Sys;
import android.support.ui.Ani;
import android.support.ui.EditText;
import android.support.ui.Icon;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.Panel;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.RelativeLayout;
import android.support.ui.Selector;
import android.support.ui.Style;
import android.support.ui.TextView;
import android.view.View;
import android.view.animation.Animation;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.project.library.R;
import com.project.library.base.WhiteTitleActivity;

import java.util.ArrayList;

public class AddrMapActivity extends WhiteTitleActivity {
  /**
   * Request code a caller can use when starting this screen for a result; it is not read inside
   * this class.
   */
  public static int REQUEST_ADDR_CODE = 9991;

  public RelativeLayout layoutmap, root;
  public MapView mapView;
  public AMap aMap;
  public ImageView icon;
  /**
   * Address bubble drawn over the pin; it is created only in the location callback, so it stays
   * null until the first fix arrives.
   */
  public AddrWindows addrWindows = null;

  public SearchLayout searchLayout;
  public SearchExpandLayout searchExpandLayout = null;

  /**
   * Last device fix; it feeds the result only while regeocodeAddressRecord is still null.
   */
  public AMapLocation aMapLocation = null;
  /**
   * Address under the map centre from the latest reverse geocode; it takes priority over
   * aMapLocation when the result is built.
   */
  public Map.RegeocodeAddressRecord regeocodeAddressRecord = null;

  /**
   * City code that scopes keyword searches; it is first set from the device fix and then replaced
   * by each reverse-geocode result, so searches follow the city under the map centre.
   */
  public String citycode;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setExitButton();
    // The search box fills the centre of the title bar, with 10dp margins on either side.
    layoutTitle.center(searchLayout = new SearchLayout(context), Pos.MATCH, 0, dp(10), 0, dp(10));
    // Confirm button: sets the centre address as the result if one has been geocoded, otherwise
    // the device fix, then closes; with neither, the screen closes without calling setResult.
    layoutTitle.rightText("确定", dp(70)).onClick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (regeocodeAddressRecord != null) {
          // Both branches use the same extra keys (code, lon, lat, province, city, district,
          // address), so the caller reads them the same way whatever the source; lon and lat are
          // doubles.
          setResult(RESULT_OK, new Intent("address_result")
              .putExtra("code", regeocodeAddressRecord.regeocodeAddress.getAdCode())
              .putExtra("lon", regeocodeAddressRecord.lon)
              .putExtra("lat", regeocodeAddressRecord.lat)
              .putExtra("province", regeocodeAddressRecord.regeocodeAddress.getProvince())
              .putExtra("city", regeocodeAddressRecord.regeocodeAddress.getCity())
              .putExtra("district", regeocodeAddressRecord.regeocodeAddress.getDistrict())
              .putExtra("address", regeocodeAddressRecord.regeocodeAddress.getFormatAddress())
          );
        } else if (aMapLocation != null) {
          setResult(RESULT_OK, new Intent("address_result")
              .putExtra("code", aMapLocation.getAdCode())
              .putExtra("lon", aMapLocation.getLongitude())
              .putExtra("lat", aMapLocation.getLatitude())
              .putExtra("province", aMapLocation.getProvince())
              .putExtra("city", aMapLocation.getCity())
              .putExtra("district", aMapLocation.getDistrict())
              .putExtra("address", aMapLocation.getAddress())
          );
        }
        finish();
      }
    });

    // root holds the map layer and, later, the search overlay, which SearchExpandLayout adds to
    // root itself so that it sits above the map.
    setContentView(root = new RelativeLayout(context));
    root.add(layoutmap = new RelativeLayout(context), new Pos(Pos.MATCH, Pos.MATCH));

    // The map is built only after all three permissions are granted; a refusal closes the screen.
    getPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}, new Call<Boolean>() {
      @Override
      public void run(Boolean granted) {
        if (granted) {
          // The bundle given to onCreate is passed on so the MapView can restore its own saved
          // state.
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

  /**
   * Creates the map view and starts a one-shot location request; the bubble, the my-position
   * button and the camera listener are added only when that fix arrives.
   */
  public void loadMap(Bundle savedInstanceState) {
    /**
     * 设置高德定位隐私合规
     */
    MapsInitializer.updatePrivacyShow(context, true, true);
    // Privacy consent is recorded with MapsInitializer, marked as both shown and agreed, before
    // the MapView is created below.
    MapsInitializer.updatePrivacyAgree(context, true);

    AMapOptions aOps = new AMapOptions();
    aOps.zoomControlsEnabled(false);
    layoutmap.add(mapView = new MapView(context, aOps), new Pos(Pos.MATCH, Pos.MATCH));
    // The MapView gets its own onCreate with the saved state before getMap is used.
    mapView.onCreate(savedInstanceState);
    aMap = mapView.getMap();
    Map.getLocation(context, new Call<AMapLocation>() {
      @Override
      public void run(AMapLocation aMapLocation) {
        AddrMapActivity.this.aMapLocation = aMapLocation;
        ext.log("aMapLocation=" + aMapLocation.toStr());
        citycode = aMapLocation.getCityCode();
        // The bubble first shows the device fix's address and is centred horizontally; its
        // vertical place is worked out inside AddrWindows from layoutmap's height.
        layoutmap.add(addrWindows = new AddrWindows(context, aMapLocation.getAddress()), new Pos().toHcenter());
        // The my-position button keeps this first fix's coordinates, so tapping it returns the
        // camera here even if the device has moved since.
        layoutmap.add(new MyPositionView(context, aMapLocation.getLatitude(), aMapLocation.getLongitude()), new Pos().toRight());
        loadMapListener(aMapLocation.getLatitude(), aMapLocation.getLongitude());
      }
    });
  }

  /**
   * Centres the camera on the fix and draws the centre pin. It then registers a listener that
   * bounces the pin and reverse-geocodes the new centre after every finished camera move.
   */
  public void loadMapListener(double lat, double lon) {
    //自定义锚点

    Map.zoomToCenter(aMap, lat, lon);
    // The pin view is 50x100dp, centred, with 50dp of bottom padding, so the image fills its top
    // 50dp and its lower edge meets the map centre.
    layoutmap.add(icon = new ImageView(context).res(R.mipmap.icon_site5).padding(0, 0, 0, dp(50)), new Pos(dp(50), dp(100)).toCenter());
    // Reports only finished camera moves, each with the new camera target; intermediate changes
    // while dragging are ignored.
    Map.getCameraCenter(aMap, new Call<LatLng>() {
      @Override
      public void run(LatLng latLng) {
        // Bounce: the pin's offset goes from 0 to -10dp over 300ms, and the end callback runs a
        // second 300ms move from -10dp back to 0.
        icon.ani(new Ani()
            .move(0, 0, 0, -dp(10))
            .inEnd()
            .type(2)
            .time(300)
            .onEnd(new Call<Animation>() {
              @Override
              public void run(Animation animation) {
                icon.ani(new Ani()
                    .move(0, 0, -dp(10), 0)
                    .type(6)
                    .time(300));
              }
            }));
        // Every finished move sends its own reverse-geocode request, and whichever answer arrives
        // last sets the record, the city code and the bubble text.
        Map.getAddress(context, latLng.latitude, latLng.longitude, new Call<Map.RegeocodeAddressRecord>() {
          @Override
          public void run(Map.RegeocodeAddressRecord regeocodeAddressRecord) {
            AddrMapActivity.this.regeocodeAddressRecord = regeocodeAddressRecord;
            // Updating citycode here makes later searches use the city under the map centre rather
            // than the device's city.
            citycode = regeocodeAddressRecord.regeocodeAddress.getCityCode();
            addrWindows.text.txt(regeocodeAddressRecord.regeocodeAddress.getFormatAddress());
          }
        });
      }
    });
  }

  //==============================================================================================

  class SearchLayout extends android.support.ui.LinearLayout {
    public EditText edit;

    /**
     * Builds a rounded translucent-grey pill holding a search icon and an edit box; each text
     * change of at least two non-space characters starts a POI search.
     */
    public SearchLayout(Context context) {
      super(context);
      add(new ImageView(context).res(new Icon.Search(context, Color.GRAY)).padding(dp(8)), new PosLi(dp(30), dp(30)));
      add(edit = new EditText(context).back(0).padding(0).toVcenter(), new PosLi(Pos.MATCH, dp(30)));
      edit.hint("搜索地址");
      back(new Style(0x11000000).radius(dp(15)));
      edit.onChange(new EditText.CallTextChanged() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          // The trimmed length must exceed 1, so "a" or " a " sends nothing while "ab" starts a
          // search; the untrimmed text is what gets sent.
          if (s.toString().trim().length() > 1) {
            Map.searchAddress(context, edit.getText().toString(), citycode, new Call<ArrayList<PoiItem>>() {
              @Override
              public void run(ArrayList<PoiItem> list) {
                // The overlay is created on the first result and adds itself to root; later
                // results reuse it and make it visible again if a tap hid it.
                if (searchExpandLayout == null)
                  searchExpandLayout = new SearchExpandLayout(context);
                else
                  searchExpandLayout.visible(View.VISIBLE);
                searchExpandLayout.load(list);
              }
            });
          }
        }
      });
    }
  }

  /**
   * Full-screen overlay listing search hits in a translucent column; tapping a hit or the empty
   * area around the column hides the overlay and closes the keyboard.
   */
  class SearchExpandLayout extends android.support.ui.RelativeLayout {
    public android.support.ui.LinearLayout layout;

    /**
     * One row per POI; its text comes from PoiItem.toString.
     */
    class ItemView extends TextView {
      public PoiItem poiItem;

      public ItemView(Context context, PoiItem poiItem) {
        super(context);

        this.poiItem = poiItem;
        padding(dp(5))
            .back(0, 0x11000000)
            .txt(poiItem.toString());
        onClick(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Moving the camera fires the camera-change listener, so the pin bubble and the result
            // record follow the chosen place.
            Map.zoomToCenter(aMap, ItemView.this.poiItem.getLatLonPoint().getLatitude(), ItemView.this.poiItem.getLatLonPoint().getLongitude());
            SearchExpandLayout.this.visible(View.GONE);
            Sys.closeInput(AddrMapActivity.this);
            // Clearing the box fires onChange with empty text, which is too short to start a
            // search, so the overlay stays hidden.
            searchLayout.edit.txt("");
          }
        });
      }
    }

    /**
     * Replaces all rows with the new list; an empty list leaves the column empty but the overlay
     * still shown.
     */
    public void load(ArrayList<PoiItem> list) {
      layout.removeAllViews();
      for (PoiItem item : list) {
        layout.add(new ItemView(context, item));
      }
    }

    public SearchExpandLayout(Context context) {
      super(context);
      add(layout = new android.support.ui.LinearLayout(context).vertical(), new Pos(Pos.MATCH, Pos.CONTENT).margin(dp(50), 0, dp(70), 0));
      layout.padding(0, dp(5), 0, dp(5)).back(0xccffffff);

      onClick(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          visible(View.GONE);
          Sys.closeInput(AddrMapActivity.this);
        }
      });
      // The overlay attaches itself to root when constructed, which is why SearchLayout builds it
      // only once and afterwards only toggles its visibility.
      root.add(this, new Pos(Pos.MATCH, Pos.MATCH));
    }
  }

  //==============================================================================================

  class AddrWindows extends RelativeLayout {
    public TextView text;
    public Panel panel;

    /**
     * A speech bubble: a white rounded text box above a small white rotated square that forms the
     * pointer. Both top margins come from layoutmap's height at construction. With a 1000px-high
     * map and 1dp = 1px, the box spans 375 to 435, the pointer spans 430 to 440 and overlaps the
     * box, and the pin image spans 450 to 500.
     */
    public AddrWindows(Context context, String str) {
      super(context);
      add(panel = new Panel(context).back(Color.WHITE).rotation(dp(45)), new Pos(dp(10), dp(10)).toHcenter().margin(dp(20), layoutmap.getHeight() / 2 - dp(70), dp(20), dp(20)));
      add(text = new TextView(context).txt(str).padding(dp(10))
          .toCenter().back(new Style(Color.WHITE).radius(dp(10))), new Pos(Pos.CONTENT, dp(60)).toHcenter().margin(dp(20), layoutmap.getHeight() / 2 - dp(125), dp(20), dp(20)));
      // The text box and the pointer are both raised by 10dp, so they sit at the same height.
      text.elevation(dp(10));
      panel.setZ(dp(10));
      alpha(0.8f);
    }
  }

  class MyPositionView extends RelativeLayout {
    public double lat, lon;
    public ImageView icon;

    /**
     * Button that moves the camera back to the coordinates it was given, which the caller sets to
     * the first device fix.
     */
    public MyPositionView(Context context, double lat, double lon) {
      super(context);
      this.lat = lat;
      this.lon = lon;
      add(icon = new ImageView(context).res(R.mipmap.icon_my_position_w), new Pos(dp(40), dp(40)));
      icon.padding(dp(9)).back(new Selector(0x44000000, 0x66000000, dp(5)));
      padding(dp(10)).alpha(0.8f).onClick(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Map.zoomToCenter(aMap, MyPositionView.this.lat, MyPositionView.this.lon);
        }
      });
    }
  }
}
