/*
 * Wraps the Umeng SDK for one application. Static helpers forward analytics, crash-log and
 * user-profile calls, while an instance sets up the SDK, social sharing and login, and push
 * messaging. A subclass supplies the QQ Zone and WeChat key pairs and receives push payloads
 * through the abstract setOn... methods. initShare must run before any share or login method,
 * because those use the share field it fills. initPush must run before pushLogin or pushExit,
 * which use the push field. Push registration retries share the trycount counter for the object's
 * whole lifetime.
 */
package com.mivirix.distribution.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.umcrash.UMCrash;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UmengHelper {
    private Application application;
    public UMShareAPI share;
    public PushAgent push;
    /**
     * Gates output from log(). In initShare it also decides whether the auth-on-user-info config
     * is applied, so it must be set before initShare is called to have that effect.
     */
    public boolean debug = false;
    /**
     * Counts failed push registrations. It is only ever incremented, so once it reaches 5 later
     * failures are not retried, even if initPush is called again.
     */
    private int trycount = 0;


    /**
     * A non-static inner class, so subclasses create pairs from inside their own instance methods.
     * initShare passes key and value straight to PlatformConfig as the platform's id and key.
     */
    public class KeyValue<K, V> {
        public KeyValue(K key, V val) {
            this.key = key;
            this.value = val;
        }

        public K key;
        public V value;
    }


    /**
     * initShare always calls this with two empty strings, so the arguments carry nothing. Only the
     * returned pair is used, and returning null skips QQ Zone setup.
     */
    protected abstract KeyValue<String, String> setQQZone(String key, String value);

    /**
     * Same contract as setQQZone, for WeChat: the returned pair configures the platform, and null
     * leaves it out.
     */
    protected abstract KeyValue<String, String> setWeixin(String key, String value);


    public UmengHelper(Application app) {
        application = app;
    }


    /**
     * Reports the activity's resume to analytics. It pairs with onPause so the SDK can time page
     * sessions.
     */
    public static void onResume(Activity act) {
        MobclickAgent.onResume(act);
    }

    public static void onPause(Activity act) {
        MobclickAgent.onPause(act);
    }

    public static void generateCustomLog(Throwable e, String s) {
        UMCrash.generateCustomLog(e, s);
    }


    /**
     * Overload for an error that is only described by a string rather than a Throwable.
     */
    public static void generateCustomLog(String e, String s) {
        UMCrash.generateCustomLog(e, s);
    }

    /**
     * Sends the event with exactly one attribute, stored under the fixed key "动作" (action). For
     * example, onEvent(ctx, "buy", "click") records {"动作": "click"} under event "buy".
     */
    public static void onEvent(Context context, String eventId, String action) {
        Map<String, String> map = new HashMap<>();
        map.put("动作", action);
        MobclickAgent.onEvent(context, eventId, map);
    }


    public static void userExit() {
        MobclickAgent.onProfileSignOff();
    }

    /**
     * The id is sent as its decimal string, so 42 becomes "42".
     */
    public static void userLogin(int userid) {
        MobclickAgent.onProfileSignIn(String.valueOf(userid));
    }

    /**
     * Same as the one-argument form, but tags the account with a provider name as well.
     */
    public static void userLogin(String provider, int userid) {
        MobclickAgent.onProfileSignIn(provider, String.valueOf(userid));
    }


    /**
     * Gets the push agent for this activity's context and signals the app start to it.
     */
    public static void pushInitActivity(Activity act) {
        PushAgent.getInstance(act).onAppStart();
    }


    /**
     * Returns this so setup can chain, as in helper.preInit(k, c).init(k, c, s).initShare().
     */
    public UmengHelper preInit(String key, String channel) {
        UMConfigure.preInit(application, key, channel);
        return this;
    }

    /**
     * The device type is fixed to phone. message_secret is passed through for push.
     */
    public UmengHelper init(String key, String channel, String message_secret) {
        UMConfigure.init(application, key, channel, UMConfigure.DEVICE_TYPE_PHONE, message_secret);
        return this;
    }

    /**
     * Caches the share API in the share field. login, loginCheck, loginOut and onLoginShareResult
     * all dereference it, so they fail until this has run.
     */
    public UmengHelper initShare() {
        share = UMShareAPI.get(application);
        // In debug mode the config asks for authorization every time user info is fetched.
        if (debug) {
            UMShareConfig config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(true);
            share.setShareConfig(config);
        }

        // A null pair from the subclass leaves that platform unconfigured.
        KeyValue<String, String> qq = setQQZone("", "");
        if (qq != null) PlatformConfig.setQQZone(qq.key, qq.value);
        KeyValue<String, String> wx = setWeixin("", "");
        if (wx != null) PlatformConfig.setWeixin(wx.key, wx.value);
        return this;
    }

    /**
     * Receives a plain string: the device token on registration success, "code:desc" on failure,
     * or the alias message from pushLogin.
     */
    public static interface OnString {
        public void run(String jsonString);
    }

    public UmengHelper initPush(final OnString onSuccess) {
        return initPush(onSuccess, null);
    }

    /**
     * Installs the notification-click handler and the custom-message handler before starting
     * registration. onFailure may be null.
     */
    public UmengHelper initPush(final OnString onSuccess, final OnString onFailure) {
        push = PushAgent.getInstance(application);
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // msg.custom must be valid JSON. Otherwise the exception is printed and
                // setOnNotificationClick is not called for that click.
                try {
                    Log.i("android.support.ext", "收到通知消息：" + msg.custom);
                    setOnNotificationClick(new JSONObject(msg.custom));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        push.setNotificationClickHandler(notificationClickHandler);

        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // Serializes the whole message with Gson on every delivery. It logs directly, so
                // this runs even when debug is false.
                Log.i("android.support.ext", "收到自定义消息：" + new Gson().toJson(msg));
                setOnMessage(msg);
            }
        };
        push.setMessageHandler(messageHandler);

        initPushRegister(onSuccess, onFailure);
        return this;
    }

    /**
     * Each failure while trycount is below 5 increments it, reports "code:desc" to onFailure, then
     * calls register again. Starting from 0 that allows five retries, six attempts in all. A sixth
     * failure finds trycount at 5 and does nothing.
     */
    private void initPushRegister(final OnString onSuccess, final OnString onFailure) {
        push.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // On success the device token is handed over unchanged. Success does not reset
                // trycount.
                if (onSuccess != null) {
                    onSuccess.run(deviceToken);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorDesc) {
                if (trycount < 5) {
                    trycount++;
                    if (onFailure != null) {
                        onFailure.run(errorCode + ":" + errorDesc);
                    }
                    initPushRegister(onSuccess, onFailure);
                }
            }
        });
    }

    protected abstract void setOnMessage(UMessage msg);

    protected abstract void setOnNotificationClick(JSONObject json);

    protected abstract void setOnMessage(JSONObject json);


    /**
     * Called with the platform that finished sharing.
     */
    public static interface OnSHARE_MEDIA {
        public void run(SHARE_MEDIA media);
    }


    /**
     * Only a successful result reaches the caller. Start, error and cancel are just logged, and
     * only appear when debug is on.
     */
    private UMShareListener onUMShareListener(final OnSHARE_MEDIA onResult) {
        return new UMShareListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {
                log("onUMShareListener->onStart->" + platform.toString());
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                log("onUMShareListener->onResult->" + platform.toString());
                if (onResult != null) {
                    onResult.run(platform);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                log("onUMShareListener->onError->" + platform.toString() + ":" + t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                log("onUMShareListener->onCancel->" + platform.toString());
            }
        };
    }


    /**
     * Builds a web-link share but does not launch it. The caller must still pick a platform or a
     * display list, as the two share overloads do.
     */
    public ShareAction shareAction(Activity activity, String url, String title, String description, UMImage umImage, final OnSHARE_MEDIA onResult) {
        UMWeb web = new UMWeb(url);
        web.setThumb(umImage);
        web.setTitle(title);
        web.setDescription(description);
        return new ShareAction(activity).withMedia(web).setCallback(onUMShareListener(onResult));
    }

    /**
     * Shares straight to one platform, without showing a chooser.
     */
    public void share(Activity activity, String url, String title, String description, UMImage umImage, SHARE_MEDIA platform, final OnSHARE_MEDIA onResult) {
        shareAction(activity, url, title, description, umImage, onResult).setPlatform(platform).share();
    }

    /**
     * Opens a chooser limited to QQ, QZone, WeChat and WeChat Moments.
     */
    public void share(Activity activity, String url, String title, String description, UMImage umImage, final OnSHARE_MEDIA onResult) {
        shareAction(activity, url, title, description, umImage, onResult).setDisplayList(
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE,
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE
        ).open();
    }


    /**
     * Receives the key-value map the SDK returns when authorization completes.
     */
    public static interface OnHashMap {
        public void run(Map<String, String> map);
    }


    /**
     * Only onComplete forwards the map. Start, error and cancel are only logged, through log().
     */
    private UMAuthListener onUMAuthListener(final OnHashMap onComplete) {
        return new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                log("onUMAuthListener->onStart->" + share_media.toString());
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                log("onUMAuthListener->onError->" + share_media.toString() + ":" + i + ":" + throwable.getMessage());
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                log("onUMAuthListener->onComplete->" + share_media.toString() + ":" + i + ":" + map.toString());
                if (onComplete != null) {
                    onComplete.run(map);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                log("onUMAuthListener->onCancel->" + share_media.toString() + ":" + i);
            }
        };
    }

    /**
     * Authorizes on the platform and fetches the user's profile map. It needs initShare to have
     * run first.
     */
    public void login(Activity activity, SHARE_MEDIA platform, final OnHashMap onComplete) {
        share.getPlatformInfo(activity, platform, onUMAuthListener(onComplete));
    }


    /**
     * Reports whether the platform's app is installed on the device; it does not check any login
     * state.
     */
    public boolean loginCheck(Activity activity, SHARE_MEDIA platform) {
        return share.isInstall(activity, platform);
    }

    /**
     * Deletes the platform authorization. The callback gets whatever map the SDK returns on
     * completion.
     */
    public void loginOut(Activity activity, SHARE_MEDIA platform, final OnHashMap onComplete) {
        share.deleteOauth(activity, platform, onUMAuthListener(onComplete));
    }


    public static interface OnLoginComplete {
        void onComplete(String uid, String name, String gender, String iconurl);
    }


    /**
     * Reads four fixed keys from the profile map: uid, name, gender and iconurl. A key the
     * platform did not return arrives as null.
     */
    public void login(Activity activity, SHARE_MEDIA platform, final OnLoginComplete onComplete) {
        login(activity, platform, new OnHashMap() {
            @Override
            public void run(Map<String, String> map) {
                if (onComplete != null)
                    onComplete.onComplete(map.get("uid"), map.get("name"), map.get("gender"), map.get("iconurl"));
            }
        });
    }

    /**
     * The host activity forwards its activity results here so the share SDK receives the outcome
     * of login and share screens.
     */
    public void onLoginShareResult(int requestCode, int resultCode, Intent data) {
        share.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Removes the user's alias of type "uid". The result callback is empty, so success and failure
     * are both ignored.
     */
    public void pushExit(int userid) {
        push.deleteAlias(String.valueOf(userid), "uid", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {

            }
        });
    }

    public void pushLogin(int userid) {
        pushLogin(userid, null);
    }

    /**
     * A userid of 0 or below does nothing and onEnd is never called. Otherwise onEnd runs only
     * when the alias call reports success, and it receives the SDK's message.
     */
    public void pushLogin(int userid, final OnString onEnd) {
        if (userid > 0) {
            push.addAlias(String.valueOf(userid), "uid", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean b, String s) {
                    if (onEnd != null && b) {
                        onEnd.run(s);
                    }
                }
            });
        }
    }


    /**
     * All instance logging goes through here, under the same log tag the push handlers use.
     */
    public void log(String msg) {
        if (debug) {
            Log.i("android.support.ext", "Umeng->" + msg);
        }
    }
}
