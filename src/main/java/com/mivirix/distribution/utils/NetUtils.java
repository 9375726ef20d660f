/*
 * Static helpers that send background requests through Http for the delivery user: fetching the
 * user's info, switching the user to rest, and checking for a newer app version. Each call builds
 * a request, attaches an end callback and starts it on its own thread, so results come back later
 * through callbacks and no method returns them. The version check keeps one key in the app's ini
 * config across calls, and that key limits how often automatic update prompts appear.
 */
package com.mivirix.distribution.utils;

import android.support.tool.HttpPost;
import android.support.tool.Json;
import android.support.tool.Str;
import android.support.tool.Sys;

import com.project.library.base.UpdateDialog;
import com.project.library.view.TipsToast;
import com.mivirix.distribution.base.App;
import com.mivirix.distribution.base.BaseActivity;
import com.mivirix.distribution.base.Http;
import com.mivirix.distribution.base.HttpBack;

public class NetUtils {
    /**
     * Results reach back only through the wrapper from Http.onEnd(activity, back); this method
     * returns before the request finishes.
     */
    public static void getUserInfo(App app, BaseActivity activity, HttpBack back){
        new Http(app,"deliver/deliver-user/getInfo")
                .onEnd(app, Http.onEnd(activity,back))
                .startThread();
    }

    /**
     * Sends isRest=true for the signed-in user's uid. The empty end callback means the response is
     * ignored, whether it succeeds or fails, and app.deliverUser must be set because its uid is
     * read at once.
     */
    public static void userReset(BaseActivity activity) {
        new Http(activity.app,"deliver/deliverOperate/isStartReceivingOrder")
                .put(new HttpPost.HttpMap()
                        .p("deliverUserId", activity.app.deliverUser.uid+"")
                        .p("isRest", "true")
                )
                .onEnd(app -> {
                })
                .startThread();
    }
    /**
     * Sends the same request as the activity overload, for callers that hold only the App.
     */
    public static void userReset(App app) {
        new Http(app,"deliver/deliverOperate/isStartReceivingOrder")
                .put(new HttpPost.HttpMap()
                        .p("deliverUserId", app.deliverUser.uid+"")
                        .p("isRest", "true")
                )
                .onEnd(app1 -> {
                })
                .startThread();
    }

    /**
     * Passes toast as false, so a manual check that finds no update stays silent.
     */
    public static void checkUpdate(BaseActivity activity,boolean autoUpdate){
        checkUpdate(activity,autoUpdate,false);
    }
    public static void checkUpdate(BaseActivity activity,boolean autoUpdate,boolean toast){
        new Http(null,"system/common/appVersion?ascription=3&policyORTreaty=0")
                .get()
                .onEnd(activity.context,Http.onEnd(activity, new HttpBack() {
                    @Override
                    public void run(int i, String s, Json json) {
                        int version = json.j("data").i("androidVersion");
                        App.log("activity.app.iniConfig.s(\"check-update\"):"+activity.app.iniConfig.s("check-update"));

                        // An automatic check stops here when the stored key already equals today's
                        // date, a hyphen and this server version. A manual check (autoUpdate
                        // false) never stops here. A newer server version on the same day gives a
                        // different key, so the user is prompted again.
                        if(autoUpdate && activity.app.iniConfig.s("check-update").equals(Str.getCurrentTime("yyyy-MM-dd")+"-"+version)){
                            return;
                        }
                        //记录到过服务器，一天中就不会再次提示
                        activity.app.iniConfig.putString("check-update",Str.getCurrentTime("yyyy-MM-dd")+"-"+version);

                        if(version > Sys.getVersionCode(activity.context)){
                            new UpdateDialog(activity,
                                    json.j("data").s("androidDownloadPath"),
                                    "有新版本："+json.j("data").s("androidEditionName"),
                                    json.j("data").s("androidEditionDescribe")
                            ).show();
                        }else {
                            // The "already latest" toast appears only for a manual check that
                            // asked for it.
                            if(!autoUpdate && toast){
                                new TipsToast(activity.context,"已是最新版本！",0).show();
                            }
                        }
                    }
                }))
                .startThread();
    }
}
