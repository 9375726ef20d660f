/*
 * Builds the delivery staff registration form and submits it. The register button validates the
 * work area, name, ID card, phone, SMS code, password and agreement in that order, then posts the
 * form. The province, city, county and site values come from Constant.json, while the chosen
 * area's name only fills the work-area button. A server code of 200 closes the screen with a
 * success toast; any other code shows the server's message.
 */
package com.mivirix.distribution.login;

import android.content.Context;
import android.os.Bundle;
import android.support.custom.Res;
import android.support.custom.ext;
import android.support.tool.Color;
import android.support.tool.Json;
import android.support.tool.Sys;
import android.support.ui.LinearLayout;
import android.support.ui.Panel;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.TextSpan;
import android.support.ui.TextView;
import android.support.widget.ToolButton;
import android.text.InputType;
import android.view.View;

import com.project.library.base.Func;
import com.project.library.base.MessageToast;
import com.project.library.base.Theme;
import com.project.library.view.AllowLayout;
import com.project.library.view.InputButton;
import com.project.library.view.InputLayout;
import com.project.library.view.TipsToast;
import com.mivirix.distribution.Constant;
import com.mivirix.distribution.R;
import com.mivirix.distribution.base.BaseThemeTitleActivity;
import com.mivirix.distribution.base.Http;
import com.mivirix.distribution.set.AgreementActivity;
import com.mivirix.distribution.set.PrivacyActivity;

public class RegActivity extends BaseThemeTitleActivity {
    public LinearLayout root;
    public EditLayout editLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDarkStatusBar();
        setContentView(root = new LinearLayout(context).vertical().back(Color.WHITE));
        setExitButton().setTitle("注册");
        root.add(editLayout = new EditLayout(context), new PosLi(Pos.MATCH, Pos.CONTENT));
        root.add(Theme.bigButton(context, "注册", regClick()), new PosLi(Pos.MATCH, Pos.CONTENT).margin(dp(20), dp(40), dp(20), 0));
        root.add(new Panel(context), new PosLi(Pos.MATCH, Pos.MATCH, 1));
    }

    /**
     * Only checks that some text is present and shows a failure toast when it is empty; it doesn't
     * look at which area was chosen.
     */
    public static boolean checkAddr(InputButton button) {
        boolean b = button.value().length() > 0;
        if (!b) MessageToast.failure(button.getContext(), "请选择一个工作区域!");
        return b;
    }

    private View.OnClickListener regClick() {
        return v -> {
            // The && chain stops at the first failing check, so only that field reports an error
            // and nothing is posted.
            if (checkAddr(editLayout.addr)
                    && editLayout.name.check()
                    && editLayout.card.check()
                    && editLayout.phone.check()
                    && editLayout.code.check()
                    && editLayout.pwd.check()
                    && editLayout.allowLayout.select()
            ) {
                new Http(null, "deliver/common/deliver-user/register")
                        .post(new Json().
                                put("provinceCode", Constant.json.s("provinceCode"))
                                .put("cityCode", Constant.json.s("cityCode"))
                                .put("countyCode", Constant.json.s("countyCode"))
                                .put("siteId", Constant.json.i("siteId"))
                                .put("siteName", Constant.json.s("name"))
                                .put("name", editLayout.name.value())
                                .put("phone", editLayout.phone.value())
                                .put("cardNumber", editLayout.card.value())
                                .put("code", editLayout.code.value())
                                .put("password", editLayout.pwd.value())
                        )
                        .onEnd(context, body -> {
                            ext.log("返回值：" + body);
                            // The raw body is parsed here rather than through Http.onEnd, so a
                            // non-200 code shows the server's msg text and keeps the form open.
                            if (Json.load(body).i("code") != 200) {
                                failure(Json.load(body).s("msg"));
                            } else {
                                success("恭喜您注册成功!");
                                // Finishing returns to whichever screen opened registration, such
                                // as LoginActivity.
                                finish();
                            }
                        })
                        .startThread();
            }
        };
    }

    private View.OnClickListener sendClick(InputLayout.InputPhoneLayout phone) {
        return v -> {
            // Unlike the login screen's sender, there is no fast-click check here, so each tap
            // sends a request.
            Sys.closeInput(this);
            new Http(null, "member/common/sms/code/send/" + phone.value())
                    .onEnd(context, body -> {
                        ext.log("返回值:" + body);
                        Json json = Json.load(body);
                        // Only a 200 code shows a toast; any other response is logged and
                        // otherwise ignored.
                        if (json.i("code") == 200) {
                         new TipsToast(context, "验证码发送成功", 2000).start();
                        }
                    })
                    .startThread();

        };
    }

    /**
     * Holds every input that regClick validates and reads; the order of adding sets the order on
     * screen.
     */
    private class EditLayout extends LinearLayout {
        public InputLayout.InputPhoneLayout phone;
        public InputLayout.InputCodeLayout pwd, code;
        public InputLayout.InputCardLayout card;
        public InputButton addr;
        public InputLayout.InputNameLayout name;
        public AllowLayout allowLayout;
        public ToolButton toolButton;

        public EditLayout(Context context) {
            super(context);
            vertical().padding(dp(30));

            add(phone = new InputLayout.InputPhoneLayout(context));
            Func.addLine(this);
            // The pwd field reuses the code input in its non-code mode, the same mode the login
            // screen's password tab selects.
            add(pwd = new InputLayout.InputCodeLayout(RegActivity.this));
            pwd.setType(false);
            Func.addLine(this);
            add(code = new InputLayout.InputCodeLayout(RegActivity.this));
            // Same wiring as the login screen: the code button sends an SMS to this form's phone,
            // with oncheck given the phone field's check.
            code.wtext.oncheck(t -> phone.check()).onClick(RegActivity.this.sendClick(phone));
            Func.addLine(this);
            add(addr = new InputButton(context, "工作区域", R.mipmap.icon_edit_addr2));
            // The selection callback only writes the chosen text into the button; it sets no site
            // codes here.
            addr.onClick(SelectPlaceActivity.openClick(RegActivity.this, (textView, position, text, d) -> addr.text.txt(text)));
            Func.addLine(this);
            add(name = new InputLayout.InputNameLayout(context));
            Func.addLine(this);
            add(card = new InputLayout.InputCardLayout(context));
            // Text keyboard on the ID-card field, so the letter check character X can be typed; at
            // most 18 characters.
            card.edit.inputType(InputType.TYPE_CLASS_TEXT).maxEms(18);
            Func.addLine(this);
            add(new TextView(context).txt("* 为保证配送服务安全监督，请如实填写身份证号").size(sp(12)).color(Res.DeepRed), new PosLi().top(dp(30)));
            add(new TextView(context).txt("* 申请后需要等待管理员审核，如有疑问请致电：400-0000-000").size(sp(12)).color(Res.DeepRed), new PosLi().top(dp(8)));

            add(allowLayout = new AllowLayout(RegActivity.this, new TextSpan.TextSpanOnClick() {
                @Override
                public void onClick(View view) {
                    AgreementActivity.open(RegActivity.this).onClick(view);
                }
            }, new TextSpan.TextSpanOnClick() {
                @Override
                public void onClick(View view) {
                    PrivacyActivity.open(RegActivity.this).onClick(view);
                }
            }), new PosLi(Pos.MATCH, Pos.CONTENT).top(dp(50)));

            // Padding is cleared after adding, so the agreement row lines up with the form's own
            // 30 dp padding.
            allowLayout.padding(0);
        }
    }
}
