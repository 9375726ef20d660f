/*
 * Reads the display metrics once, storing the shorter side as width so values ignore orientation.
 * dp scales against a 360-unit-wide layout: width 1080 gives pxPerDp 3 and dp(10)=30.
 */
package android.support.tool;

import android.content.Context;
import android.util.DisplayMetrics;

public class Screen {
	private final Context context;
	public DisplayMetrics display;
	public int width=0,height=0;
	public float density=0;
	public int dpi=0;
	private final float pxPerDp,pxPerSp;

	public Screen(Context context) {
		this.context=context;
		display=context.getResources().getDisplayMetrics();
		density=display.density;
		dpi=display.densityDpi;
		width=display.widthPixels;
		height=display.heightPixels;
		if(width>height){
			int w=width;
			width=height;
			height=w;
		}
		pxPerDp=width/360f;
		pxPerSp=width/(density*360f);
	}
	public int dp(float dp){
		return (int)(dp*pxPerDp);
	}
	public float sp(float sp){
		return sp*pxPerSp;
	}
}
