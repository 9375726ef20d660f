/*
 * Pages through several images. start serializes the URL list into a JSON array string in the
 * "images" extra and the start index in "index". onCreate parses the list back into images and
 * gives it to a black ViewPager. The pager's view callback creates one PhotoView per position and
 * loads its URL with Glide.
 */
package com.project.library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.attach.CallArrayListView;
import android.support.jar.photoview.PhotoView;
import android.support.tool.Activity;
import android.support.tool.ArrayList;
import android.support.tool.Color;
import android.support.tool.Json;
import android.support.ui.Pos;
import android.support.ui.RelativeLayout;
import android.support.ui.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.project.library.base.WhiteTitleActivity;

import org.json.JSONArray;

public class PicturesActivity extends WhiteTitleActivity {

    // 控件
    private ViewPager<String> pager;

    // 列表
    private ArrayList<String> images;

    // 启动
    public static void start(Activity activity, ArrayList<String> images, int index) {
        // The list travels as one JSON string because the Intent is given a String. For example,
        // ["a","b"] with index 1 opens on the second image.
        JSONArray array = new JSONArray();
        for (String url : images)
            array.put(url);
        activity.startActivity(new Intent(activity, PicturesActivity.class).putExtra("images", array.toString()).putExtra("index", index));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setExitButton().setTitle("查看图片");
        images = Json.loadStringList(getIntent().getStringExtra("images"));
        // The pager is assigned inside this expression, so it must already exist before the next
        // statement configures it.
        setContentView(new RelativeLayout(context).add(pager = new ViewPager(context), new Pos(Pos.MATCH, Pos.MATCH)));
        pager.back(Color.BLACK).onGetView(new CallArrayListView<String>() {
            @Override
            public View run(int position, ArrayList<String> list, ViewGroup convertView) {
                // A fresh PhotoView is made for each requested position, and Glide fills it
                // asynchronously from list.get(position).
                PhotoView view = new PhotoView(context);
                Glide.with(context).load(list.get(position)).into(view);
                return view;
            }
        }).setContent(images);
        // An intent without "index" falls back to 0, the first image.
        pager.select(getIntent().getIntExtra("index", 0));
    }

}
