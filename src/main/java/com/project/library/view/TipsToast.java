/*
 * A toast centred on screen that shows the message in white on a semi-transparent black box with
 * 10 dp rounded corners.
 */
package com.project.library.view;

import android.content.Context;
import android.view.Gravity;
import android.support.tool.Color;
import android.support.ui.Style;
import android.support.ui.TextView;
import android.support.ui.Toast;

public class TipsToast extends Toast {

    public TextView text;

    public TipsToast(Context context, String msg) {
        // With no length given, the toast uses LENGTH_LONG.
        this(context, msg, LENGTH_LONG);
    }

    public TipsToast(Context context, String msg, int length) {
        super(context);
        gravity(Gravity.CENTER, 0, 0).time(length);
        setContent(text = new TextView(context).txt(msg).color(Color.WHITE));
        // The 20 dp padding keeps the text away from the rounded edges of the dark box.
        text.padding(text.dp(20)).back(new Style(0x99000000).radius(text.dp(10)));
    }

}
