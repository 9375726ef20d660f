/*
 * Lets the logged-in delivery user set a new password, confirmed by an SMS code. The title bar's
 * 完成 button runs changePwd, which posts only when pwdCheck passes; on success it shows a message
 * and closes the screen. The button on the code field runs sendClick, which asks the server to
 * send a code to the phone stored on app.deliverUser.
 */
package com.mivirix.distribution.set;

import android.content.Context;
import android.os.Bundle;
import android.support.custom.ext;
import android.support.tool.Color;
import android.support.tool.Json;
import android.support.tool.Sys;
import android.support.ui.LinearLayout;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.view.View;

import com.project.library.base.Func;
import com.project.library.base.Theme;
import com.project.library.view.InputLayout;
import com.project.library.view.TipsToast;
import com.mivirix.distribution.base.BaseThemeTitleActivity;
import com.mivirix.distribution.base.Http;
import com.mivirix.distribution.utils.Utils;

public class ChangePwdActivity extends BaseThemeTitleActivity {
	public EditLayout editLayout;
	public LinearLayout root;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setExitButton().setTitle("修改密码");
		setContentView(root = new LinearLayout(context).vertical().back(Color.WHITE));
		{
			root.add(editLayout = new EditLayout(context), new PosLi(Pos.MATCH, Pos.CONTENT));
		}
		layoutTitle.rightText("完成", Pos.CONTENT, view -> {
			if (!Utils.isFastClick()) {
				// 修改账户密码
				changePwd();
			}
		}).color(Theme.FONT).padding(dp(15), dp(10), dp(15), dp(10));
	}

	/**
	 * Three stacked input rows, new password, confirmation and SMS code, each followed by a
	 * divider line; setType(false) is applied to the two password rows only.
	 */
	private class EditLayout extends LinearLayout {
		public InputLayout.InputCodeLayout pwd, pwdAgain, code;

		public EditLayout(Context context) {
			super(context);
			vertical().back(Theme.FONT);
			add(pwd = new InputLayout.InputCodeLayout(ChangePwdActivity.this));
			pwd.setType(false);
			pwd.edit.hint("请输入新密码");
			Func.addLine(this);// 分割线
			add(pwdAgain = new InputLayout.InputCodeLayout(ChangePwdActivity.this));
			pwdAgain.setType(false);
			pwdAgain.edit.hint("请确认新密码");
			Func.addLine(this);// 分割线
			add(code = new InputLayout.InputCodeLayout(ChangePwdActivity.this));
			code.wtext.oncheck(value -> true).onClick(sendClick());
			Func.addLine(this);// 分割线
		}
	}

	/**
	 * Closes the keyboard first, then rejects an empty new password and a confirmation that
	 * differs, each with its own failure message. For example, "abc" and "abd" fail with 两次密码不一致.
	 * Only after that do the InputLayout checks run; && stops at the first false, so the password
	 * check is skipped when the code check fails.
	 */
	private boolean pwdCheck() {
		Sys.closeInput(this);
		if (editLayout.pwd.value().length() == 0) {
			failure("请输入新密码");
			return false;
		} else if (!(editLayout.pwd.value().equals(editLayout.pwdAgain.value()))) {
			failure("两次密码不一致");
			return false;
		}
		return editLayout.code.check() && editLayout.pwd.check();
	}

	/* 修改密码的网络请求 */
	private void changePwd() {
	if (pwdCheck()) {
			// Sends the code and the new password, together with the uid and phone of the current
			// app.deliverUser; Http.onEnd wraps the lambda that shows success and finishes.
			new Http(app, "deliver/deliver-user/updatePassword")
					.post(new Json().put("code", editLayout.code.value()).put("password", editLayout.pwd.value())
							.put("uid", app.deliverUser.uid).put("phone", app.deliverUser.phone))
					.onEnd(Http.onEnd(this, (status, jsonEntry, json) -> {
						// 成功
						success("修改成功！");
						finish();
					})).startThread();
		}
	}

	private View.OnClickListener sendClick() {
		return v -> {
			Sys.closeInput(this);
			// The number comes from app.deliverUser rather than any field on this screen, so the
			// code always goes to the logged-in phone.
			new Http(null, "member/common/sms/code/send/" + app.deliverUser.phone).onEnd(context, value -> {

				ext.log("返回值:" + value);
				Json data = Json.load(value);
				// The toast appears only when the response's code field is 200; any other value
				// shows nothing.
				if ((data.i("code")) == 200) {
					new TipsToast(context, "已向您当前登录手机号发送验证码", 2000).start();
				}
			}).startThread();
		};
	}

}
