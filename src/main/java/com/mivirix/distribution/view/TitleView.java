/*
 * Builds a bold section header from one title string, with its text size, colour and padding all
 * fixed in the constructor.
 */
package com.mivirix.distribution.view;

import android.content.Context;
import android.support.tool.Color;
import android.support.ui.TextView;

/**
 * A section header in bold text.
 */
public class TitleView extends TextView {
    public TitleView(Context context, String title) {
        super(context);
        txt(title).size(sp(15)).color(Color.FONT).paintFakeBold().padding(dp(15), dp(12), dp(15), dp(8));
    }
}
