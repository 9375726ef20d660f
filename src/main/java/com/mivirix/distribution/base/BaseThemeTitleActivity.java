/*
 * Builds a vertical root holding a status-bar strip, a 50 dp title bar with a centred title, and
 * then whatever the screen passes to setContentView. That content goes under the bar instead of
 * replacing the window content. setTitle writes into the bar's text, and setExitButton adds a back
 * icon that finishes the screen.
 */
package com.mivirix.distribution.base;

import android.os.Bundle;
import android.support.tool.Event;
import android.support.ui.Icon;
import android.support.ui.LinearLayout;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.TextView;
import android.support.ui.ToolLayout;
import android.support.tool.Color;
import android.view.View;

import com.project.library.base.Theme;

/**
 * A screen with a title bar in the theme colour above its content.
 */
public class BaseThemeTitleActivity extends BaseActivity {
    protected LinearLayout layoutRoot;
    protected LinearLayout layoutState;
    protected ToolLayout layoutTitle;
    protected TextView textTitle;
    private View content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.setContentView installs the root once; the override would instead try to add the
        // root into itself.
        super.setContentView(layoutRoot = new LinearLayout(context).vertical().back(Color.BACK));
        // Fills the status bar's height with the theme colour above the title bar.
        layoutRoot.add(layoutState = new LinearLayout(context).back(Theme.MAIN), new PosLi(Pos.MATCH, getStatusBarHeight()));
        layoutRoot.add(layoutTitle = new ToolLayout(context).back(Theme.MAIN), new PosLi(Pos.MATCH, dp(50)));
        layoutTitle.add(textTitle = new TextView(context), new Pos(Pos.MATCH, Pos.MATCH));
        textTitle.size(sp(18)).color(Color.WHITE).toCenter().singleLine(true);
    }

    public BaseThemeTitleActivity setExitButton() {
        // Padding both sides by 50 dp keeps the text centred while leaving room for the icon on
        // the left.
        textTitle.padding(dp(50), 0, dp(50), 0);
        layoutTitle.leftImage(new Icon.Back(context, exitColor()), dp(14), Event.finishActivity(this));
        return this;
    }

    /**
     * Override to change the back icon's colour.
     */
    protected int exitColor() {
        return Color.WHITE;
    }

    @Override
    public void setTitle(CharSequence title) {
        textTitle.txt(title);
    }

    /** Places the content under the title bar, in place of any content set before. */
    @Override
    public void setContentView(View contentView) {
        // Only the last content view is removed, so repeat calls swap the content rather than
        // stack it.
        if (content != null) {
            layoutRoot.removeView(content);
        }
        layoutRoot.add(content = contentView, new PosLi(Pos.MATCH, Pos.MATCH));
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated against layoutRoot with attach set to false, so the layout's own params are
        // read for a LinearLayout parent and then replaced by match-parent params when it is
        // added.
        setContentView(getLayoutInflater().inflate(layoutResID, layoutRoot, false));
    }
}
