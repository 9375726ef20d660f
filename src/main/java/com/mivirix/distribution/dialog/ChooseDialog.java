/*
 * Shows a dialog that slides in from the top and lists contacts from a Json array, with each row
 * built by PhoneView from the entry's "name" and a call prompt. Tapping a row closes this dialog
 * and opens a PhoneTxtDialog for the same entry. Confirming there stores the entry's "phone" in
 * the "ZBD_PS" shared preferences, logs it and dials "tel:" plus that number.
 */
package com.mivirix.distribution.dialog;

import android.support.attach.AniType;
import android.support.tool.Activity;
import android.support.tool.ArrayList;
import android.support.tool.Json;
import android.support.tool.Sys;
import android.support.ui.LinearLayout;
import android.support.ui.ListView;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.TextView;
import android.view.Gravity;

import com.project.library.base.BaseDialog;
import com.project.library.base.Theme;
import com.mivirix.distribution.base.App;
import com.mivirix.distribution.utils.SharedPrefrencesUtil;

public class ChooseDialog extends BaseDialog {

    public LinearLayout layout;
    public ListView<Json> listview;

    public ChooseDialog(Activity activity, String title, ArrayList<Json> array) {
        super(activity, activity.dp(300));
        this.activity = activity;
        aniType(AniType.FROMTOP);
        title(title);
        // The content area is fixed at 120dp high whatever the length of the list.
        contentView(layout = new LinearLayout(context), new Pos(Pos.MATCH, dp(120)));
        layout.setGravity(Gravity.CENTER);
        layout.add(listview = new ListView(context), new PosLi(Pos.MATCH, Pos.CONTENT));
        listview.setContent(array, false);
        // Creates a new row view on every call instead of reusing one, passing it the Json at that
        // position.
        listview.onGetArrayListView((position, items, group) -> new PhoneView(items.get(position)));
    }

    private class PhoneView extends LinearLayout {
        public PhoneView(Json json) {
            super(ChooseDialog.this.context);
            vertical().padding(10).setGravity(Gravity.CENTER_HORIZONTAL);
            add(new TextView(context).gravity(Gravity.CENTER).size(sp(15)).txt(json.s("name")), new PosLi(Pos.MATCH, Pos.CONTENT));
            // spanSize applies a 0.6 size factor to characters 4 to 11 of the label, which shrinks
            // the bracketed note relative to the 18sp text.
            add(new TextView(context).gravity(Gravity.CENTER).size(sp(18)).txt("拨打电话(隐私保密中)").color(Theme.MAIN).spanSize(0.6f, 4, 11), new PosLi(Pos.MATCH, Pos.CONTENT).top(10));
            setOnClickListener(view -> {
                ChooseDialog.this.dismiss();
                // The cancel button only dismisses, while the confirm handler reads "phone" from
                // this row's Json, stores it and then dials it.
                new PhoneTxtDialog(ChooseDialog.this.activity, json.s("name"), json).button("取消", BaseDialog::dismiss, "确认拨打", dialog -> {
                    SharedPrefrencesUtil.saveData(ChooseDialog.this.activity, "ZBD_PS", "call_phone", json.s("phone"));
                    App.log("准备打电话：" + json.s("phone"));
                    Sys.callPhoto(ChooseDialog.this.activity, "tel:" + json.s("phone"));
                    dialog.dismiss();
                }).show();
            });
        }
    }
}
