/*
 * Builds a consent row: a check icon next to a grey sentence whose two bracketed titles are
 * clickable links. A tap on the row or on the sentence flips an accepted flag. Callers pass in the
 * two link handlers and later call select() to check that flag before going on.
 */
package com.project.library.view;

import android.support.custom.Res;
import android.support.tool.Activity;
import android.support.tool.Color;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.RelativeLayout;
import android.support.ui.TextSpan;
import android.support.ui.TextView;
import android.view.View;

import com.project.library.R;
import com.project.library.base.MessageToast;

public class AllowLayout extends RelativeLayout {

    public ImageView icon;
    private boolean select = false;
    public LinearLayout layout;

    public AllowLayout(Activity activity, TextSpan.TextSpanOnClick agreementClick, TextSpan.TextSpanOnClick privacyClick) {
        super(activity.context);

        padding(dp(20));
        add(layout = new LinearLayout(context), new Pos().toCenter());
        // The icon starts with the unchecked image to match the initial false flag.
        layout.add(icon = new ImageView(context)
                .res(R.mipmap.icon_check_none)
                .padding(dp(5), dp(6), dp(5), dp(4)), new PosLi(dp(22), dp(22)));
        layout.add(new TextView(context)
                .txt("我已阅读并同意《用户协议》和《隐私政策》")
                .color(Color.GRAY)
                .padding(dp(3))
                .size(sp(12))
                .spanOnClick(agreementClick, 7, 13)
                .linkColor(Res.DeepBlue)
                .spanOnClick(privacyClick, 14, 20)
                .onClick(selectClick())
        );
        onClick(selectClick());
    }

    /**
     * Returns the flag and, when it is false, also shows a failure toast, so one call both checks
     * and warns before a submit.
     */
    public boolean select() {
        if (!select) {
            MessageToast.failure(context, "请先阅读并同意《用户协议》和《隐私政策》！");
        }
        return select;
    }

    private View.OnClickListener selectClick() {
        return v -> {
            // The image is picked from the old value before the flip: false shows the checked
            // image and then becomes true.
            icon.res(select ? R.mipmap.icon_check_none : R.mipmap.icon_check_select);
            select = !select;
        };
    }

}
