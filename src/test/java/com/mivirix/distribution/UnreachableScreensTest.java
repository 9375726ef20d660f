package com.mivirix.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.tool.Json;

import com.mivirix.distribution.base.Http;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Screens that no button of the app opens, started as the start's `start CLASS` does. */
@RunWith(RobolectricTestRunner.class)
public class UnreachableScreensTest extends Jobs {

    @Test
    public void walletBalanceWithdrawalAndBankCards() throws Exception {
        loggedIn("13800000001", "123456");
        assertShows(run("start .wallet.MyBalanceActivity", "wait 500") + screen(), "我的余额", "今日 0.00", "累计 0.00", "全部", "收入", "支出");
        run("tap 支出", "wait 500");
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) phone.top().findViewById(R.id.vp)).getCurrentItem());
        assertTrue(((androidx.viewpager.widget.ViewPager) phone.top().findViewById(R.id.vp)).getChildCount() > 0);
        assertTrue(phone.top().findViewById(R.id.tv_expend).isSelected());

        run("start .wallet.WithdrawalActivity", "wait 500", "tap 请输入提现金额", "type 150");
        assertShows(run("tap 立即提现", "wait 300"), "toast: 提现金额只能是100的整数倍");
        run("type .", "wait 1300");
        assertShows(run("tap 立即提现", "wait 300"), "toast: 提现金额只能是100的整数倍");
        run("type 200", "wait 1300", "tap 立即提现", "wait 800");
        assertTrue(serverOutput.toString("UTF-8").contains("withdrawal asked by deliverer 1"));

        assertShows(run("tap 添加银行卡", "wait 800") + screen(), "started: com.mivirix.distribution.wallet.BankListActivity", "添加银行卡方便余额提现及资金管理");
        assertShows(run("tap 添加", "wait 800"), "started: com.mivirix.distribution.wallet.AddBankActivity");
        run("tap 请输入持卡人姓名", "type 王小明", "tap 请输入银行卡卡号", "type 6222020200112233445", "tap 请输入银行名称", "type 工商银行南明支行");
        assertShows(run("tap 请选择区域", "wait 1000") + screen(), "取消", "确定");
        assertShows(run("tap 确定", "wait 500") + screen(), "贵州省", "贵阳市", "南明区");
        assertShows(run("tap 确认", "wait 1500"), "finished: com.mivirix.distribution.wallet.AddBankActivity");
        assertEquals("贵阳市", call(new Http(app, "payment/web/merchant/withdraw/account/list").post(new Json().put("payId", 1))).getJsonList("data").get(0).s("cityName"));
        assertShows(run("wait 500") + screen(), "工商银行南明支行");
    }

    @Test
    public void carScreensAsTheirCodeSetsOut() {
        loggedIn("13800000001", "123456");
        assertShows(run("start .my.MyCarActivity", "wait 500") + screen(), "车辆管理", "正在使用", "车辆编号: 1008611");
        assertShows(run("tap 正在使用", "wait 500") + screen(), "started: com.mivirix.distribution.my.CarInfoActivity", "用车详情", "挂绳、挡风被、雨衣、头盔");
        run("back", "wait 300");
        assertShows(run("tap 添加", "wait 500") + screen(), "started: com.mivirix.distribution.my.CarAddActivity", "添加车辆", "请输入您的姓名或骑手编号");
    }

    @Test
    public void otherScreensOpenAndDoTheirPart() {
        loggedIn("13800000001", "123456");
        assertShows(run("start .my.BalanceOutActivity", "wait 500") + screen(), "提现记录", "提现中", "已提现", "审核中");
        assertShows(run("tap 已提现", "wait 500") + screen(), "提现记录");
        assertShows(run("start .my.DemoActivity", "wait 500") + screen(), "订单统计", "今日订单", "月订单", "进行中");
        assertShows(run("start .map.TestActivity", "wait 300"), "started: com.mivirix.distribution.map.TestActivity");
        String opened = run("start .map.NaviPosActivity", "wait 800");
        assertShows(opened, "started: com.mivirix.distribution.map.NaviPosActivity", "permission asked");
        opened += run("grant ACCESS_FINE_LOCATION ACCESS_COARSE_LOCATION WRITE_EXTERNAL_STORAGE READ_EXTERNAL_STORAGE READ_PHONE_STATE ACCESS_BACKGROUND_LOCATION", "wait 800");
        assertFalse(opened, opened.contains("exception"));
        assertNotNull(((com.mivirix.distribution.map.NaviPosActivity) phone.top()).markersong);
    }

    @Test
    public void libraryWebPictureAndMapScreens() throws Exception {
        run("grant ACCESS_FINE_LOCATION ACCESS_COARSE_LOCATION READ_PHONE_STATE", "gps 26.5845 106.7151");
        String page = Http.baseurl + "system/common/appVersion?ascription=3&policyORTreaty=1";
        run("extra url " + page, "extra title 网页");
        assertShows(run("start com.project.library.activity.WebActivity", "wait 500") + screen(), "网页", "[web] " + page);

        java.io.File jpeg = new java.io.File(app.getCacheDir(), "p.jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff2196f3);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(jpeg)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        app.data.setString("token", call(Http.loadLogin().post(new Json().put("username", "13800000001").put("loginType", "00").put("password", "123456"))).j("data").s("access_token"));
        Json[] uploaded = new Json[1];
        new Http(app, "file/upload").post("file", jpeg).onEnd(body -> uploaded[0] = Json.load(body)).start();
        String url = Http.image(uploaded[0].j("data").s("url"));

        run("extra url " + url);
        assertShows(run("start com.project.library.activity.PictureActivity", "wait 1500") + screen(), "图片查看");
        android.support.ui.PhotoView picture = null;
        for (android.view.View v = phone.top().findViewById(android.R.id.content); v instanceof android.view.ViewGroup; v = ((android.view.ViewGroup) v).getChildAt(((android.view.ViewGroup) v).getChildCount() - 1)) {
            if (v instanceof android.support.ui.PhotoView) {
                picture = (android.support.ui.PhotoView) v;
            }
        }
        assertNotNull(picture);

        run("extra images [\"" + url + "\",\"" + url + "\"]", "extra index 1");
        run("start com.project.library.activity.PicturesActivity", "wait 1500");
        android.support.jar.photoview.PhotoView zoomable = find(phone.top().getWindow().getDecorView(), android.support.jar.photoview.PhotoView.class);
        assertNotNull(zoomable.getDrawable());
        long now = android.os.SystemClock.uptimeMillis();
        for (int tap = 0; tap < 2; tap++) {
            zoomable.dispatchTouchEvent(android.view.MotionEvent.obtain(now + tap * 100, now + tap * 100, android.view.MotionEvent.ACTION_DOWN, 50, 50, 0));
            zoomable.dispatchTouchEvent(android.view.MotionEvent.obtain(now + tap * 100, now + tap * 100 + 30, android.view.MotionEvent.ACTION_UP, 50, 50, 0));
        }
        assertEquals(2f, zoomable.getScale(), 0.01f);

        run("extra lat 26.5845", "extra lon 106.7151", "extra address 南明区花果园大街18号");
        assertShows(run("start com.project.library.map.ShowMapActivity", "wait 800") + screen(), "南明区花果园大街18号");

        assertShows(run("start com.project.library.map.AddrMapActivity", "wait 1500"), "started: com.project.library.map.AddrMapActivity");
        Activity picker = phone.top();
        run("swipe left", "wait 800");
        run("tap 确定", "wait 300");
        android.content.Intent result = shadowOf(picker).getResultIntent();
        assertEquals(26.5845, result.getDoubleExtra("lat", 0), 0.001);
        assertNotEquals(106.7151, result.getDoubleExtra("lon", 0), 0.0001);
    }

    private static <T> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
