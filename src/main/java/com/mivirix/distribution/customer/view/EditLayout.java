/*
 * Builds a chat input bar: a rounded grey box holding an emoji icon and a text field, plus a fixed
 * slot on the right where an attach icon and a send button sit in the same centred spot. A text
 * watcher decides which of the two is shown, so the slot shows the attach icon while the field is
 * empty and the send button once it holds any text. Tapping send passes the field's current text
 * to the supplied callback and then clears the field.
 */
package com.mivirix.distribution.customer.view;

import android.support.attach.Call;
import android.support.tool.Activity;
import android.support.tool.Color;
import android.support.ui.EditText;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.RelativeLayout;
import android.support.ui.Style;
import android.support.ui.TextView;
import android.text.Editable;
import android.text.TextWatcher;

import com.project.library.base.Theme;
import com.mivirix.distribution.R;

public class EditLayout extends LinearLayout {

    public LinearLayout mainlayout;
    public RelativeLayout sendlayout;
    public EditText edit;
    public ImageView attach;
    public TextView send;

    public EditLayout(Activity activity, Call<String> call) {
        super(activity.context);
        back(Color.WHITE).elevation(dp(15)).padding(dp(10));

        // Weight 1 lets the input box take all the width left after the 60dp send slot.
        add(mainlayout = new LinearLayout(context).back(new Style(0xFFEFF1F2).radius(dp(30))),
                new PosLi(Pos.MATCH, Pos.CONTENT, 1));
        mainlayout.add(new ImageView(context).res(R.mipmap.icon_costomer_smiley).padding(dp(8)),
                new PosLi(dp(35), dp(35)).toVcenter());
        mainlayout.add(edit = new EditText(context).padding(dp(8)).back(0).hint("请输入文字"),
                new PosLi(Pos.MATCH, Pos.CONTENT));

        add(sendlayout = new RelativeLayout(context), new PosLi(dp(60), dp(35)).toBottom());
        sendlayout.add(attach = new ImageView(context).res(R.mipmap.icon_costomer_attach), new Pos(dp(30), dp(30)).toCenter());
        // Send starts hidden because the field starts empty, and the text watcher is the only
        // place that shows it again.
        sendlayout.add(send = new TextView(context).txt("发送").toCenter().color(Color.WHITE).back(Theme.mainselector(dp(5))).visible(GONE), new Pos(dp(40), dp(30)).toCenter());

        send.onClick(view -> {
            call.run(edit.getText().toString());
            // Clearing the field fires onTextChanged with empty text, which swaps the attach icon
            // back in.
            edit.txt("");
        });
        edit.onChange(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Compares the whole text, so a field holding only spaces still counts as
                // non-empty and shows send.
                if (s.toString().equals("")) {
                    attach.visible(VISIBLE);
                    send.visible(GONE);
                } else {
                    attach.visible(GONE);
                    send.visible(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }
}
