/*
 * Lets the user pick a work site from a list fetched from the server, and hands the choice back to
 * a callback supplied by the caller. open stores that callback in a static field before it starts
 * the activity. onCreate then requests every site, and when the reply arrives the site list is
 * replaced and a SelectItemLayout is built on the UI thread. That layout keys each site by siteId
 * and groups the names by their pinyin first letter. On selection it closes the screen, stores the
 * chosen site's Json and calls the stored callback.
 */
package com.mivirix.distribution.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.attach.OnItemSelect;
import android.support.tool.Activity;
import android.support.tool.ArrayList;
import android.support.tool.Json;
import android.support.tool.SparseArray;
import android.support.widget.SelectLayout;
import android.view.View;

import com.project.library.base.Theme;
import com.mivirix.distribution.Constant;
import com.mivirix.distribution.base.BaseThemeTitleActivity;
import com.mivirix.distribution.base.Http;
import com.mivirix.distribution.jar.PinyinHelper;

import java.util.HashMap;
import java.util.Map;

public class SelectPlaceActivity extends BaseThemeTitleActivity {
    private ArrayList<Json> siteList = new ArrayList<>();
    private Map<Integer, Json> map = new HashMap<>();
    private static OnItemSelect onItemSelect;

    /**
     * The callback is kept in a static field because it cannot travel in the Intent, so a later
     * call to open replaces the earlier one.
     */
    public static void open(Activity activity, OnItemSelect onItemSelect) {
        SelectPlaceActivity.onItemSelect = onItemSelect;
        activity.startActivity(new Intent(activity.context, SelectPlaceActivity.class));
    }

    public static View.OnClickListener openClick(Activity activity, OnItemSelect onItemSelect) {
        // The same callback is passed to open on every click.
        return (view) -> open(activity, onItemSelect);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setExitButton().setTitle("选择工作区域");
        // No list appears until the request in getSiteList ends and sets the content view.
        getSiteList();
    }

    private void getSiteList() {
        new Http(null, "system/common/app/site/querySiteAll")
                .get().onEnd(Http.onEnd(this, (code, message, json) -> {
                    siteList.clear();
                    siteList = json.getJsonList("data");
                    // The request runs through startThread, so the view is built and set on the UI
                    // thread.
                    runOnUiThread(() -> setContentView(new SelectItemLayout()));
                })).startThread();
    }

    private class SelectItemLayout extends SelectLayout {
        private android.support.tool.SparseArray<String> list;

        public SelectItemLayout() {
            super(SelectPlaceActivity.this.context);
            back(Theme.FONT);
        }

        @Override
        public SparseArray<String> getList() {
            // The keys are siteIds, so for a duplicate siteId the later site's name and Json win
            // in both list and map.
            list = new SparseArray<>();
            for (int i = 0; i < siteList.size(); i++) {
                Json json = siteList.get(i);
                map.put(json.i("siteId"), json);
                list.put(json.i("siteId"), json.s("name"));
            }
            return list;
        }

        @Override
        public String getKey(int id, String name) {
            // The index letter for grouping is the first letter of the name's pinyin.
            return PinyinHelper.getFirstLetter(name);
        }

        @Override
        public OnItemSelect getOnItemSelect() {
            return (view, id, name, tag) -> {
                SelectPlaceActivity.this.finish();
                // Constant.json is set before the callback runs, so the callback can read the
                // chosen site there; map.get gives null for an id that getList never stored.
                Constant.json = map.get(id);
                SelectPlaceActivity.onItemSelect.run(view, id, name, tag);
            };
        }
    }
}
