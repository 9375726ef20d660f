/*
 * Base activity whose screen is a vertical root holding a white status-bar spacer, then a 50dp
 * white title bar with a centred single-line title, then the subclass content. setTitle and
 * setContentView are redirected into this layout, so subclasses must call super.onCreate before
 * either one.
 */
package com.project.library.base;

import android.os.Bundle;
import android.support.tool.Color;
import android.support.tool.Event;
import android.support.ui.Icon;
import android.support.ui.LinearLayout;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.TextView;
import android.support.ui.ToolLayout;
import android.view.View;

public class WhiteTitleActivity extends ProjectActivity {

    protected LinearLayout layoutRoot;
    protected LinearLayout layoutState;
    protected ToolLayout layoutTitle;
    protected TextView textTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Calls super because this class overrides setContentView to append into layoutRoot, which
        // is being created here.
        super.setContentView(layoutRoot = new LinearLayout(context).vertical().back(Color.BACK));

        layoutRoot.add(layoutState = new LinearLayout(context).back(Color.WHITE), new PosLi(Pos.MATCH, getStatusBarHeight()));
        layoutRoot.add(layoutTitle = new ToolLayout(context).back(Color.WHITE), new PosLi(Pos.MATCH, dp(50)));

        layoutTitle.add(textTitle = new TextView(context), new Pos(Pos.MATCH, Pos.MATCH));
        textTitle.size(sp(18)).toCenter().singleLine(true);
    }


    public WhiteTitleActivity setExitButton(Icon icon) {
        // The 50dp padding on both sides keeps the centred title clear of the left icon.
        textTitle.padding(dp(50), 0, dp(50), 0);
        layoutTitle.leftImage(icon, dp(14), Event.finishActivity(this));
        return this;
    }

    public WhiteTitleActivity setExitButton() {
        // Default back arrow in grey.
        setExitButton(new Icon.Back(context, 0xFF6E6E6E));
        return this;
    }


    @Override
    public void setTitle(CharSequence title) {
        textTitle.txt(title);
    }

    @Override
    public void setContentView(View contentView) {
        // Appends the view under the title bar instead of replacing the screen; each call adds one
        // more child.
        layoutRoot.add(contentView, new PosLi(Pos.MATCH, Pos.MATCH));
    }
}
