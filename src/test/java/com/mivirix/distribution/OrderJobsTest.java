/*
 * Covers the order flows through the main screen and the map screens. It goes on and off duty,
 * grabs orders, steps an order through arrival, pickup and delivery, cancels, asks for help and
 * calls, and it handles missing location and pushed orders. Each test starts logged in through
 * loggedIn() and usually on duty through onDuty(). It drives the phone with text commands and then
 * checks the server's copy of the order through call() and held(). Location cases come from "gps"
 * commands or from Robolectric's LocationManager shadow, which switches providers off or clears
 * the last fix.
 */
package com.mivirix.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.tool.Json;

import com.mivirix.distribution.base.Http;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest extends Jobs {

    /**
     * Reads the profile as the server holds it, so flags such as isRest are checked apart from
     * what the title shows.
     */
    private Json onServer() {
        return call(new Http(app, "deliver/deliver-user/getInfo")).j("data");
    }

    private void onDuty() {
        loggedIn("13800000001", "123456");
        // The title starts on "休息中"; tapping it opens a menu whose "接单" puts the deliverer on
        // duty. The 1500 ms wait lets the order lists load.
        run("start .main.MainActivity", "wait 500", "tap 休息中", "wait 500", "tap 接单", "wait 1500");
    }

    @Test
    public void dutyTogglesOnTheServerAndInTheTitle() {
        loggedIn("13800000001", "123456");
        assertShows(run("start .main.MainActivity", "wait 500") + screen(), "休息中");
        assertShows(run("tap 休息中", "wait 500") + screen(), "接单", "休息");
        assertShows(run("tap 接单", "wait 500") + screen(), "接单中");
        assertFalse(onServer().b("isRest"));

        // The menu ignores a tap within 1.2 s of the last one.
        run("tap 接单中", "wait 1300", "tap 休息", "wait 300");
        assertShows(run("tap 确认", "wait 500") + screen(), "休息中");
        assertTrue(onServer().b("isRest"));
    }

    @Test
    public void grabbingMovesAnOrderToPickUp() {
        onDuty();
        // The new-order tab shows the server's three pushed orders in its label.
        assertShows(screen(), "新订单(3)", "老凯俚酸汤鱼", "立即抢单");
        assertShows(run("tap 待取货", "wait 500") + screen(), "暂时还没有订单哦");
        run("tap 新订单(3)", "wait 500");
        assertShows(run("tap 立即抢单", "wait 1000"), "toast: 成功接单！");
        assertShows(screen(), "待取货(1)", "我已到店", "取消接单");
        // Once grabbed, the order is listed for this deliverer under status 3.
        assertEquals(1, call(new Http(app, "deliver/app/deliverSupply/queryDeliverSupply?deliverUserId=1&status=3")).getJsonList("data").size());
    }

    /** GPS and network location turned off on the phone. */
    private void locationOff() {
        // Turning off both the GPS and network providers is what the app sees as location switched
        // off.
        org.robolectric.shadows.ShadowLocationManager locations = org.robolectric.Shadows.shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE));
        locations.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, false);
    }

    /** Location on, but with no position known yet. */
    private void noLocationFix() {
        org.robolectric.shadows.ShadowLocationManager locations = org.robolectric.Shadows.shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE));
        // The providers stay on, but clearing both last-known positions leaves no fix to read.
        locations.setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, null);
        locations.setLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER, null);
    }

    /** The order this deliverer holds now, as the server has it. */
    private Json held() {
        // Takes the first entry of the deliverer's unfiltered list. In these tests that is the one
        // order grabbed first, at whatever status it has reached.
        return call(new Http(app, "deliver/app/deliverSupply/queryDeliverSupply?deliverUserId=1")).getJsonList("data").get(0);
    }

    @Test
    public void anOrderSomeoneElseTookIsRefused() {
        onDuty();
        call(new Http(null, "member/common/sms/code/send/13600000002"));
        // A second deliverer is registered through the server, using an SMS code sent with no
        // token, and then logged in by password.
        call(new Http(null, "deliver/common/deliver-user/register").post(new Json().put("siteId", 1).put("name", "钱七").put("phone", "13600000002")
                .put("password", "654321").put("code", server.smsCode("13600000002"))));
        String other = call(Http.loadLogin().post(new Json().put("username", "13600000002").put("loginType", "00").put("password", "654321"))).j("data").s("access_token");
        String mine = app.data.getString("token");
        app.data.setString("token", other);
        // Acting on the other deliverer's token, the test grabs all three orders, so whichever
        // card is still on screen is already taken.
        for (int orderId : new int[]{1001, 1002, 1003}) {
            call(new Http(app, "deliver/deliverOperate/orderReceiving").post(new Json().put("orderId", orderId)));
        }
        app.data.setString("token", mine);
        // The screen still offers the order, and the server's refusal is expected to show the
        // "taken by another rider" toast.
        assertShows(run("tap 立即抢单", "wait 1000"), "toast: 手慢了，该订单已被其他骑手抢走");
    }

    @Test
    public void arrivingPickingUpAndDeliveringWithinReach() {
        onDuty();
        run("tap 立即抢单", "wait 1300");
        Json order = held();
        assertShows(run("tap 我已到店", "wait 1300") + screen(), "到店确认");
        assertShows(run("tap 确认", "wait 1300") + screen(), "我已取货");
        assertFalse(screen().contains("到店确认"));
        // Confirming arrival leaves the order at status 3.
        assertEquals(3, held().i("status"));

        run("gps 26.70 106.80", "wait 2500");
        // The fix is moved well away from the store, and the 2500 ms wait lets it reach the app.
        // Pickup is then refused with the distance toast, and status stays 3.
        assertShows(run("tap 我已取货", "wait 1300", "tap 确认", "wait 1300"), "toast: 您当前距离店铺较远");
        assertEquals(3, held().i("status"));
        // Placing the phone at the store's own coordinates lets pickup go through, moving status
        // to 4.
        run("gps " + order.d("storeLat") + " " + order.d("storeLng"), "wait 2500");
        assertShows(run("tap 我已取货", "wait 1300", "tap 确认", "wait 1300") + screen(), "待送达(1)", "我已送达", "求助");
        assertEquals(4, held().i("status"));

        // At the order's aim coordinates, delivery completes and status becomes 5.
        run("gps " + order.d("aimLat") + " " + order.d("aimLng"), "wait 2500");
        assertShows(run("tap 我已送达", "wait 1300", "tap 确认", "wait 1300"), "toast: 恭喜您完成配送！");
        assertEquals(5, held().i("status"));
    }

    @Test
    public void cancellingAndAskingForHelp() {
        onDuty();
        run("tap 立即抢单", "wait 1300");
        assertShows(run("tap 取消接单", "wait 1300") + screen(), "取消跑单");
        assertShows(run("tap 确认", "wait 1300"), "toast: 操作成功!");
        // A confirmed cancel is expected to put the order at status 7.
        assertEquals(7, held().i("status"));

        // With one order cancelled, the new-order tab label now counts 2.
        run("tap 新订单(2)", "wait 500", "tap 立即抢单", "wait 1300");
        run("tap 我已到店", "wait 1300", "tap 确认", "wait 1300");
        Json order = call(new Http(app, "deliver/app/deliverSupply/queryDeliverSupply?deliverUserId=1&status=3")).getJsonList("data").get(0);
        run("gps " + order.d("storeLat") + " " + order.d("storeLng"), "wait 2500", "tap 我已取货", "wait 1300", "tap 确认", "wait 1300");
        assertShows(run("tap 求助", "wait 1300") + screen(), "求助申请");
        assertShows(run("tap 确认", "wait 1300"), "toast: 操作成功!");
        Json help = call(new Http(app, "deliver/app/deliverSupply/queryDeliverSupply?deliverUserId=1&status=4")).getJsonList("data").get(0);
        // The help request made from the screen is recorded with operationType 1.
        assertEquals(1, help.i("operationType"));
    }

    @Test
    public void theOrderMapCallsAndNavigates() {
        onDuty();
        run("tap 立即抢单", "wait 1500", "gps 26.5830 106.7135");
        String store = held().s("storeName");
        assertShows(run("tap " + store, "wait 1500") + screen(), "started: com.mivirix.distribution.map.MapPosActivity", "@root_scv", "订单信息", "我已到店");
        // The map screen's bottom panel is read straight from its field to check its open or
        // closed state.
        com.mivirix.distribution.view.ScrollLayout panel = ((com.mivirix.distribution.map.MapPosActivity) phone.top()).scrollLayout;
        assertEquals(com.mivirix.distribution.view.ScrollLayout.Status.OPENED, panel.getCurrentStatus());
        assertShows(run("swipe up 订单信息", "wait 500") + screen(), "商品清单", "收入明细");
        // Swiping the panel up shows the goods list and income rows while its status reports
        // CLOSED.
        assertEquals(com.mivirix.distribution.view.ScrollLayout.Status.CLOSED, panel.getCurrentStatus());
        run("swipe down 订单信息", "wait 500");

        assertShows(run("tap 拨打电话", "wait 500") + screen(), "致电商家", "致电客户");
        assertShows(run("tap 致电商家", "wait 1300") + screen(), "确认拨打");
        assertShows(run("tap 确认拨打", "wait 500"), "permission asked: android.permission.CALL_PHONE");
        // The call waits for the CALL_PHONE grant, then hands a CALL intent with the store's
        // number to another app.
        assertShows(run("grant CALL_PHONE", "wait 500"), "intent for another app: android.intent.action.CALL tel:0851-8555000");

        assertShows(run("tap " + store, "wait 500"), "started: com.mivirix.distribution.navi.NaviActivity");
        com.mivirix.distribution.navi.NaviActivity navi = (com.mivirix.distribution.navi.NaviActivity) phone.top();
        // The navigation screen receives its destination as the "to" extra, expected to be the
        // store's latitude to within 1e-9.
        com.amap.api.navi.model.NaviLatLng to = navi.getIntent().getParcelableExtra("to");
        assertEquals(held().d("storeLat"), to.getLatitude(), 1e-9);
        run("wait 500");
        android.view.View map = navi.findViewById(com.mivirix.distribution.R.id.navi_view);
        android.graphics.Bitmap shown = android.graphics.Bitmap.createBitmap(map.getWidth(), map.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        map.draw(new android.graphics.Canvas(shown));
        int[] pixels = new int[map.getWidth() * map.getHeight()];
        shown.getPixels(pixels, 0, map.getWidth(), 0, 0, map.getWidth(), map.getHeight());
        // The navigation view is drawn into a bitmap, and the test counts pixels of the exact
        // colour the assertion names as the route line; more than 50 must match.
        assertTrue("the route line is drawn in view", java.util.Arrays.stream(pixels).filter(pixel -> pixel == 0xff2196f3).count() > 50);
    }

    @Test
    public void thePermissionChecklistAsksAndStartsLocation() {
        loggedIn("13800000001", "123456");
        // With location permissions denied, the main screen shows its permission checklist instead
        // of the order lists.
        org.robolectric.Shadows.shadowOf(app).denyPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        assertShows(run("start .main.MainActivity", "wait 500") + screen(), "定位权限", "未授予", "GPS定位", "已开启", "健康证与驾驶证", "去提交", "提示音量");
        assertShows(run("tap 未授予", "wait 300"), "permission asked: android.permission.ACCESS_COARSE_LOCATION android.permission.ACCESS_FINE_LOCATION");
        assertShows(run("grant ACCESS_COARSE_LOCATION ACCESS_FINE_LOCATION", "wait 2500") + screen(), "已授予");
        // After the grant and a 2500 ms wait, the latitude is expected to be the one loggedIn()
        // set with its "gps" command, kept as a string.
        assertEquals("26.5845", app.deliverUser.latitude);
        assertShows(run("tap 去提交", "wait 500"), "started: com.mivirix.distribution.my.MyInfoActivity");
    }

    @Test
    public void comingBackFromTheLocationSettingsKeepsTheMainScreen() {
        onDuty();
        locationOff();
        assertShows(run("tap 立即抢单", "wait 500") + screen(), "GPS定位", "去开启");
        // "去开启" sends the user to the system location settings through an intent for another app.
        assertShows(run("tap 去开启", "wait 500"), "intent for another app: android.settings.LOCATION_SOURCE_SETTINGS");
        run("gps 26.5845 106.7151");
        android.app.Activity main = phone.top();
        // Delivers a cancelled result for that settings intent, which is what the main screen gets
        // when the user comes back, and expects it to stay open.
        org.robolectric.Shadows.shadowOf(main).receiveResult(new android.content.Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), android.app.Activity.RESULT_CANCELED, null);
        assertFalse(main.isFinishing());
    }

    @Test
    public void aGrabWithoutALocationFixTakesNothing() {
        onDuty();
        noLocationFix();
        // With no fix, a grab stops at a location-failure toast, and the server lists no held
        // order at status 3.
        assertShows(run("tap 立即抢单", "wait 1000"), "toast: 定位失败");
        assertTrue(call(new Http(app, "deliver/app/deliverSupply/queryDeliverSupply?deliverUserId=1&status=3")).getJsonList("data").isEmpty());
    }

    @Test
    public void theOrderMapWaitsForItsFixAndItsDetail() {
        onDuty();
        run("tap 立即抢单", "wait 1500");
        String store = held().s("storeName");
        noLocationFix();
        // The order detail never arrives.
        Http.baseurl = "http://127.0.0.1:1/prod-api/";
        // Port 1 on localhost refuses connections, so the map screen opens with neither a fix nor
        // its order detail.
        assertShows(run("tap " + store, "wait 1500"), "started: com.mivirix.distribution.map.MapPosActivity", "toast: 定位失败");
        String call = run("tap 拨打电话", "wait 500");
        // Tapping the call button before the detail arrives must not produce an exception in the
        // output.
        assertFalse(call, call.contains("exception"));
    }

    @Test
    public void theMapScreensGrabButtonWorksOnceLocationIsOn() {
        onDuty();
        locationOff();
        // The map screen is opened while location is off, then a fix is supplied.
        assertShows(run("tap 合力超市", "wait 1500", "gps 26.5845 106.7151"), "started: com.mivirix.distribution.map.MapPosActivity");
        String grab = run("tap 立即抢单", "wait 1500");
        assertShows(grab + screen(), "toast: 成功接单！");
    }

    @Test
    public void aPushedOrderReloadsTheLists() {
        onDuty();
        assertShows(screen(), "新订单(3)");
        String mine = app.data.getString("token");
        // A second login as the same deliverer gives another token, used to grab order 1003 behind
        // the screen's back.
        app.data.setString("token", call(Http.loadLogin().post(new Json().put("username", "13800000001").put("loginType", "00").put("password", "123456"))).j("data").s("access_token"));
        call(new Http(app, "deliver/deliverOperate/orderReceiving").post(new Json().put("orderId", 1003)));
        app.data.setString("token", mine);
        // A push message naming order 1003 is handed to the push agent's message handler as if it
        // had arrived from outside.
        com.umeng.message.PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app, new com.umeng.message.entity.UMessage("{\"orderId\":1003}"));
        // After 1300 ms the lists are expected to reload from the server: two new orders and one
        // to pick up.
        assertShows(run("wait 1300") + screen(), "新订单(2)", "待取货(1)");
    }
}
