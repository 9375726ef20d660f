/*
 * Main screen for a delivery user: startup waits for privacy consent and a login, and then three
 * order tabs are shown (new, awaiting pickup, awaiting delivery). A title bar above the tabs holds
 * the rest/working state switch and a slide-in personal panel. Each tab is a LayoutOrder paired
 * with an ItemTask header. Switching tabs or receiving an order broadcast reloads the lists
 * through LayoutOrder.getNetData. A broadcast receiver is registered in initContent and released
 * in onDestroy, and it drives tab changes, reloads and logout. Leaving by a double back press, or
 * destroying the activity, tells the server the user is resting and stops location updates.
 */
package com.mivirix.distribution.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.custom.ControlPager;
import android.support.tool.ArrayList;
import android.support.tool.HttpPost;
import android.support.ui.PopupLayout;
import android.support.ui.Pos;
import android.support.ui.Position;
import android.support.ui.RelativeLayout;
import android.view.View;
import android.view.WindowManager;

import com.project.library.base.BaseDialog;
import com.project.library.base.Theme;
import com.mivirix.distribution.R;
import com.mivirix.distribution.base.BaseThemeTitleActivity;
import com.mivirix.distribution.base.Http;
import com.mivirix.distribution.base.Umeng;
import com.mivirix.distribution.dialog.PermissionTipDialog;
import com.mivirix.distribution.login.LoginActivity;
import com.mivirix.distribution.utils.NetUtils;

public class MainActivity extends BaseThemeTitleActivity {

    public static final String ACTION_USER_UPDATE = "ACTION_USER_UPDATE";
    public static final String ACTION_NEW_ORDER = "ACTION_NEW_ORDER";
    public static final String ACTION_USER_ORDER_RECEIVING = "ACTION_USER_ORDER_RECEIVING";
    public static final String ACTION_USER_ORDER_GOODSGETED = "ACTION_USER_ORDER_GOODSGETED";
    public static final String ACTION_USER_LOGOUT = "ACTION_DELIVERUSER_LOGOUT";

    private StateView stateView;

    //当前进度
    public ControlPager layoutpager;
    /**
     * Time in ms of the last back press that showed the exit hint. It starts at 0, so the first
     * press after launch only shows the hint.
     */
    private long exitTime = 0;

    public RelativeLayout root;

    public BroadcastReceiver mBroadcastReceiver = null;

    /**
     * Set only when the personal panel is opened, so it stays null until then and
     * ACTION_USER_UPDATE is ignored before the first opening.
     */
    private LayoutPersonal mLayoutPersonal;

