/*
 * Wraps the Umeng analytics, crash, push and social SDKs behind one object that a subclass
 * configures through four abstract hooks. The constructor stores the Application, then the caller
 * chains preInit/init and initShare or initPush; the share field is only set by initShare and the
 * push field only by initPush, so the login, share and push-alias methods depend on the matching
 * init having run first. Push payloads are parsed as JSON and passed to setOnMessage or
 * setOnNotificationClick. Share and auth results come back through listeners that log only when
 * debug is true and pass success results to the caller's callback.
 */
package com.umeng.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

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
    /**
     * Read by initShare and log; it must be set before initShare for the share config to change.
     */
    public boolean debug = false;
    public UMShareAPI share;
    private Application application;
    public PushAgent push;
    /**
     * Counts failed push registrations that were retried. It starts at 0 and is never reset, so
     * the limit covers every initPush call on this instance.
     */
    private int trycount = 0;

    /**
     * Receives the custom payload of a pushed message, only when it parses as a JSON object.
     */
    protected abstract void setOnMessage(JSONObject data);

    protected abstract void setOnNotificationClick(JSONObject data);

    /**
     * Returns the QQ app id in key and the app key in value, or null to leave QQ unconfigured.
     */
    protected abstract KeyValue<String, String> setQQZone(String appId, String appKey);

    protected abstract KeyValue<String, String> setWeixin(String appId, String appSecret);

    public interface OnLoginComplete {
        void onComplete(String uid, String name, String gender, String iconUrl);
    }

    public interface OnHashMap {
        void run(Map<String, String> map);
    }

    public interface OnSHARE_MEDIA {
        void run(SHARE_MEDIA platform);
    }

    public interface OnString {
        void run(String value);
    }

    /**
     * An inner, non-static class, so each instance needs an enclosing UmengHelper; a subclass can
     * create one inside its hook methods.
     */
    public class KeyValue<K, V> {
        public K key;
        public V value;

        public KeyValue(K key, V value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * onResume and onPause feed page-duration analytics, so they are called as a pair from each
     * Activity.
     */
    public static void onResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    public static void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    public static void generateCustomLog(Throwable throwable, String type) {
        UMCrash.generateCustomLog(throwable, type);
    }

    public static void generateCustomLog(String log, String type) {
        UMCrash.generateCustomLog(log, type);
    }

    /**
     * Sends the action as the single attribute of the event, stored under a fixed Chinese key, so
     * reports group events by that key.
     */
    public static void onEvent(Context context, String eventId, String action) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("动作", action);
        MobclickAgent.onEvent(context, eventId, hashMap);
    }

    public static void userExit() {
        MobclickAgent.onProfileSignOff();
    }

    public static void userLogin(int userId) {
        MobclickAgent.onProfileSignIn(String.valueOf(userId));
    }

    /**
     * The provider string is passed to the SDK as the account source alongside the id.
     */
    public static void userLogin(String provider, int userId) {
        MobclickAgent.onProfileSignIn(provider, String.valueOf(userId));
    }

    public static void pushInitActivity(Activity activity) {
        PushAgent.getInstance(activity).onAppStart();
    }

    public UmengHelper(Application application) {
        this.application = application;
    }

    public UmengHelper preInit(String appKey, String channel) {
        UMConfigure.preInit(this.application, appKey, channel);
        return this;
    }

    public UmengHelper init(String appKey, String channel, String pushSecret) {
        UMConfigure.init(this.application, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, pushSecret);
        return this;
    }

    /**
     * Passes the subclass's platform credentials to PlatformConfig; a hook returning null skips
     * that platform, so its login and share entries are not configured here.
     */
    public UmengHelper initShare() {
        this.share = UMShareAPI.get(this.application);
        if (this.debug) {
            UMShareConfig shareConfig = new UMShareConfig();
            // Only in debug mode, asks the SDK to authorise again each time user info is fetched.
            shareConfig.isNeedAuthOnGetUserInfo(true);
            this.share.setShareConfig(shareConfig);
        }
        KeyValue<String, String> qqZone = setQQZone("", "");
        if (qqZone != null) {
            PlatformConfig.setQQZone(qqZone.key, qqZone.value);
        }
        KeyValue<String, String> weixin = setWeixin("", "");
        if (weixin != null) {
            PlatformConfig.setWeixin(weixin.key, weixin.value);
        }
        return this;
    }

    public UmengHelper initPush(final OnString onSuccess, final OnString onFailure) {
        this.push = PushAgent.getInstance(this.application);
        // Handles the custom action of a tapped notification; if message.custom is not valid JSON
        // the exception is printed and the subclass hook is not called.
        this.push.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage message) {
                try {
                    Log.i("android.support.ext", "收到通知消息：" + message.custom);
                    setOnNotificationClick(new JSONObject(message.custom));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        this.push.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(Context context, UMessage message) {
                try {
                    Log.i("android.support.ext", "收到自定义消息：" + message.custom);
                    setOnMessage(new JSONObject(message.custom));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Registration runs after both handlers are set.
        initPushRegister(onSuccess, onFailure);
        return this;
    }

    /**
     * Without an onFailure callback, failures are still retried but not reported.
     */
    public UmengHelper initPush(OnString onSuccess) {
        return initPush(onSuccess, null);
    }

    private void initPushRegister(final OnString onSuccess, final OnString onFailure) {
        this.push.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                if (onSuccess != null) {
                    onSuccess.run(deviceToken);
                }
            }

            @Override
            public void onFailure(String code, String reason) {
                // Registration is retried up to five times in total
                if (trycount < 5) {
                    trycount++;
                    if (onFailure != null) {
                        onFailure.run(code + ":" + reason);
                    }
                    initPushRegister(onSuccess, onFailure);
                }
            }
        });
    }

    /**
     * Only onResult reaches the caller; start, error and cancel are just logged, so the caller
     * hears nothing on failure or cancel.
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
            public void onError(SHARE_MEDIA platform, Throwable throwable) {
                log("onUMShareListener->onError->" + platform.toString() + ":" + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                log("onUMShareListener->onCancel->" + platform.toString());
            }
        };
    }

    /**
     * Builds a web-link share with title, description and thumbnail; the caller still picks a
     * platform or opens a panel before sharing.
     */
    public ShareAction shareAction(Activity activity, String url, String title, String description, UMImage thumb, OnSHARE_MEDIA onResult) {
        UMWeb web = new UMWeb(url);
        web.setThumb(thumb);
        web.setTitle(title);
        web.setDescription(description);
        return new ShareAction(activity).withMedia(web).setCallback(onUMShareListener(onResult));
    }

    /**
     * Shares directly to one platform without showing a chooser.
     */
    public void share(Activity activity, String url, String title, String description, UMImage thumb, SHARE_MEDIA platform, OnSHARE_MEDIA onResult) {
        shareAction(activity, url, title, description, thumb, onResult).setPlatform(platform).share();
    }

    public void share(Activity activity, String url, String title, String description, UMImage thumb, OnSHARE_MEDIA onResult) {
        // Opens a chooser limited to QQ, Qzone, WeChat and WeChat Moments.
        shareAction(activity, url, title, description, thumb, onResult).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).open();
    }

    /**
     * As with sharing, only onComplete forwards the SDK's result map; errors and cancels are just
     * logged.
     */
    private UMAuthListener onUMAuthListener(final OnHashMap onComplete) {
        return new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                log("onUMAuthListener->onStart->" + platform.toString());
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
                log("onUMAuthListener->onError->" + platform.toString() + ":" + action + ":" + throwable.getMessage());
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
                log("onUMAuthListener->onComplete->" + platform.toString() + ":" + action + ":" + map.toString());
                if (onComplete != null) {
                    onComplete.run(map);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                log("onUMAuthListener->onCancel->" + platform.toString() + ":" + action);
            }
        };
    }

    /**
     * Uses the share field, so initShare must have been called first.
     */
    public void login(Activity activity, SHARE_MEDIA platform, OnHashMap onComplete) {
        this.share.getPlatformInfo(activity, platform, onUMAuthListener(onComplete));
    }

    /**
     * Reports whether the platform's app is installed on the device, which callers can check
     * before login.
     */
    public boolean loginCheck(Activity activity, SHARE_MEDIA platform) {
        return this.share.isInstall(activity, platform);
    }

    /**
     * Removes the stored authorisation for the platform; the callback gets the SDK's result map.
     */
    public void loginOut(Activity activity, SHARE_MEDIA platform, OnHashMap onComplete) {
        this.share.deleteOauth(activity, platform, onUMAuthListener(onComplete));
    }

    /**
     * Maps the result to four values; a key missing from the map gives null for that argument.
     */
    public void login(Activity activity, SHARE_MEDIA platform, final OnLoginComplete onComplete) {
        login(activity, platform, new OnHashMap() {
            @Override
            public void run(Map<String, String> map) {
                if (onComplete != null) {
                    onComplete.onComplete(map.get("uid"), map.get("name"), map.get("gender"), map.get("iconurl"));
                }
            }
        });
    }

    /**
     * Must be called from the Activity's onActivityResult so the share SDK can finish login or
     * share and fire its listeners.
     */
    public void onLoginShareResult(int requestCode, int resultCode, Intent intent) {
        this.share.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Removes the alias of type "uid" that pushLogin adds; the result is ignored.
     */
    public void pushExit(int userId) {
        this.push.deleteAlias(String.valueOf(userId), "uid", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean success, String message) {
            }
        });
    }

    public void pushLogin(int userId) {
        pushLogin(userId, null);
    }

    public void pushLogin(int userId, final OnString onEnd) {
        // Ids of 0 or below are skipped, so for example pushLogin(0, cb) sets no alias and never
        // calls cb.
        if (userId > 0) {
            this.push.addAlias(String.valueOf(userId), "uid", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean success, String message) {
                    // onEnd runs only when the alias was added, with the SDK's message.
                    if (onEnd != null && success) {
                        onEnd.run(message);
                    }
                }
            });
        }
    }

    public void log(String message) {
        if (this.debug) {
            Log.i("android.support.ext", "Umeng->" + message);
        }
    }
}
