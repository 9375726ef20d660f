/*
 * Base for pages whose HTML is produced by a subclass. onCreate shows a loading layout around a
 * WebView sized by the margin extras. When a "url" extra exists, the response is fetched and
 * passed to onHtml for rendering. Otherwise a "html" extra is rendered as given.
 */
package com.project.library.activity;

import android.os.Bundle;
import android.support.tool.Color;
import android.support.tool.HttpPost;
import android.support.ui.LoadingLayout;
import android.support.ui.Pos;
import android.support.ui.WebView;

import com.project.library.base.WhiteTitleActivity;

public abstract class WebHttpActivity extends WhiteTitleActivity {

    // 控件
    public LoadingLayout loading;
    public WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setExitButton().setTitle(getIntentString("title"));
        setContentView(loading = new LoadingLayout(context).setContent(web = new WebView(context)).back(Color.WHITE));
        web.pos(new Pos(Pos.MATCH, Pos.MATCH).margin(getIntentInt("margin-left", 0), getIntentInt("margin-top", 0), getIntentInt("margin-right", 0), getIntentInt("margin-bottom", 0)));
        loading.startLoading();
        // Registered before any content is set, so the finish of either branch stops the
        // indicator.
        web.onWebFinish(url -> loading.stopLoading());
        // "url" wins when both extras are present; with neither, nothing is loaded.
        if (getIntent().hasExtra("url"))
            new HttpPost(getIntentString("url")).get().onEnd(context, json -> web.html(onHtml(json), null)).startThread();
        else if (getIntent().hasExtra("html"))
            web.html(getIntentString("html"), null);
    }

    // 读取Html
    public abstract String onHtml(String json);

}
