package com.mivirix.distribution.base;

import android.content.Intent;
import android.media.MediaPlayer;

import com.mivirix.distribution.R;
import com.mivirix.distribution.main.MainActivity;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's Umeng: keeps the push device token; a pushed message announces a new order with its
 * sound, and a notification click opens the order lists.
 */
public class Umeng extends UmengHelper {
    public String device;
    private final App app;

    public Umeng(App app) {
        super(app);
        this.app = app;
    }

    @Override
    protected KeyValue<String, String> setQQZone(String key, String value) {
        return null;
    }

    @Override
    protected KeyValue<String, String> setWeixin(String key, String value) {
        return null;
    }

    @Override
    protected void setOnMessage(UMessage msg) {
        try {
            // msg.custom must hold a JSON object. Otherwise the error is printed and the message
            // is dropped, with no sound and no broadcast.
            setOnMessage(new JSONObject(msg.custom));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setOnMessage(JSONObject json) {
        // create gives null when the sound cannot be prepared. Then only the broadcast goes out.
        MediaPlayer player = MediaPlayer.create(app, R.raw.order_new);
        if (player != null) {
            // Each message gets its own player, which is released once it finishes.
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
        app.sendBroadcast(new Intent("ACTION_NEW_ORDER"));
    }

    /**
     * "notification" opens the to-pick-up list and "normal" the new orders; the payload says which.
     */
    @Override
    protected void setOnNotificationClick(JSONObject json) {
        // NEW_TASK is needed to start an activity from the application context. SINGLE_TOP passes
        // the intent to a MainActivity already on top instead of stacking another. A missing
        // "from" counts as "notification".
        app.startActivity(new Intent(app, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("from", json.optString("from", "notification")));
    }
}
