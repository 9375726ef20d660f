/*
 * Stand-in for Umeng's SDK (com.umeng.*: analytics, crash log, push, share and social sign-in), which is
 * not served here and whose services can't be reached: what handles a click on a pushed notification.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
