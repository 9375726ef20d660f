/*
 * Base activity that builds an AMap MapView in onCreate, exposes it and its AMap to subclasses,
 * and forwards the activity lifecycle to the view. Subclasses adjust options through onAMapOptions
 * before the view exists and supply info windows through onInfoWindow.
 */
package com.mivirix.distribution.map;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.mivirix.distribution.base.BaseActivity;

public class BaseMapActivity extends BaseActivity {
    protected MapView mapView;
    protected AMap amap;
    
    public String[] permissionsQ = {
		Manifest.permission.ACCESS_COARSE_LOCATION,
		Manifest.permission.ACCESS_FINE_LOCATION,
		
	};
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AMapOptions options = new AMapOptions();
		// Zoom buttons are off by default; onAMapOptions runs afterwards, so a subclass can turn
		// them back on.
		options.zoomControlsEnabled(false);
		
		onAMapOptions(options);
		
		mapView = new MapView(context, options);
		// The view gets its onCreate here; the lifecycle overrides below forward the remaining
		// events.
		mapView.onCreate(savedInstanceState);
		
		amap = mapView.getMap();

		// Clicking a marker whose info window is open closes it and consumes the click; otherwise
		// false hands the click to the map's default handling.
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
		
		mapView.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}
	
	protected void onAMapOptions(AMapOptions options){
		
	}
	protected View onInfoWindow(Marker marker){
		return null;
	}

	protected void onPermission(Bundle savedInstanceState) {
	}
	
	
}
