/*
 * Checklist dialog that shows four readiness items: location permission, the device location
 * service, a submitted health certificate and driver licence, and media volume. Each check method
 * takes child 2 of its section in the inflated layout as the status row and sets its background,
 * icon and text to a done or missing state, adding a click action only when the item is missing.
 * The static shouldShow lets a caller decide whether to open the dialog at all, and it starts
 * location when everything is already in place. The volume section gets a slider that writes the
 * music stream volume as it moves.
 */
package com.mivirix.distribution.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.provider.Settings;
import android.support.tool.ArrayList;
import android.support.tool.Color;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.ProgressView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.project.library.base.Theme;
import com.mivirix.distribution.R;
import com.mivirix.distribution.base.BaseActivity;
import com.mivirix.distribution.my.MyInfoActivity;
import com.mivirix.distribution.utils.DensityUtil;
import com.mivirix.distribution.utils.Utils;

import java.util.List;

/**
 * 权限辅助Dialog
 */
public class PermissionTipDialog extends Dialog {
    private BaseActivity activity;
    private LinearLayout llLocation;
    private ImageView imvClose;
    private LinearLayout llHealth;
    private LinearLayout llAudio;
    private LinearLayout llGps;
    /**
     * Both coarse and fine location are checked, and either one missing counts as denied.
     */
    private static String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    //媒体音量设置的时候音量流 要是以AudioManager.STREAM_开头的常量
    private int audioType = AudioManager.STREAM_MUSIC;
    private AudioManager audioManager;//AudioManager 音频设置类
    private ProgressView progressView; //自定义滑动条
    //当前调整音量
    private int now;
    //最大音量
    private int max;

    public PermissionTipDialog(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_pop_permission_tip, null);

        llLocation = view.findViewById(R.id.ll_location);
        imvClose = view.findViewById(R.id.imv_close);
        llHealth = view.findViewById(R.id.ll_health);
        llAudio = view.findViewById(R.id.ll_audio);
        llGps = view.findViewById(R.id.ll_gps);

        // The checks run once in the constructor, so each row shows the state at build time. Later
        // changes, such as turning on location in settings, are not redrawn except by the
        // permission callback.
        checkLocation();
        checkGps();
        checkHealth();
        adviceAudio();

