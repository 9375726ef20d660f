/*
 * Shows one image full screen. start returns a click listener that passes the URL as the "url"
 * extra. onCreate loads that URL as a Bitmap with Glide on a background thread, then posts it
 * through Thread.runUI to become a black-backed PhotoView content view.
 */
package com.project.library.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.tool.Color;
import android.os.Bundle;
import android.support.tool.Activity;
import android.support.tool.Thread;
import android.support.ui.PhotoView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.project.library.base.WhiteTitleActivity;

import java.util.concurrent.ExecutionException;

public class PictureActivity extends WhiteTitleActivity {

    // 启动
    public static View.OnClickListener start(Activity activity, String url) {
        // The URL is captured when the listener is built, so every click opens the same image.
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, PictureActivity.class).putExtra("url", url));
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setExitButton().setTitle("图片查看");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // submit().get() blocks until Glide has decoded the image, which is why this
                    // runs off the main thread. The application context keeps the request from
                    // being tied to this activity's lifecycle.
                    final Bitmap bitmap = Glide.with(context.getApplicationContext()).asBitmap().load(getIntent().getStringExtra("url")).submit().get();
                    Thread.runUI(context, new Runnable() {
                        @Override
                        public void run() {
                            setContentView(new PhotoView(context, bitmap).back(Color.BLACK));
                        }
                    });
                } catch (ExecutionException e) {
                    // If the load fails or is interrupted, only the stack trace is printed and
                    // setContentView is never called.
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
