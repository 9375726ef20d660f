/*
 * Stand-in for AMap's map SDK (com.amap.api.maps), whose native renderer is an Android-only build that
 * can't load here: the privacy consent calls, accepted.
 */
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {
    static boolean privacyShown, privacyContained, privacyAgreed;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContained = isContains;
        privacyShown = isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }
}
