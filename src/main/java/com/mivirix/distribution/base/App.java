package com.mivirix.distribution.base;

import android.content.Intent;
import android.support.tool.Application;
import android.support.tool.Share;
import android.util.Log;

import com.mivirix.distribution.BuildConfig;
import com.mivirix.distribution.Constant;
import com.mivirix.distribution.login.DeliverUser;
import com.project.library.base.DataHelper;

/**
 * The application: settings, the deliverer's stored profile, the token store and Umeng. Umeng
 * starts only once the user has accepted the privacy policy.
 */
public class App extends Application {
    public Share iniConfig;
    public Share iniDeliver;
    public DataHelper data;
    public DeliverUser deliverUser;
    public Umeng umeng;

    @Override
    public void onCreate() {
        super.onCreate();
        iniConfig = new Share(this, "config");
        iniDeliver = new Share(this, "deliver");
        data = new DataHelper(this);
        // DeliverUser reads iniDeliver, so it is made after it.
        deliverUser = new DeliverUser(this);
        // Made even without consent, so accepting later can call initApplication.
        umeng = new Umeng(this);
        // Later launches don't ask for consent again, so nothing else would start Umeng.
        if (iniConfig.b("privacy", false)) {
            initApplication();
        }
    }

    /**
     * Starts analytics and push; the push device token is kept for login, and the logged-in
     * deliverer is bound to it. Ends by telling LoadingActivity that the app is ready.
     */
    public void initApplication() {
        // This source carries no Umeng app key or push secret.
        umeng.init("", BuildConfig.BUILD_TYPE, "").initPush(token -> {
            // Kept first; pushLogin then binds the deliverer's uid.
            umeng.device = token;
            umeng.pushLogin(deliverUser.uid);
        });
        sendBroadcast(new Intent("ACTION_LOADING_DELIVERUSER_INIT"));
    }

    public static void log(String msg) {
        // Only builds with BuildConfig.LOG set write to the log.
        if (BuildConfig.LOG) {
            Log.i(Constant.TAG, msg);
        }
    }
}
