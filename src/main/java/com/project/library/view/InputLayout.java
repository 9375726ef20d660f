/*
 * Labelled text fields built on ToolLayout. The base class places a left icon and an EditText;
 * nested subclasses add mode switching and a check() that shows a failure toast and returns false
 * when the input is too short or badly formed. The static icon ids are read when a field is built
 * or when setType runs, so initIcon must be called before those for custom icons to appear.
 * value() trims the text, so every length check ignores spaces at either end.
 */
package com.project.library.view;

import android.content.Context;
import android.support.custom.WaitTextView;
import android.support.tool.Activity;
import android.support.tool.Color;
import android.support.tool.Str;
import android.support.ui.EditText;
import android.support.ui.ImageView;
import android.support.ui.Pos;
import android.support.ui.ToolLayout;
import android.text.InputType;

import com.project.library.R;
import com.project.library.base.MessageToast;

public class InputLayout extends ToolLayout {

    /**
     * These start as the library's own images; initIcon replaces them for every field created
     * afterwards.
     */
    public static int iconphone = R.mipmap.icon_edit_phone,
            iconcode = R.mipmap.icon_edit_code,
            iconusernmae = R.mipmap.icon_edit_username,
            iconpassword = R.mipmap.icon_edit_password,
            iconhidepassword = R.mipmap.icon_edit_password_hide,
            iconshowpassword = R.mipmap.icon_edit_password_show;

    public ImageView icon;
    public EditText edit;

    public InputLayout(Context context, String hint, int leftIconImage) {
        this(context, 0, hint, leftIconImage);
    }

    public InputLayout(Context context, int style, String hint, int leftIconImage) {
        super(context, style);
        icon = leftImage(leftIconImage, dp(14));
        center(edit = new EditText(context).hint(hint).back(0), Pos.MATCH);
    }

    /**
     * Assigns the six parameters, in order, to the phone, code, username, password,
     * hidden-password and shown-password icon fields.
     */
    public static void initIcon(int 手机, int 验证, int 用户名, int 密码, int 密码_隐藏, int 密码_显示) {
        iconphone = 手机;
        iconcode = 验证;
        iconusernmae = 用户名;
        iconpassword = 密码;
        iconhidepassword = 密码_隐藏;
        iconshowpassword = 密码_显示;
    }

    /**
     * Trimmed, so "  abc " counts as 3 characters in check().
     */
    public String value() {
        return edit.getText().toString().trim();
    }

    /**
     * A field that switches between a six-digit code with a send-code button and a password with a
     * show/hide toggle; the constructor starts in code mode.
     */
    public static class InputCodeLayout extends InputLayout {

        public WaitTextView wtext;
        public boolean iscode = true;
        private boolean isHide = true;
        public ImageView hidePassword;

        public InputCodeLayout(Activity activity, int style) {
            super(activity.context, style, "请输入验证码", InputLayout.iconcode);
            right(wtext = new WaitTextView(activity), Pos.CONTENT, 0, dp(13), 0, dp(13));
            wtext.txt("发送验证码")
                    .color(Color.GRAY)
                    .size(sp(12))
                    .toCenter()
                    .padding(dp(10), 0, dp(10), 0);
            hidePassword = rightImage(R.mipmap.icon_edit_password_hide, dp(15), v -> {
                isHide = !isHide;
                // Keeps the text class bit and swaps only the variation, so the keyboard stays a
                // text keyboard while the field switches between masked and plain characters.
                edit.inputType(InputType.TYPE_CLASS_TEXT | (isHide ? InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));
                hidePassword.res(isHide ? R.mipmap.icon_edit_password_hide : R.mipmap.icon_edit_password_show);
            }).visible(GONE);
            // Applies code mode, which also hides the password toggle created just above.
            setType(true);
        }

        public InputCodeLayout(Activity activity) {
            this(activity, 0);
        }

        /**
         * Switching resets the toggle to hidden and clears any typed text, so nothing carries from
         * one mode into the other.
         */
        public InputCodeLayout setType(boolean isCode) {
            this.iscode = isCode;
            wtext.visible(isCode ? VISIBLE : GONE);
            hidePassword.visible(isCode ? GONE : VISIBLE);
            isHide = true;
            hidePassword.res(R.mipmap.icon_edit_password_hide);
            icon.res(isCode ? InputLayout.iconcode : InputLayout.iconpassword);
            edit.hint(isCode ? "请输入验证码" : "请输入密码");
            edit.inputType(isCode ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD).maxEms(isCode ? 6 : 20).txt("");
            return this;
        }

