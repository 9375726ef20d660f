/*
 * Opens a titled WebView page with optional margins, showing a loading layout around it. When the
 * static onHtml callback is null, the URL is loaded straight into the WebView. Otherwise the URL
 * is fetched with HttpPost.get(). The response is passed through onHtml, and the returned string
 * is rendered with web.html while the loading indicator runs until the page finishes.
 */
package com.project.library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.attach.CallBack;
import android.support.tool.Activity;
import android.support.tool.Color;
import android.support.tool.HttpPost;
import android.support.ui.LoadingLayout;
import android.support.ui.Pos;
import android.support.ui.WebView;
import android.view.View;

import com.project.library.base.WhiteTitleActivity;

public class WebActivity extends WhiteTitleActivity {

    // 监听
    public static CallBack<String> onHtml;

    // 控件
    public LoadingLayout loading;
    public WebView web;

    // 启动
    public static View.OnClickListener open(Activity activity, String title, String url, CallBack<String> onHtml) {
        // Shorthand with all four margins zero, so the WebView fills the layout.
        return open(activity, title, url, onHtml, 0, 0, 0, 0);
    }

    // 启动
    public static View.OnClickListener open(Activity activity, String title, String url, CallBack<String> onHtml, final int l, final int t, final int r, final int b) {
        // The callback is kept in a static field, not the Intent, so each listener sets its own
        // callback there when it is clicked.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The assignment happens even when onHtml is null. This clears a callback left by
                // an earlier launch and selects the direct-URL branch in onCreate.
                WebActivity.onHtml = onHtml;
                activity.startActivity(new Intent(activity.context, WebActivity.class).putExtra("url", url).putExtra("title", title)
                        .putExtra("margin-left", l).putExtra("margin-top", t).putExtra("margin-right", r).putExtra("margin-bottom", b));
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setExitButton().setTitle(getIntentString("title"));
        setContentView(loading = new LoadingLayout(context).setContent(web = new WebView(context)).back(Color.WHITE));
        // Each margin falls back to 0 when its extra is absent.
        web.pos(new Pos(Pos.MATCH, Pos.MATCH).margin(getIntentInt("margin-left", 0), getIntentInt("margin-top", 0), getIntentInt("margin-right", 0), getIntentInt("margin-bottom", 0)));
        if (onHtml == null) {
            web.loadUrl(getIntentString("url"));
        } else {
            loading.startLoading();
            // The finish listener is set before the request starts, so the indicator stops once
            // the generated HTML has loaded.
            web.onWebFinish(url -> loading.stopLoading());
            new HttpPost(getIntentString("url")).get().onEnd(context, json -> web.html(onHtml.run(json), null)).startThread();
        }
    }

}
