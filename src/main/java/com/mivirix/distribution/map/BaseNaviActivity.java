/*
 * Base navigation activity that requests location, storage and phone-state permissions in onCreate
 * and builds an AMapNaviView only once the permission callback runs onPermission. Until then
 * aMapNaviView and amap are null. Marker clicks and info windows are wired as in the plain map
 * activity, with onInfoWindow as the subclass hook.
 */
package com.mivirix.distribution.map;

import android.Manifest;
import android.os.Bundle;
import android.support.attach.Call;
import android.support.ui.LinearLayout;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.RelativeLayout;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.mivirix.distribution.base.BaseActivity;

public class BaseNaviActivity extends BaseActivity {
    protected RelativeLayout layoutBack;
    protected LinearLayout layoutRoot;
    protected AMapNaviView aMapNaviView;
    protected AMap amap;
    protected AMapNavi aMapNavi;
    protected MyLocationStyle myLocationStyle;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(layoutBack = new RelativeLayout(context));
		
		// layoutRoot is the vertical container that the navi view is added to later.
		layoutBack.add(layoutRoot = new LinearLayout(context).vertical());

		getPermission(new String[] {
				Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.READ_PHONE_STATE,
			    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
				}, new Call<Boolean>() {
			@Override
			public void run(Boolean t) {
				// Runs whatever Boolean arrives, using the bundle captured from onCreate.
				onPermission(savedInstanceState);
			}
		});

	}
	
	protected void onPermission(Bundle savedInstanceState) {
		// Weight 1 lets the navi view take the space left in layoutRoot by any other children.
		layoutRoot.add(aMapNaviView = new AMapNaviView(context), new PosLi(Pos.MATCH, Pos.MATCH, 1));
		// The saved bundle reaches the view here, after the permission answer, in its only
		// onCreate call.
		aMapNaviView.onCreate(savedInstanceState);
		amap = aMapNaviView.getMap();
		
		// An open info window is closed on click and the click consumed; with no window shown,
		// false leaves the click to the map's default handling.
		amap.setOnMarkerClickListener(marker -> {
			if(marker.isInfoWindowShown()){
				marker.hideInfoWindow();
				return true;
			}
			return false;
		});
		amap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
			@Override
			public View getInfoWindow(Marker marker) {
				return onInfoWindow(marker);
			}
			
			@Override
			public View getInfoContents(Marker marker) {
				return null;
			}
		});
		
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// aMapNaviView is null until onPermission runs, so these lifecycle forwards leave it alone
		// while the permission answer has not come yet.
		if (aMapNaviView != null) aMapNaviView.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (aMapNaviView != null) aMapNaviView.onResume();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (aMapNaviView != null) aMapNaviView.onSaveInstanceState(outState);
	}
	@Override
	protected void onPause() {
		super.onPause();
		if (aMapNaviView != null) aMapNaviView.onPause();
		
	}
	
	/**
	 * The default supplies no custom window; subclasses override this to build one per marker.
	 */
	protected View onInfoWindow(Marker marker){
		return null;
	}
	
	
	

	
	
}