    /**
     * Parallel lists: position i of listpage is the page whose header is position i of listitem.
     * That position is also the index passed to the page's getNetData.
     */
    public ArrayList<View> listpage = new ArrayList<>();
    public ArrayList<View> listitem = new ArrayList<>();
    private ItemTask taskNew;
    private ItemTask taskWait;
    private ItemTask taskIng;
    private LayoutOrder orderNew;
    private LayoutOrder orderWait;
    private LayoutOrder orderIng;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDarkStatusBar();
        initContent();
        // Nothing else starts until the privacy flag is stored. The dialog's agree button stores
        // it and continues from there.
        if (!app.iniConfig.b("privacy", false))
            showPrivacyDialog();
        else {
            Umeng.pushInitActivity(this);
            // A uid above 0 means a logged-in deliverer. Otherwise the user is sent to login and
            // this screen is finished, so back does not return to it.
            if (app.deliverUser.uid > 0) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                checkPermission();
                getSiteInfo();
                NetUtils.checkUpdate(this, false);
            } else {
                startActivity(new Intent(context, LoginActivity.class));
                finish();
            }
        }
    }

    private void initContent() {
        setContentView(root = new RelativeLayout(context).back(Theme.MAIN));

        root.add(layoutpager = new ControlPager(context, Position.TOP),
                new Pos(Pos.MATCH, Pos.MATCH));
        layoutpager.control.back(Theme.MAIN);

        listitem.add(taskNew = new ItemTask(context, "新订单"));
        listitem.add(taskWait = new ItemTask(context, "待取货"));
        listitem.add(taskIng = new ItemTask(context, "待送达"));

        listpage.add(orderNew = new LayoutOrder(this, 0, taskNew));
        listpage.add(orderWait = new LayoutOrder(this, 1, taskWait));
        listpage.add(orderIng = new LayoutOrder(this, 2, taskIng));

        layoutpager.setContent(listpage, listitem);

        layoutTitle.center(stateView = new StateView(this, "休息中"), Pos.MATCH, 0, 0, 0, 0);


        // Every tap builds a new PopupLayout and LayoutPersonal, and mLayoutPersonal is replaced
        // with the latest one. Dismissing the popup calls close() on that panel.
        layoutTitle.leftImage(R.mipmap.icon_title_personal, view ->
                new PopupLayout(layoutTitle, Pos.MATCH, Pos.MATCH)
                        .setContentView(mLayoutPersonal = new LayoutPersonal(this))
                        .setAni(PopupLayout.PopupAni.DrawLeft)
                        .setOnDismissListener(popup -> ((LayoutPersonal) popup.contentView).close())
                        .show());
        layoutTitle.rightImage(0, view -> {
        });

        // Selecting a tab refetches that tab's list, passing the tab position as the index
        // LayoutOrder uses.
        layoutpager.onSelect(index -> ((LayoutOrder) listpage.get(index)).getNetData(this, index));

        registerReceiver(mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case ACTION_USER_UPDATE:
                        if (mLayoutPersonal != null)
                            mLayoutPersonal.update();
                        break;
                    case ACTION_NEW_ORDER:
                        initNetData();
                        break;
                    // The action string registered for logout is ACTION_DELIVERUSER_LOGOUT, so
                    // senders must use this constant and not its name.
                    case ACTION_USER_LOGOUT:
                        startActivity(new Intent(context, LoginActivity.class));
                        finish();
                        break;
                    // After an order is accepted, the awaiting-pickup tab is shown and every list
                    // is refreshed. Location starts only if no client exists yet.
                    case ACTION_USER_ORDER_RECEIVING:
                        success("成功接单！");
                        layoutpager.select(1);
                        initNetData();
                        if (mLocationClient == null)
                            initLocation();
                        break;
                    // Pickup confirmed: the awaiting-delivery tab is shown and only that list is
                    // reloaded.
                    case ACTION_USER_ORDER_GOODSGETED:
                        layoutpager.select(2);
                        orderIng.getNetData(MainActivity.this, 2);
                        break;
                }
            }
        }, new String[]{ACTION_USER_UPDATE, ACTION_NEW_ORDER, ACTION_USER_LOGOUT, ACTION_USER_ORDER_RECEIVING, ACTION_USER_ORDER_GOODSGETED});
    }


    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. Example: a first press at 10000 shows the hint and
        // stores 10000. A second press at 11500 gives 1500, which is not above 2000, so the user
        // is set to rest and the activity closes. A second press at 12500 would only show the hint
        // again.
        if (System.currentTimeMillis() - exitTime > 2000) {
            success("请再按一次退出应用");
            exitTime = System.currentTimeMillis();
        } else {
            doRest();
            if (mLocationClient != null)
                mLocationClient.stopLocation();
            super.onBackPressed();
        }
    }

    private void showPrivacyDialog() {
        // Refusing finishes the activity. Agreeing waits for the dialog to finish dismissing, then
        // stores the flag and runs app.initApplication. It then either checks permissions or goes
        // to login.
        new BaseDialog(this, "用户协议和隐私政策")
                .contentView(new PrivacyLayout(this))
                .button("不同意", dialog -> finish(), "同意", dialog ->
                        dialog.onDismissFinish(dismissed -> {
                            app.iniConfig.put("privacy", true);
                            app.initApplication();
                            if (app.deliverUser.uid > 0) {
                                checkPermission();
                            } else {
                                startActivity(new Intent(context, LoginActivity.class));
                                finish();
                            }
                        }).dismiss())
                .cancelable(false)
                .show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Appending "" turns a missing extra into the text "null", so the switch never receives a
        // null string, which would throw. Any value other than the two cases leaves the current
        // tab.
        switch (intent.getStringExtra("from") + "") {
            case "notification":
                layoutpager.select(1);
                break;
            case "normal":
                layoutpager.select(0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Marks the user as resting on the server before the receiver and the location client are
        // released.
        doRest();
        if (mBroadcastReceiver != null)
            unregisterReceiver(mBroadcastReceiver);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the screen restarts location and reloads all three lists.
        initLocation();
        initNetData();
    }

    private void initNetData() {
        orderIng.getNetData(this, 2);
        orderWait.getNetData(this, 1);
        orderNew.getNetData(this, 0);
    }

    private PermissionTipDialog permissionTipDialog;

    private void checkPermission() {
        // The tip dialog is created once and reused. Location starts right away only when no tip
        // is needed.
        if (PermissionTipDialog.shouldShow(this)) {
            if (permissionTipDialog == null)
                permissionTipDialog = new PermissionTipDialog(this);
            permissionTipDialog.show();
        } else {
            initLocation();
        }
    }

    @Override
    public void onGpsAllowed() {
        // Only checkPermission creates permissionTipDialog, when the checklist is due at the start;
        // its GPS row is refreshed when it exists.
        if (permissionTipDialog != null)
            permissionTipDialog.checkGps();
    }

    private void doRest() {
        // The flag is cleared at once, but the server call needs a logged-in user. The local rest
        // state and stopping location happen only in the Http end callback.
        isLocationStart = false;
        if (app.deliverUser.uid > 0) {
            new Http(app, "deliver/deliverOperate/isStartReceivingOrder")
                    .put(new HttpPost.HttpMap().p("deliverUserId", app.deliverUser.uid + "")
                            .p("isRest", "true"))
                    .onEnd(Http.onEnd(this, (code, msg, json) -> {
                        app.deliverUser.setRest(true);
                        if (mLocationClient != null) {
                            mLocationClient.stopLocation();
                            mLocationClient.onDestroy();
                        }
                    }))
                    .startThread();
        }
    }

    private void getSiteInfo() {
        if (app.deliverUser.uid > 0) {
            // The user's rest state and the site's delivery distance are fetched in two
            // independent requests. A missing or malformed field is swallowed and leaves the
            // earlier value in place.
            NetUtils.getUserInfo(app, this, (code, msg, json) -> {
                try {
                    boolean isRest = json.j("data").b("isRest");
                    app.deliverUser.setRest(isRest);
                    // Posted to the UI thread. True shows 休息中 (resting) and false shows 接单中
                    // (taking orders), the same labels StateView builds.
                    runOnUiThread(() -> stateView.setTxt(isRest? "休息中": "接单中"));
                }catch (Exception ignored){

                }
            });
            // The user's siteId selects the site path, and the site's deliverEndDistance is saved
            // on the user.
            new Http(app, "system/common/app/site/" + app.deliverUser.siteId)
                    .get()
                    .onEnd(Http.onEnd(MainActivity.this, (code, msg, json) -> {
                        try {
                            double distance = json.j("data").d("deliverEndDistance");
                            app.deliverUser.saveEndDistance(distance);
                        } catch (Exception ignored) {

                        }
                    }))
                    .startThread();
        }
    }
}
