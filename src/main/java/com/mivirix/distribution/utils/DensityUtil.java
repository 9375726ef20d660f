package com.mivirix.distribution.utils;

import android.content.Context;

public class DensityUtil {

    // Rounds to the nearest pixel, e.g. 10dp at density 2.75 gives 28px.
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Width in pixels for the display as it stands now.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
