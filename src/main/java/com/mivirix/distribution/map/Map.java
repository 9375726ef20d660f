/*
 * Static helpers that turn a drawable resource into a map marker icon and add markers to an AMap.
 * Icons are made by sizing an ImageView and rendering it with BitmapDescriptorFactory.fromView.
 * The marker-creating overloads all end in the LatLng-and-icon version.
 */
package com.mivirix.distribution.map;

import android.content.Context;
import android.support.tool.Screen;
import android.support.ui.ImageView;
import android.support.ui.Pos;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

public class Map {
	public static BitmapDescriptor createIcon(Context context, int res, int w, int h){
		ImageView marker = new ImageView(context);
		marker.res(res);
		
		marker.pos(new Pos(w, h));
		return BitmapDescriptorFactory.fromView(marker);
	}
	public static BitmapDescriptor createIcon(Context context, int res){
		Screen screen = new Screen(context);
		// The default icon is a 50 by 50 dp square.
		return createIcon(context, res, screen.dp(50), screen.dp(50));
	}
	public static Marker createMarker(Context context, AMap amap, LatLng latLng, int res){
		return createMarker(context, amap, latLng, createIcon(context, res));
	}
	public static Marker createMarker(Context context, AMap amap, double x, double y, BitmapDescriptor icon){
		// x is passed as latitude and y as longitude.
		return createMarker(context, amap, new LatLng(x, y), icon);
	}
	public static Marker createMarker(Context context, AMap amap, LatLng latLng, BitmapDescriptor icon){
		MarkerOptions markerOption = new MarkerOptions();
		markerOption.position(latLng);
		// Each marker gets the same fixed title and snippet text, whatever its position.
		markerOption.title("贵烟大傻名称").snippet("贵烟大傻内容");
		markerOption.icon(icon);
		Marker marker = amap.addMarker(markerOption);
		marker.setClickable(true);
		return marker;
	}
}
