/*
 * Covers the screens reached from the personal panel: order statistics and detail, ratings, the
 * customer-service chat, settings (cache, password, updates), about, and editing the profile with
 * photos. Each test logs in through loggedIn() and usually opens a row through fromPanel(). That
 * helper shows the panel with openPanel() and taps the row by its text. Server state is arranged
 * or checked directly with call(), and the server object itself is also driven: stopped, or given
 * a new published version.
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
public class ProfileJobsTest extends Jobs {

    /** Opens the personal panel from the title's left icon and taps one of its rows. */
    private String fromPanel(String row) {
        // The 1000 ms wait gives the opened screen time to load before its output is returned.
        return openPanel() + run("tap " + row, "wait 1000");
    }

    @Test
    public void orderStatisticsByDayAndMonthWithDetail() {
        loggedIn("13800000001", "123456");
        call(new Http(app, "deliver/deliverOperate/orderReceiving").post(new Json().put("orderId", 1002)));
        for (int status = 3; status <= 5; status++) {
            // Statuses 3, 4 and 5 are sent in order after the grab, which completes order 1002
            // today.
            call(new Http(app, "deliver/deliverOperate/updateOrderStatus").put(new Json().put("orderId", 1002).put("status", status)));
        }
        String panel = openPanel() + screen();
        // The screen dump puts each text in quotes on its own line. The pattern expects a quoted
        // "1" directly above the today's-completed label.
        assertTrue(panel, panel.matches("(?s).*\"1\"\n *\"今日完成单量\".*"));
        String today = run("tap 订单统计", "wait 1000") + screen();
        assertShows(today, "started: com.mivirix.distribution.my.MyOrderActivity", "完成订单", "配送里程", "合力超市", "已完成");
        assertTrue(today.contains("\"1\"\n  \"完成订单\""));

        // "所有订单" switches to the month view, labelled with the current year and month in yyyyMM
        // form.
        assertShows(run("tap 所有订单", "wait 800") + screen(), "本月: " + new java.text.SimpleDateFormat("yyyyMM").format(new java.util.Date()));
        run("tap 今日订单", "wait 500");
        assertShows(run("tap 合力超市", "wait 1000") + screen(), "started: com.mivirix.distribution.my.OrderDetailActivity", "订单信息", "张先生");
        run("back", "wait 300");
        server.stop();
        // With the server stopped, opening the same order again is still expected to show its
        // detail.
        assertShows(run("tap 合力超市", "wait 1500") + screen(), "started: com.mivirix.distribution.my.OrderDetailActivity", "订单信息", "张先生");
    }

    @Test
    public void ratingsByType() {
        loggedIn("13800000001", "123456");
        assertShows(fromPanel("我的评价") + screen(), "综合评分", "好评数量", "1 个", "全部 (3)", "送得很快，态度很好", "匿名用户", "汤洒了一些");
        // Filtering by bad ratings must keep the bad review and drop the good one.
        String bad = run("tap 差评(1)", "wait 800") + screen();
        assertShows(bad, "汤洒了一些");
        assertFalse(bad.contains("送得很快"));
    }

    @Test
    public void customerServiceConnectsToTheChat() throws Exception {
        loggedIn("13800000001", "123456");
        org.robolectric.shadows.ShadowLog.clear();
        assertShows(fromPanel("客服中心") + screen(), "常见问题", "换一组", "请输入文字");
        run("wait 1500");
        // A separate WebSocket client joins the chat server at /webSocket as a visitor and sends
        // one message.
        org.java_websocket.client.WebSocketClient visitor = new org.java_websocket.client.WebSocketClient(new java.net.URI("ws://127.0.0.1:" + server.chatPort() + "/webSocket")) {
            public void onOpen(org.java_websocket.handshake.ServerHandshake handshake) { }
            public void onMessage(String message) { }
            public void onClose(int code, String reason, boolean remote) { }
            public void onError(Exception ex) { }
        };
        visitor.connectBlocking();
        visitor.send("客服在线");
        run("wait 1000");
        visitor.closeBlocking();
        run("back", "wait 1000");
        String log = org.robolectric.shadows.ShadowLog.getLogs().toString();
        // The app's log is expected to record the connection, the visitor's message and the
        // disconnect after leaving the screen.
        assertShows(log, "websocket连接成功", "收到消息：客服在线", "websocket断开连接");
    }

    @Test
    public void settingsCacheVolumeAndPasswordChange() {
        loggedIn("13800000001", "123456");
        assertShows(fromPanel("设置") + screen(), "修改密码", "清除缓存", "铃声提醒音量");
        java.io.File cached = new java.io.File(app.getCacheDir(), "image_manager_disk_cache/old");
        cached.getParentFile().mkdirs();
        // The file is written only when it does not already exist, so an earlier run's file also
        // counts.
        assertTrue(new java.io.File(cached.getPath()).exists() || writes(cached));
        run("tap 清除缓存", "wait 1500");
        assertFalse(cached.exists());

        assertShows(run("tap 修改密码", "wait 500"), "started: com.mivirix.distribution.set.ChangePwdActivity");
        run("tap 请输入新密码", "type abc123", "tap 请确认新密码", "type abc124");
        // The mismatch is caught before any code is asked for.
        assertShows(run("tap 完成", "wait 300"), "toast: 两次密码不一致");
        run("tap 发送验证码", "wait 1500");
        // The confirm field is found by the "abc124" it now shows, and abc123 is typed into it so
        // both fields match.
        run("tap abc124", "type abc123", "tap 请输入验证码", "type " + server.smsCode("13800000001"));
        assertShows(run("tap 完成", "wait 1000"), "toast: 修改成功！", "finished: com.mivirix.distribution.set.ChangePwdActivity");
        // The server accepting abc123 at login proves the change reached it.
        assertEquals(200, call(Http.loadLogin().post(new Json().put("username", "13800000001").put("loginType", "00").put("password", "abc123"))).i("code"));
    }

    /**
     * Returns false instead of throwing when the write fails, so the caller can assert on it.
     */
    private static boolean writes(java.io.File file) {
        try {
            java.nio.file.Files.write(file.toPath(), new byte[]{1, 2, 3});
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    @Test
    public void aboutShowsTheVersionAndItsPages() {
        loggedIn("13800000001", "123456");
        // The about screen shows version 1.0.10, the same version the update check below treats as
        // current.
        assertShows(fromPanel("关于我们") + screen(), "版本号: 1.0.10", "《隐私政策》", "《使用协议》");
        assertShows(run("tap 《使用协议》", "wait 800") + screen(), "started: com.mivirix.distribution.set.AgreementActivity", "配送员在注册并通过审核后方可接单");
        run("back", "wait 300");
        assertShows(run("tap 《隐私政策》", "wait 800") + screen(), "started: com.mivirix.distribution.set.PrivacyActivity", "我们不会向第三方出售您的个人信息");
    }

    @Test
    public void anUpdateIsOfferedDownloadedAndInstalled() {
        loggedIn("13800000001", "123456");
        assertShows(fromPanel("设置"));
        assertShows(run("tap 检查更新", "wait 800"), "toast: 已是最新版本！");
        // Publishing version code 1011 ("1.0.11") on the server makes the next check offer an
        // upgrade.
        server.publishVersion(1011, "1.0.11");
        assertShows(run("wait 1300", "tap 检查更新", "wait 800") + screen(), "有新版本：1.0.11", "立即升级");
        // The phone allows this app to install packages.
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        String install = run("tap 立即升级", "wait 2000");
        // The downloaded package is handed to the installer as a content URI from the app's file
        // provider, with the APK MIME type.
        assertShows(install, "intent for another app: android.intent.action.VIEW content://com.mivirix.distribution.fileprovider/", "application/vnd.android.package-archive");
        java.io.File apk = new java.io.File(app.getExternalFilesDir(""), "com.mivirix.distribution.apk");
        assertTrue(apk.exists());
    }

    @Test
    public void theStatisticsDatePickerKeepsItsDayAcrossMonths() {
        com.mivirix.distribution.my.view.BirthdayLayout picker = new com.mivirix.distribution.my.view.BirthdayLayout(app);
        // Keeps the day within 1 to 28 so it exists in every month. For example, on the 31st the
        // day is 31 % 28 + 1 = 4.
        int chosen = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH) % 28 + 1;
        picker.yearview.mSelectListener.onSelect(2024);
        picker.monthview.mSelectListener.onSelect(1);
        picker.dayview.mSelectListener.onSelect(chosen);
        // Moving from month 1 to month 2 must not reset the day picked before.
        picker.monthview.mSelectListener.onSelect(2);
        assertEquals(chosen, picker.day);
    }

    @Test
    public void savingTheProfileKeepsTheServersNewerName() {
        loggedIn("13800000001", "123456");
        // The name is changed on the server, so the profile screen opens showing "王二明" rather than
        // the name cached at login.
        call(new Http(app, "deliver/deliver-user/updateDeliverUser").put(new Json().put("name", "王二明")));
        assertShows(fromPanel("王小明") + run("wait 500") + screen(), "王二明");
        assertShows(run("tap 保存", "wait 1500"), "toast: 提交成功！");
        // Saving the profile must not write the old cached name back over the server's newer one.
        assertEquals("王二明", call(new Http(app, "deliver/deliver-user/getInfo")).j("data").s("name"));
    }

    @Test
    public void profileNameAvatarAndLicencePhotos() throws Exception {
        loggedIn("13800000001", "123456");
        // Supplies the image that the album will show for picking.
        run("photo src/main/res/mipmap/welcome02.png");
        assertShows(fromPanel("王小明") + screen(), "started: com.mivirix.distribution.my.MyInfoActivity", "用户昵称", "健康证", "驾驶证");
        String edited = run("tap 用户昵称", "wait 500", "tap 王小明", "type 王大明", "tap 确定", "wait 500") + screen();
        assertShows(edited, "王大明");
        assertFalse(edited, edited.contains("王小明"));

        // The album, a photo ticked, its crop, then the upload.
        assertShows(run("tap 头像", "wait 800"), "permission asked: android.permission.WRITE_EXTERNAL_STORAGE");
        // The tap at 157, 93 ticks the first photo in the album grid.
        run("grant WRITE_EXTERNAL_STORAGE READ_EXTERNAL_STORAGE", "wait 800", "tap 157 93", "wait 500");
        assertShows(run("tap 完成(1/1)", "wait 1500") + screen(), "完成剪切");
        assertShows(run("tap 完成剪切", "wait 2000"), "finished: com.mivirix.distribution.my.PhotoSelectActivity");
        // The health certificate photo goes through the same album, tick, crop and finish steps.
        run("tap 健康证", "wait 1000", "tap 157 93", "wait 500", "tap 完成(1/1)", "wait 1500", "tap 完成剪切", "wait 2000");

        assertShows(run("tap 保存", "wait 1500"), "toast: 提交成功！", "finished: com.mivirix.distribution.my.MyInfoActivity");
        Json saved = call(new Http(app, "deliver/deliver-user/getInfo")).j("data");
        assertEquals("王大明", saved.s("name"));
        assertTrue(saved.s("photo").startsWith("/upload/"));
        assertTrue(saved.s("healthCertificate").startsWith("/upload/"));
        // Each uploaded path resolves through Http.image to a URL that the server is expected to
        // answer with 200.
        okhttp3.Response image = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(Http.image(saved.s("photo"))).build()).execute();
        assertEquals(200, image.code());
        // The tap at 25, 49 opens the panel from the title's left icon, which must now show the
        // edited name.
        assertShows(run("tap 25 49", "wait 500") + screen(), "王大明");
    }
}