        imvClose.setOnClickListener(v -> dismiss());
        setContentView(view);
    }

    /**
     * Returns true when any location permission is denied or Utils.isOPen is false. When both are
     * fine, it also calls initLocation before returning false.
     */
    public static boolean shouldShow(BaseActivity activity) {
        List<String> deniedPermissions = new ArrayList();

        //没有定位权限的时候
        for (String permission : permissions) {
            int i = ContextCompat.checkSelfPermission(activity, permission);
            if (i != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        if (deniedPermissions.size() == 0) {
            if (Utils.isOPen(activity)) {
                activity.initLocation();
            }
        }
        return deniedPermissions.size() > 0 || !Utils.isOPen(activity);
    }

    public void checkLocation() {
        // Expects the status row at index 2 with its ImageView at 0 and TextView at 1; reordering
        // the layout makes these casts throw ClassCastException.
        LinearLayout linearLayout = (LinearLayout) llLocation.getChildAt(2);
        List<String> deniedPermissions = new ArrayList();
        for (String permission : permissions) {
            int i = ContextCompat.checkSelfPermission(activity, permission);
            if (i != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        ImageView imv = (ImageView) linearLayout.getChildAt(0);
        TextView tv = (TextView) linearLayout.getChildAt(1);
        if (deniedPermissions.size() > 0) {
            linearLayout.setBackgroundResource(R.drawable.shape_main_5);
            imv.setImageResource(R.mipmap.icon_msg_failure);
            tv.setText("未授予");
            // The request runs on tap, and only a granted result updates the row and starts
            // location; a denial leaves the row unchanged and tappable again.
            linearLayout.setOnClickListener(v -> activity.getPermission(permissions, granted -> {
                if (granted) {
                    linearLayout.setBackgroundResource(R.drawable.shape_immediately_5);
                    imv.setImageResource(R.mipmap.icon_msg_success);
                    tv.setText("已授予");
                    activity.initLocation();
                }
            }));
        } else {
            linearLayout.setBackgroundResource(R.drawable.shape_immediately_5);
            imv.setImageResource(R.mipmap.icon_msg_success);
            tv.setText("已授予");
        }
    }

    public void checkGps() {
        LinearLayout linearLayout = (LinearLayout) llGps.getChildAt(2);
        ImageView imv = (ImageView) linearLayout.getChildAt(0);
        TextView tv = (TextView) linearLayout.getChildAt(1);
        if (Utils.isOPen(activity)) {
            linearLayout.setBackgroundResource(R.drawable.shape_immediately_5);
            imv.setImageResource(R.mipmap.icon_msg_success);
            tv.setText("已开启");
        } else {
            linearLayout.setBackgroundResource(R.drawable.shape_main_5);
            imv.setImageResource(R.mipmap.icon_msg_failure);
            tv.setText("去开启");
            linearLayout.setOnClickListener(v -> {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Request code 10000 lets the activity recognise the return from location settings
                // in onActivityResult.
                activity.startActivityForResult(intent, 10000);
            });
        }
    }

    public void checkHealth() {
        LinearLayout linearLayout = (LinearLayout) llHealth.getChildAt(2);
        ImageView imv = (ImageView) linearLayout.getChildAt(0);
        TextView tv = (TextView) linearLayout.getChildAt(1);
        // A document counts as missing when it is empty or the literal text "null", and both must
        // be present for the row to show as submitted.
        if (TextUtils.isEmpty(activity.app.deliverUser.healthCertificate) || TextUtils.isEmpty(activity.app.deliverUser.driverLicense) || "null".equals(activity.app.deliverUser.healthCertificate) || "null".equals(activity.app.deliverUser.driverLicense)) {
            linearLayout.setBackgroundResource(R.drawable.shape_main_5);
            imv.setImageResource(R.mipmap.icon_msg_failure);
            tv.setText("去提交");
            linearLayout.setOnClickListener(v -> {
                Intent intent = new Intent(activity, MyInfoActivity.class);
                activity.startActivity(intent);
            });
        } else {
            linearLayout.setBackgroundResource(R.drawable.shape_immediately_5);
            imv.setImageResource(R.mipmap.icon_msg_success);
            tv.setText("已提交");
        }

    }

    public void adviceAudio() {
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);//先获取AudioManager
        max = audioManager.getStreamMaxVolume(audioType);//然后获取最大音量
        now = audioManager.getStreamVolume(audioType);//再获取当前音量值
        progressView = new ProgressView(activity, dp(4), dp(8)).setColor(Theme.MAIN);
        llAudio.addView(progressView, new PosLi(Pos.MATCH, Pos.CONTENT).margin(dp(15), dp(5), dp(15), dp(10)));
        progressView.backgroundBar.back(Color.BACK);
        progressView.setOnProgress(this::setAudio);
        // The slider starts at the current fraction of the maximum, so 6 of 15 places it at 0.4.
        progressView.setProgress(now * 1.0f / max, false);
    }

    //调节手机音量
    private void setAudio(float progress) {
        // The cast truncates toward zero: with max 15, progress 0.5 gives 7 and 0.99 gives 14, so
        // the top step is reached only at 1.0.
        int audio = (int) (progress * max);
        //如果拖动的位置和现在的位置不同，允许调节音量
        if (now != audio) {
            now = audio;
            //改变为当前设置的大小
            audioManager.setStreamVolume(audioType, audio, AudioManager.FLAG_PLAY_SOUND);
        }
    }

    /**
     * Converts through DensityUtil using the activity, which the slider sizes and margins above
     * rely on.
     */
    public int dp(float dp) {
        return DensityUtil.dip2px(activity, dp);
    }

}
