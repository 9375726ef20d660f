/*
 * Builds a back control: a layout padded by 5 dp that fills itself with a dark-gray back icon on a
 * selector background with a 25 dp radius argument, and finishes the given activity when clicked.
 */
package com.mivirix.distribution.view;

import android.support.tool.Color;
import android.support.tool.Event;
import android.support.ui.Icon;
import android.support.ui.ImageView;
import android.support.ui.Pos;
import android.support.ui.RelativeLayout;
import android.support.ui.Selector;

import com.mivirix.distribution.base.BaseActivity;

public class BackButton extends RelativeLayout {
    public ImageView imageBack;

    public BackButton(final BaseActivity parent) {
        super(parent);

        padding(dp(5));
        add(imageBack = new ImageView(context).res(new Icon.Back(
                context, Color.DARKGRAY)), new Pos(Pos.MATCH, Pos.MATCH));
        imageBack.back(new Selector(0x88FFFFFF, 0x55000000, dp(25)))
                .padding(dp(10));

        // The handler is set on the layout itself, and it finishes the activity passed to the
        // constructor.
        onClick(Event.finishActivity(parent));
    }
}