        public boolean check() {
            // Code mode needs exactly 6 characters and password mode at least 6: "12345" fails in
            // both modes, and "1234567" fails only in code mode.
            boolean check = (iscode && value().length() == 6) || (!iscode && value().length() >= 6);
            if (!check) {
                MessageToast.failure(getContext(), iscode ? "验证码长度不正确!" : "密码长度不正确!");
            }
            return check;
        }

    }

    /**
     * A field that switches between a phone number and a username; the hint given to the
     * constructor is replaced by setType(true) straight after.
     */
    public static class InputPhoneLayout extends InputLayout {

        public boolean isphone = true;

        public InputPhoneLayout(Context context, int style) {
            super(context, style, "请输入您的手机号码", InputLayout.iconphone);
            setType(true);
        }

        public InputPhoneLayout(Context context) {
            this(context, 0);
        }

        public InputPhoneLayout setType(boolean phone) {
            this.isphone = phone;
            icon.res(phone ? InputLayout.iconphone : InputLayout.iconusernmae);
            edit.hint(phone ? "请输入手机号码" : "请输入用户名");
            edit.inputType(phone ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT).maxEms(phone ? 11 : 20).txt("");
            return this;
        }

        /**
         * Phone mode checks the length of 11 first and then the Str.isPhone format, so each
         * failure gets its own toast. Username mode only needs 2 characters.
         */
        public boolean check() {
            if (isphone) {
                if (!(value().length() == 11)) {
                    MessageToast.failure(getContext(), "手机号长度不正确!");
                    return false;
                }
                if (!Str.isPhone(value())) {
                    MessageToast.failure(getContext(), "手机号格式错误!");
                    return false;
                }
                return true;
            }
            if (!(value().length() >= 2)) {
                MessageToast.failure(edit.getContext(), "用户名长度不能少于2位!");
            }
            // Works out the same condition again instead of returning early, so the result matches
            // the branch above.
            return value().length() >= 2;
        }

    }

    public static class InputNameLayout extends InputLayout {

        public InputNameLayout(Context context) {
            this(context, "请输入真实姓名");
        }

        public InputNameLayout(Context context, String hint) {
            this(context, 0, hint);
        }

        public InputNameLayout(Context context, int style, String hint) {
            super(context, style, hint, R.mipmap.icon_edit_username);
            edit.maxEms(16);
        }

        /**
         * Any name of 2 or more characters after trimming passes; the 16 given to maxEms is not
         * checked here.
         */
        public boolean check() {
            boolean check = value().length() >= 2;
            if (!check) {
                MessageToast.failure(edit.getContext(), "姓名长度不能少于2位!");
            }
            return check;
        }

    }

    public static class InputCardLayout extends InputLayout {

        public InputCardLayout(Context context) {
            this(context, 0);
        }

        public InputCardLayout(Context context, int style) {
            super(context, style, "请输入身份证号码", R.mipmap.icon_edit_card);
            // Text keyboard, so the letter check character X can be typed; at most 18 characters.
            edit.inputType(InputType.TYPE_CLASS_TEXT).maxEms(18);
        }

        /**
         * Only the length is checked: 18 or more characters pass, with no test of digits or of the
         * check character.
         */
        public boolean check() {
            boolean check = value().length() >= 18;
            if (!check) {
                MessageToast.failure(edit.getContext(), "身份证号码长度不正确!");
            }
            return check;
        }

    }

    /**
     * A general field whose minimum length is set when it is built; the maximum is applied only
     * through maxEms.
     */
    public static class InputStringLayout extends InputLayout {

        public int minlength;

        public InputStringLayout(Context context, int style, String hint, int minlength, int maxlength) {
            super(context, style, hint, R.mipmap.icon_edit_username);
            edit.maxEms(maxlength);
            this.minlength = minlength;
        }

        public boolean check() {
            boolean check = value().length() >= minlength;
            if (!check) {
                // The message is built from the hint with 请输入 removed: hint 请输入昵称 with minlength 2
                // gives 昵称长度不能少于2位!.
                MessageToast.failure(edit.getContext(), edit.getHint().toString().replace("请输入", "") + "长度不能少于" + minlength + "位!");
            }
            return check;
        }

    }

}
