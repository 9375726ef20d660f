/*
 * Holds the signed-in delivery user's profile as public fields on a ShareClass bound to
 * app.iniDeliver. The constructor passes the object to getAll, and every mutator passes it to
 * setAll after changing fields. loginDeliver fills it from a server JSON and loginout clears it,
 * and each announces the change by broadcast.
 */
package com.mivirix.distribution.login;

import android.content.Intent;
import android.support.tool.Json;
import android.support.tool.ShareClass;

import com.mivirix.distribution.base.App;
import com.mivirix.distribution.base.Umeng;

public class DeliverUser extends ShareClass {
    public int uid;
    public String name, phone, photo = "";
    public String money;
    public int groups;//商家，平台配送员
    public String groups_str;
    public int siteId;//默认为0
    public String site, latitude, longitude;
    public String driverLicense = "";//行驶证照片
    public String healthCertificate = "";//健康证照片
    public int isCancelOrder;
    public boolean isRest;
    public String deliverEndDistance = "100";//送达距离设置

    public App app;

    public DeliverUser(App app) {
        super(app.iniDeliver);
        this.app = app;
        getAll(this);
    }

    public void setRest(boolean rest) {
        isRest = rest;
        setAll(this);
    }

    /**
     * Coordinates are kept as strings, e.g. 31.25 becomes "31.25".
     */
    public void setLocation(double lat, double lon) {
        latitude =  "" + lat;
        longitude = "" + lon;
        setAll(this);
    }
    public void saveEndDistance(double d){
        // Zero falls back to the default distance and gives "100.0"; 250 gives "250.0".
        String s = "" + (d == 0 ? 100.0 : d);
        deliverEndDistance = s;
        setAll(this);
    }
    public void loginDeliver(Json json) {
        // Cleared first so nothing from a previous user survives; the distance is then reset to
        // the default.
        clear();
        uid = json.i("uid");
        name = json.s("name");
        phone = json.s("phone");
        photo = json.s("photo");
        money = "" + json.d("money");
        groups = json.i("groups");
        siteId = json.i("siteId");
        site = json.s("siteName");
        isRest = json.b("isRest");
        driverLicense = json.s("driverLicense");
        healthCertificate = json.s("healthCertificate");
        isCancelOrder = json.i("isCancelOrder");
        deliverEndDistance = "100";
        // Group 2 is labelled merchant delivery staff; any other value is labelled platform
        // delivery staff.
        groups_str = groups == 2?"商家配送员":"平台配送员";
        // The broadcast goes out after every field is set, so receivers reading this object see
        // the new profile.
        uiUpdate();
        setAll(this);
    }

    public void uiUpdate() {
        app.context.sendBroadcast(new Intent("ACTION_USER_UPDATE"));
    }
    public void loginout() {//退出登录
        app.data.delete("token");
        // The push service gets uid before clear() resets it.
        app.umeng.pushExit(uid);
        Umeng.userExit();
        clear();
        getAll(this);
        app.context.sendBroadcast(new Intent("ACTION_DELIVERUSER_LOGOUT"));
    }

}
