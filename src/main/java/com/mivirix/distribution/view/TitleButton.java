package com.mivirix.distribution.view;

import android.content.Context;
import android.support.tool.Color;
import android.support.ui.TextView;

/**
 * A text button for the right of a title bar.
 */
public class TitleButton extends TextView {
    public TitleButton(Context context, String text) {
        super(context);
        txt(text).size(sp(15)).color(Color.FONT, Color.GRAY).toCenter().padding(dp(5), 0, dp(5), 0);
    }
}
