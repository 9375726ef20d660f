/*
 * Builds the delivery login screen in code and signs in either by SMS code or by password. A login
 * posts the phone, the typed code or password and the device token, and stores the returned access
 * token. It then fetches the profile through NetUtils, loads it into app.deliverUser and opens
 * MainActivity. The loginWithCode flag, toggled by the two tabs in LoginLayout, decides which
 * field name and loginType are sent, while one input field holds either value.
 */
package com.mivirix.distribution.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.custom.Res;
import android.support.tool.Activity;
import android.support.tool.Color;
import android.support.tool.Event;
import android.support.tool.Json;
import android.support.tool.Sys;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.Panel;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.TextSpan;
import android.support.ui.TextView;
import android.view.View;

import com.project.library.base.Func;
import com.project.library.base.Theme;
import com.project.library.view.AllowLayout;
import com.project.library.view.InputLayout;
import com.project.library.view.TipsToast;
import com.mivirix.distribution.R;
import com.mivirix.distribution.base.BaseActivity;
import com.mivirix.distribution.base.Http;
import com.mivirix.distribution.main.MainActivity;
import com.mivirix.distribution.set.AgreementActivity;
import com.mivirix.distribution.set.PrivacyActivity;
import com.mivirix.distribution.utils.NetUtils;
import com.mivirix.distribution.utils.Utils;

public class LoginActivity extends BaseActivity {
    public LinearLayout root;
    public LoginLayout loginLayout;
    public AllowLayout allowLayout;
    public boolean loginWithCode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDarkStatusBar();

        setContentView(root = new LinearLayout(context).vertical().back(0xfff0f0f0));
        root.add(new ImageView(context).res(R.mipmap.img_login_back).scaleStretch(), new PosLi(Pos.MATCH, dp(219)));
        root.add(loginLayout = new LoginLayout(this), new PosLi(Pos.MATCH, Pos.CONTENT).margin(dp(50), dp(50), dp(50), dp(10)));
        root.add(new TextView(context).txt("没有账号，立即注册?").padding(dp(15)).color(Res.DeepBlue, Res.LightBlue).size(sp(12)).onClick(Event.startActivity(this, RegActivity.class)), new PosLi().toRight(dp(40)));
        root.add(Theme.bigButton(context, "登录", loginClick()), new PosLi(Pos.MATCH, Pos.CONTENT).margin(dp(20), dp(60), dp(20), 0));
        // A weighted empty panel takes the leftover height, pushing the agreement row to the
        // bottom.
        root.add(new Panel(context), new PosLi(Pos.MATCH, Pos.MATCH, 1));
        root.add(allowLayout = new AllowLayout(this, new TextSpan.TextSpanOnClick() {
            @Override
            public void onClick(View view) {
                AgreementActivity.open(LoginActivity.this).onClick(view);
            }
        }, new TextSpan.TextSpanOnClick() {
            @Override
            public void onClick(View view) {
                PrivacyActivity.open(LoginActivity.this).onClick(view);
            }
        }));
    }

    private View.OnClickListener sendClick() {
        return v -> {
            // Taps that isFastClick reports as too quick return without sending.
            if (Utils.isFastClick())
                return;
            Sys.closeInput(this);
            // The phone number goes into the path as typed; the toast shows only when Http.onEnd
            // passes the response on to this callback.
            new Http(null, "member/common/sms/code/send/" + loginLayout.phone.value())
                    .onEnd(context, Http.onEnd(this, (code, msg, json) -> {
                         new TipsToast(context, "验证码发送成功", 2000).start();
                    }))
                    .startThread();
        };
    }

    private View.OnClickListener loginClick() {
        return v -> {
            // Presses inside the 2000 ms window that isFastClick checks are dropped.
            if (Utils.isFastClick(2000L))
                return;
            final Json json = new Json();
            json.put("client", "2")
                    .put("deviceToken", app.umeng.device)
                    .put("username", loginLayout.phone.value())
                    .put("usertype","05");
            // The code field doubles as the password field: loginType 01 sends its value as
            // phoneCode, 00 as password.
            if (loginWithCode) json.put("phoneCode", loginLayout.code.value()).put("loginType", "01");
            else json.put("password", loginLayout.code.value()).put("loginType", "00");
            // Checks run in order and stop at the first failure, so the agreement must be accepted
            // before the phone and code are validated; nothing is sent otherwise.
            if (allowLayout.select() && loginLayout.phone.check() && loginLayout.code.check()) {
                Http.loadLogin()
                        .post(json)
                        .onEnd(context, Http.onEnd(this, (code, msg, data) -> {
                            // The token is saved before the profile request is made, so that
                            // request starts only after the token is in app.data.
                            app.data.setString("token", data.j("data").s("access_token"));
                            NetUtils.getUserInfo(app, this, (_code, _msg, _data) -> {
                                Json _json = _data.j("data");
                                // loginDeliver replaces any stored profile and broadcasts the
                                // update before the screen switches.
                                app.deliverUser.loginDeliver(_json);
                                loginFinish();
                            });
                        }))
                        .startThread();
            }
        };
    }

    private void loginFinish() {
        success("登录成功！");
        startActivity(new Intent(context, MainActivity.class));
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

        // Finishing removes the login screen from the back stack, so Back from MainActivity
        // doesn't return here.
        finish();
    }

    /**
     * Holds the tab row and the phone and code inputs that loginClick and sendClick read.
     */
    private class LoginLayout extends LinearLayout {
        public LinearLayout layoutControl;
        public InputLayout.InputPhoneLayout phone;
        public InputLayout.InputCodeLayout code;

        public LoginLayout(Activity activity) {
            super(activity.context);
            vertical();
            add(layoutControl = new LinearLayout(context), new PosLi(Pos.MATCH, Pos.CONTENT).bottom(dp(10)));
            layoutControl.add(new ControlView(context, "密码登录", false), new PosLi(Pos.MATCH, Pos.CONTENT, 1));
            // Index 0 is the password tab and index 1 the code tab; the code tab starts selected
            // to match loginWithCode starting true.
            layoutControl.add(new ControlView(context, "验证码登录", true).select(true), new PosLi(Pos.MATCH, Pos.CONTENT, 1));
            add(phone = new InputLayout.InputPhoneLayout(context));
            Func.addLine(this);
            add(code = new InputLayout.InputCodeLayout(activity));
            // The code field's button sends the SMS, and its oncheck is given the phone field's
            // own check.
            code.wtext.oncheck(t -> phone.check()).onClick(LoginActivity.this.sendClick());
            Func.addLine(this);
        }

        /**
         * One tab, a label over a 2 dp bar. Tapping it sets the login mode, clears selection on
         * both tabs and then selects itself, so just one of the two shows selected, and switches
         * the code input's type to match.
         */
        private class ControlView extends LinearLayout {
            public ControlView(Context context, String hint, boolean ifCode) {
                super(context);
                vertical();
                add(new TextView(context).color(Color.GRAY, Theme.MAIN).txt(hint).toCenter().padding(dp(10)), new PosLi(Pos.MATCH, Pos.CONTENT));
                add(new Panel(context).back(Color.LIGHTGRAY, Theme.MAIN), new PosLi(Pos.MATCH, dp(2)));
                onClick(v -> {
                    LoginActivity.this.loginWithCode = ifCode;
                    LoginLayout.this.layoutControl.getChildAt(0).setSelected(false);
                    LoginLayout.this.layoutControl.getChildAt(1).setSelected(false);
                    setSelected(true);
                    LoginLayout.this.code.setType(ifCode);
                });
            }
        }
    }
}
