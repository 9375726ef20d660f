/*
 * Stand-in for Umeng's SDK (com.umeng.*: analytics, crash log, push, share and social sign-in), which is
 * not served here and whose services can't be reached: push. Registration answers on the main thread with a device token
 * of its own; aliases are accepted; nothing is ever pushed, so the handlers run only when called.
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    /**
     * A new token is drawn each launch, where Umeng's token stays with the install.
     */
    private final String deviceToken = UUID.randomUUID().toString().replace("-", "");
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler clickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return clickHandler;
    }

    public void register(IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(deviceToken));
    }

    /**
     * Answers at once on the caller's thread, always with success, where Umeng answers after its
     * servers reply.
     */
    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        callback.onMessage(true, alias);
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        callback.onMessage(true, alias);
    }
}
