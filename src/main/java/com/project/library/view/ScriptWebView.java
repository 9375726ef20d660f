/*
 * A web view with JavaScript on and touch handling off by default. While enableScroll is false,
 * any scroll is snapped back to the top-left corner.
 */
package com.project.library.view;

import android.content.Context;
import android.support.ui.WebView;
import android.view.MotionEvent;

public class ScriptWebView extends WebView {

    protected boolean enableTouch = true, enableScroll = true;

    public ScriptWebView(Context context) {
        super(context);
        enableTouch(false);
        javaScript(true);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs after the base class has recorded the new offsets, so the view jumps back to 0,0 on
        // every scroll change.
        if (!enableScroll) {
            scrollTo(0, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The && stops early: while touch is disabled, the base handler never sees the event and
        // false is returned, so the event is not consumed.
        return enableTouch && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return enableTouch && super.onInterceptTouchEvent(ev);
    }

    public void enableTouch(boolean enableTouch) {
        this.enableTouch = enableTouch;
    }

    public void enableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

}
