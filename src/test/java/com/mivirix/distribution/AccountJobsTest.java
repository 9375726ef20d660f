/*
 * Walks the account flows as a user would, through the phone's text commands: first-run welcome
 * pages, the privacy consent, SMS and password login, registration, the agreement pages and
 * logging out. Each step is a string such as "tap <text>", "type <text>" or "wait <ms>" sent
 * through run(). The test then checks the returned event log (started, finished, toast) or the
 * screen dump for expected text. Stored state is checked directly as well: the preferences,
 * app.iniConfig's "privacy" flag, app.data's token and app.deliverUser.
 */
package com.mivirix.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.mivirix.distribution.login.LoginActivity;
import com.mivirix.distribution.main.MainActivity;
import com.mivirix.distribution.utils.SharedPrefrencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends Jobs {

    @Test
    public void firstRunShowsTheWelcomePagesOnce() {
        // A first launch is expected to show the welcome pager, whose last page holds "立即体验".
        assertShows(phone.launch() + screen(), "LauncherActivity", "@vp_welcome", "立即体验");
        assertShows(run("swipe left", "swipe left", "tap 立即体验"));
        // Finishing the welcome pages stores false under "isFirst" in the "ZBD_PS" preferences.
        // The default of true here stands for a first run.
        assertEquals(false, SharedPrefrencesUtil.getData(app, "ZBD_PS", "isFirst", true));
        // The launcher moves on to MainActivity only after a delay, so the test waits 4500 ms.
        assertShows(run("wait 4500"), "started: com.mivirix.distribution.main.MainActivity", "finished: com.mivirix.distribution.main.LauncherActivity");

        run("tap 不同意");
        String again = phone.launch();
        assertFalse(screen().contains("@vp_welcome"));
        // The second launch finds isFirst already false and goes to MainActivity without the
        // pager.
        assertShows(again + run("wait 2000"), "started: com.mivirix.distribution.main.MainActivity");
    }

    @Test
    public void privacyConsentIsAskedUntilGiven() {
        run("start .main.MainActivity");
        assertShows(screen(), "用户协议和隐私政策", "不同意", "同意");
        // Declining ("不同意") closes MainActivity and leaves the privacy flag false, so consent is
        // asked again next time.
        assertShows(run("tap 不同意"), "finished: com.mivirix.distribution.main.MainActivity");
        assertFalse(app.iniConfig.b("privacy", false));

        run("start .main.LoadingActivity");
        // Agreeing on LoadingActivity stores the flag and is expected to give a non-empty device
        // id. The run then goes on through MainActivity to login.
        assertShows(run("tap 同意", "wait 600"), "started: com.mivirix.distribution.main.MainActivity", "started: com.mivirix.distribution.login.LoginActivity");
        assertTrue(app.iniConfig.b("privacy", false));
        assertTrue(app.umeng.device != null && !app.umeng.device.isEmpty());
    }

    @Test
    public void logInWithAnSmsCode() {
        // Setting the flag beforehand skips the consent dialog.
        app.iniConfig.put("privacy", true);
        run("start .login.LoginActivity");
        // With the phone field still empty, the code request is refused with a length toast.
        assertShows(run("tap 发送验证码"), "toast: 手机号长度不正确!");
        run("tap 请输入手机号码", "type 13800000001", "tap 发送验证码", "wait 500");
        String code = server.smsCode("13800000001");
        run("tap 请输入验证码", "type " + ("000000".equals(code) ? "111111" : "000000"), "tap 我已阅读并同意《用户协议》和《隐私政策》");
        // A user takes a moment to read the SMS; the login button ignores taps within 2 s of the last one.
        assertShows(run("wait 2000", "tap 登录", "wait 500"), "toast: 验证码错误");

        // Waiting 2000 ms before the send tap and after it lets the new code reach the server
        // before it is read.
        run("wait 2000", "tap 发送验证码", "wait 2000");
        run("tap 请输入验证码", "type " + server.smsCode("13800000001"));
        assertShows(run("tap 登录", "wait 1000"), "toast: 登录成功！", "started: com.mivirix.distribution.main.MainActivity");
        // A successful login is expected to fill app.deliverUser from the server profile.
        assertEquals(1, app.deliverUser.uid);
        assertEquals("王小明", app.deliverUser.name);
        assertTrue(app.data.getString("token").length() > 10);
        assertTrue(phone.top() instanceof MainActivity);
        assertShows(screen(), "新订单", "待取货", "待送达");
    }

    @Test
    public void registerOnAChosenSiteThenLogInWithThePassword() {
        app.iniConfig.put("privacy", true);
        run("start .login.LoginActivity");
        assertShows(run("tap 没有账号，立即注册?"), "started: com.mivirix.distribution.login.RegActivity");
        assertShows(run("tap 工作区域", "wait 500"), "started: com.mivirix.distribution.login.SelectPlaceActivity");
        // Sites are listed under the initial letter of their name.
        assertShows(screen(), "N", "南明区站点", "Y", "云岩区站点", "G", "观山湖区站点", "B", "Beta Site");
        assertShows(run("tap 云岩区站点"), "finished: com.mivirix.distribution.login.SelectPlaceActivity");
        run("tap 请输入手机号码", "type 13700000009", "tap 请输入密码", "type secret1", "tap 请输入真实姓名", "type 赵六",
                "tap 请输入身份证号码", "type 52010319920202123");
        // The ID number's check character may be the letter X, typed on the keyboard.
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // The ID field is found by the 17 digits already typed into it.
        phone.top().getWindow().getDecorView().findViewsWithText(found, "52010319920202123", View.FIND_VIEWS_WITH_TEXT);
        EditText card = (EditText) found.get(0);
        // Moving the cursor to the end makes the shifted X key append rather than insert.
        card.setSelection(card.length());
        card.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_X, 0, KeyEvent.META_SHIFT_ON));
        assertEquals("52010319920202123X", card.getText().toString());
        run("tap 发送验证码", "wait 500");
        run("tap 请输入验证码", "type " + server.smsCode("13700000009"), "tap 我已阅读并同意《用户协议》和《隐私政策》");
        // Registration finishing closes RegActivity and returns to the login screen.
        assertShows(run("tap 注册", "wait 500"), "toast: 恭喜您注册成功!", "finished: com.mivirix.distribution.login.RegActivity");

        run("tap 密码登录", "tap 请输入手机号码", "type 13700000009", "tap 请输入密码", "type secret1", "tap 我已阅读并同意《用户协议》和《隐私政策》");
        assertShows(run("wait 2000", "tap 登录", "wait 1000"), "started: com.mivirix.distribution.main.MainActivity");
        assertEquals("赵六", app.deliverUser.name);
        // The site chosen earlier, "云岩区站点", is expected to be stored as siteId 2.
        assertEquals(2, app.deliverUser.siteId);
    }

    @Test
    public void agreementAndPrivacyPagesShowTheServersText() {
        app.iniConfig.put("privacy", true);
        run("start .login.LoginActivity");
        // open() returns a click listener for the login activity. Calling it with a null view
        // opens the page without tapping a link.
        com.mivirix.distribution.set.AgreementActivity.open((LoginActivity) phone.top()).onClick(null);
        String agreement = run("wait 1000") + screen();
        assertShows(agreement, "AgreementActivity", "用户协议", "配送员在注册并通过审核后方可接单");
        // "加载中" still on screen would mean the server's text had not replaced the loading
        // placeholder.
        assertFalse(agreement, agreement.contains("加载中"));
        run("back");
        com.mivirix.distribution.set.PrivacyActivity.open((LoginActivity) phone.top()).onClick(null);
        String privacy = run("wait 1000") + screen();
        assertShows(privacy, "PrivacyActivity", "隐私政策", "我们不会向第三方出售您的个人信息");
        assertFalse(privacy, privacy.contains("加载中"));
    }

    @Test
    public void logOutFromThePanelAndFromSettings() {
        loggedIn("13800000001", "123456");
        openPanel();
        assertShows(run("tap 退出登录") + screen(), "您确认要退出？");
        assertShows(run("tap 确认", "wait 500"), "started: com.mivirix.distribution.login.LoginActivity", "finished: com.mivirix.distribution.main.MainActivity");
        // Confirming logout clears the stored token and resets the in-memory user to uid 0.
        assertNull(app.data.getString("token"));
        assertEquals(0, app.deliverUser.uid);

        loggedIn("13800000001", "123456");
        run("start .set.SetActivity");
        // Account deletion in settings is given 2500 ms before SetActivity closes.
        assertShows(run("tap 注销账户", "wait 2500"), "finished: com.mivirix.distribution.set.SetActivity");
        assertNull(app.data.getString("token"));
        // A DeliverUser newly built from the app is also expected to have uid 0, so the stored
        // profile was cleared as well.
        assertEquals(0, new com.mivirix.distribution.login.DeliverUser(app).uid);
    }
}
