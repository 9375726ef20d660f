/*
 * Stand-in for Umeng's SDK (com.umeng.*: analytics, crash log, push, share and social sign-in), which is
 * not served here and whose services can't be reached: custom crash logs, written to the device log.
 */
package com.umeng.umcrash;

import android.util.Log;

public class UMCrash {
    public static void generateCustomLog(Throwable e, String type) {
        Log.w("UMCrash", type, e);
    }

    public static void generateCustomLog(String e, String type) {
        Log.w("UMCrash", type + ": " + e);
    }
}
