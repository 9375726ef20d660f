/*
 * Opens a one-photo picker whose chosen image is cropped and handed to a caller's callback. open
 * stores the callback and crop type in static fields before starting the activity, and the new
 * instance reads them back through onFinishCrop() and setCropView, so a later open call replaces
 * the values of an earlier one. Type 0 crops to a circle, 1 to 16:9, and any other value crops
 * freely. onCreate draws the window under the status bar and fills that strip with a themed panel.
 */
package com.mivirix.distribution.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.attach.Call;
import android.support.jar.CropImageView;
import android.support.tool.Activity;
import android.support.tool.ArrayList;
import android.support.tool.ShareAlbum;
import android.support.ui.Panel;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.Style;
import android.support.widget.AlbumActivity;
import android.view.View;

import com.project.library.base.Theme;

public class PhotoSelectActivity extends AlbumActivity {

    //选择图片后裁剪成指定比例
    public static void open(Activity activity,int type, Call<Bitmap> onFinishCrop) {
        // These must be set before startActivity, because the activity reads the static values
        // only after it is created.
        PhotoSelectActivity.onFinishCrop = onFinishCrop;
        PhotoSelectActivity.type = type;
        activity.startActivity(new Intent(activity.context, PhotoSelectActivity.class));
    }
    public static View.OnClickListener openClick(Activity activity, int type, Call<Bitmap> onFinishCrop) {
        return v -> open(activity,type, onFinishCrop);
    }


    //需要重写的方法-----------------------------------
    @Override
    //最大选择数量
    protected int setMaxSelect() {
        return 1;
    }

    @Override
    //高亮颜色
    protected int setFoilColor() {
        return Theme.BUTTON;
    }

    @Override
    //所有样式组合
    protected Style getStyle() {
        return new Style(Theme.MAIN);
    }

    @Override
    //确定按钮操作
    protected void onFinish(ArrayList<ShareAlbum.Photo> arr) {

    }

    @Override
    //按钮点击后onFinishCrop，开启图片裁剪后回调
    protected Call<Bitmap> onFinishCrop() {
        // Hands the library the callback given to open, which then gets the cropped Bitmap.
        return onFinishCrop;
    }

    private static Call<Bitmap> onFinishCrop;
    /**
     * Stays -1 until open runs, which falls to the free-ratio case in setCropView.
     */
    private static int type=-1;
    @Override
    //设置裁剪图片框方式
    protected void setCropView(CropImageView crop) {
        // The type given to open picks the crop frame, for example open(a, 1, cb) gives a 16:9
        // frame.
        switch (type) {
            case 0:
                crop.cropMode(CropImageView.CropMode.CIRCLE);
                break;
            case 1:
                crop.cropMode(CropImageView.CropMode.RATIO_16_9);
                break;
            default:
                crop.cropMode(CropImageView.CropMode.RATIO_FREE);
        }
    }


    //可有可无的方法-------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //自定义状态栏高度，全屏后需要适配
        fullScreen();
        // Lays content out behind the status bar, so the next line adds a panel of the bar's
        // height to keep content from sitting under it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        layoutState.add(new Panel(context).back(Theme.MAIN), new PosLi(Pos.MATCH, getStatusBarHeight()));
    }
}
