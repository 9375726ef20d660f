/*
 * Stand-in for AMap's map SDK (com.amap.api.maps), whose native renderer is an Android-only build that
 * can't load here: a plain view that draws its AMap's route lines and markers
 * around the camera's target (Web Mercator at the camera's zoom), pans with a drag, clicks a tapped
 * marker and shows the info windows of the markers that show one. No map tiles are drawn.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lifecycle calls keep no state here: onCreate, onResume, onPause and onSaveInstanceState have
 * empty bodies, and onDestroy only removes the info-window child views. The real MapView needs
 * these calls passed on to it to create, run and release its map.
 */
public class MapView extends FrameLayout {
    private final AMap map = new AMap(this::refresh);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Map<View, Marker> windows = new HashMap<>();
    private float downX, downY, lastX, lastY;
    private boolean panning;

    public MapView(Context context, AMapOptions options) {
        super(context);
        // Only the camera is read from the options. zoomControlsEnabled is ignored and no zoom
        // buttons are ever drawn, whereas the real view shows zoom controls unless they are turned
        // off.
        if (options != null && options.camera != null) {
            map.camera = options.camera;
        }
        setWillNotDraw(false);
        setBackgroundColor(0xfff2efe9);
    }


    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        removeAllViews();
    }

    /** Where a place lies on this view. */
    public PointF toScreen(LatLng place) {
        double scale = 256 * Math.pow(2, map.camera.zoom);
        return new PointF((float) ((mercatorX(place) - mercatorX(map.camera.target)) * scale + getWidth() / 2.0),
                (float) ((mercatorY(place) - mercatorY(map.camera.target)) * scale + getHeight() / 2.0));
    }

    private LatLng fromScreen(float x, float y) {
        double scale = 256 * Math.pow(2, map.camera.zoom);
        double mx = mercatorX(map.camera.target) + (x - getWidth() / 2.0) / scale;
        double my = mercatorY(map.camera.target) + (y - getHeight() / 2.0) / scale;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my)))), mx * 360 - 180);
    }

    private static double mercatorX(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double mercatorY(LatLng p) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private PointF anchor(Marker marker) {
        return marker.getPixels() != null ? new PointF(marker.getPixels()[0], marker.getPixels()[1])
                : marker.getPosition() == null ? new PointF(getWidth() / 2f, getHeight() / 2f) : toScreen(marker.getPosition());
    }

    private List<Marker> byZ() {
        List<Marker> sorted = new ArrayList<>(map.markers);
        sorted.sort((a, b) -> Integer.compare(a.getZIndex(), b.getZIndex()));
        return sorted;
    }

    private void refresh() {
        for (View window : windows.keySet()) {
            removeView(window);
        }
        windows.clear();
        for (Marker marker : byZ()) {
            if (marker.isInfoWindowShown()) {
                View window = infoWindow(marker);
                windows.put(window, marker);
                addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }
        invalidate();
    }

    private View infoWindow(Marker marker) {
        View view = map.infoWindowAdapter == null ? null : map.infoWindowAdapter.getInfoWindow(marker);
        if (view == null && map.infoWindowAdapter != null) {
            view = map.infoWindowAdapter.getInfoContents(marker);
        }
        if (view == null) {
            TextView text = new TextView(getContext());
            text.setBackgroundColor(0xffffffff);
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            view = text;
        }
        return view;
    }

    /** Like the real map's drawing surface, the map takes all the room its parent offers, even to wrap content. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(getDefaultSize(0, widthMeasureSpec), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getDefaultSize(0, heightMeasureSpec), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (Map.Entry<View, Marker> entry : windows.entrySet()) {
            View window = entry.getKey();
            PointF at = anchor(entry.getValue());
            Bitmap icon = entry.getValue().getIcon() == null ? null : entry.getValue().getIcon().getBitmap();
            int x = (int) at.x - window.getMeasuredWidth() / 2;
            int y = (int) at.y - (icon == null ? 0 : icon.getHeight()) - window.getMeasuredHeight();
            window.layout(x, y, x + window.getMeasuredWidth(), y + window.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(0xff2196f3);
        paint.setStrokeWidth(8);
        for (List<LatLng> route : map.routes) {
            for (int i = 1; i < route.size(); i++) {
                PointF a = toScreen(route.get(i - 1)), b = toScreen(route.get(i));
                canvas.drawLine(a.x, a.y, b.x, b.y, paint);
            }
        }
        for (Marker marker : byZ()) {
            if (marker.getIcon() != null) {
                Bitmap icon = marker.getIcon().getBitmap();
                PointF at = anchor(marker);
                canvas.drawBitmap(icon, at.x - icon.getWidth() / 2f, at.y - icon.getHeight(), null);
            }
        }
    }

    private Marker markerAt(float x, float y) {
        List<Marker> sorted = byZ();
        for (int i = sorted.size() - 1; i >= 0; i--) {
            Marker marker = sorted.get(i);
            if (marker.isClickable() && marker.getIcon() != null) {
                Bitmap icon = marker.getIcon().getBitmap();
                PointF at = anchor(marker);
                if (Math.abs(x - at.x) <= icon.getWidth() / 2f && y <= at.y && y >= at.y - icon.getHeight()) {
                    return marker;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                panning = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (panning || Math.hypot(event.getX() - downX, event.getY() - downY) > 10) {
                    panning = true;
                    LatLng target = fromScreen(getWidth() / 2f - (event.getX() - lastX), getHeight() / 2f - (event.getY() - lastY));
                    lastX = event.getX();
                    lastY = event.getY();
                    map.moveCamera(new CameraPosition(target, map.camera.zoom, map.camera.tilt, map.camera.bearing), false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (panning) {
                    map.moveCamera(map.camera, true);
                } else {
                    Marker marker = markerAt(event.getX(), event.getY());
                    if (marker != null && (map.markerClickListener == null || !map.markerClickListener.onMarkerClick(marker))
                            && marker.getTitle() != null) {
                        marker.showInfoWindow();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
