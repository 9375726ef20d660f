/*
 * Shows a toast whose view is a rounded pill with an optional status icon and a text label. The
 * static helpers build and show the toast through Thread.runUI with the given context. The type
 * code picks the plain, success or failure look.
 */
package com.project.library.base;

import android.content.Context;
import android.support.custom.Res;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.PosLi;
import android.support.ui.Style;
import android.support.ui.TextView;
import android.support.ui.Toast;

import com.project.library.R;

public class MessageToast extends Toast
{
    public Context context;

    public MessageToast(Context c, String message, int type)
    {
        super(c);
        // Must be set before setContent, because MessageView's constructor reads
        // MessageToast.this.context.
        context = c;
        setContent(new MessageView(message, type));
    }

    public static void failure(Context context, String message)
    {
        show(context, message, 2);
    }

    public static void success(Context context, String message)
    {
        show(context, message, 1);
    }

    public static void show(Context context, String message, int type)
    {
        android.support.tool.Thread.runUI(context, () -> new MessageToast(context, message, type).show());
    }

    // type: 0 = plain, 1 = success, 2 = failure
    private class MessageView extends LinearLayout
    {
        public MessageView(String msg, int type)
        {
            super(MessageToast.this.context);
            LinearLayout layout = padding(dp(10));
            // Type 0 gets translucent black, type 1 a green gradient and any other type a red
            // gradient; the whole view is then drawn at 80% opacity.
            layout.back((type == 0) ? new Style(0x99000000).radius(dp(10)) : Theme.background(type == 1 ? Res.DeepGreen : Res.DeepRed, type == 1 ? Res.LightGreen : Res.LightRed, dp(10))).alpha(0.8f);
            // Only positive types get an icon, and the text takes a 5 dp left gap only when an
            // icon comes before it.
            if (type > 0)
                add(new ImageView(context).res(type == 1 ? R.mipmap.icon_msg_success : R.mipmap.icon_msg_failure).padding(dp(2)), new PosLi(dp(20), dp(20)).toVcenter());
            add(new TextView(context).txt(msg).color(Theme.FONT).size(sp(12)), new PosLi().toVcenter().left(type > 0 ? dp(5) : 0));
        }
    }
}
