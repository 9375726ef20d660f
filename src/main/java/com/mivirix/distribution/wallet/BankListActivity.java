/*
 * Shows the delivery user's withdrawal bank accounts and lets one be picked. getBankList posts the
 * list query and, on the UI thread, shows either the list or the empty panel and sets the title's
 * right button to edit or add. It runs on create, on pull-to-refresh and in onRestart, so
 * returning from AddBankActivity reloads the list. Tapping a BankView stores that card in the
 * "ZBD_PS" preferences and closes the screen.
 */
package com.mivirix.distribution.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.tool.ArrayList;
import android.support.tool.Color;
import android.support.tool.Json;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.ListView;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.RefreshLayout;
import android.support.ui.RelativeLayout;
import android.support.ui.Style;
import android.support.ui.TextView;
import android.view.Gravity;
import android.view.View;

import com.project.library.base.Theme;
import com.mivirix.distribution.R;
import com.mivirix.distribution.base.BaseThemeTitleActivity;
import com.mivirix.distribution.base.Http;
import com.mivirix.distribution.utils.SharedPrefrencesUtil;

public class BankListActivity extends BaseThemeTitleActivity {
    public RelativeLayout root;
    public LinearLayout noneData;
    public ListView<Json> listview;
    public RefreshLayout refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setExitButton().setTitle("选择银行卡");
        setContentView(root = new RelativeLayout(context));
        // The empty panel itself opens AddBankActivity, the same target as the title's add button.
        root.add(noneData = new LinearLayout(context).vertical().onClick(v -> goToActivity(AddBankActivity.class)), new Pos(Pos.MATCH, dp(200)));

        noneData.setGravity(Gravity.CENTER);
        noneData.add(new ImageView(context).res(R.mipmap.icon_add_bank), new PosLi(dp(80), dp(80)));
        noneData.add(new TextView(context).txt("添加银行卡").size(sp(15)).color(getResources().getColor(R.color.color_212121)), new PosLi(Pos.CONTENT, Pos.CONTENT));
        noneData.add(new TextView(context).txt("添加银行卡方便余额提现及资金管理").size(sp(11)).color(getResources().getColor(R.color.color_212121_5)), new PosLi(Pos.CONTENT, Pos.CONTENT));
        noneData.add(new TextView(context).txt("注意：您同时只能拥有一张银行卡，请谨慎选择。").size(sp(15)).color(getResources().getColor(R.color.teal_700)), new PosLi(Pos.CONTENT, Pos.CONTENT).top(15));

        root.add(refresh = new RefreshLayout(context).setContent(listview = new ListView<Json>(context)));
        refresh.onRefresh(v -> {
            getBankList();
        }, null).back(Color.BACK);
        // Each row is built from the Json at its index, and the list starts empty until the first
        // response arrives.
        listview.onGetArrayListView((index, jsonObjects, view) -> new BankView(context, jsonObjects.get(index))).setContent(new ArrayList<>());
        getBankList();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getBankList();
    }

    /**
     * Both outcomes replace the title's right button, so its label and action follow the latest
     * response.
     */
    private void getBankList() {
        Http http = new Http(app, "payment/web/merchant/withdraw/account/list").post(new Json()
                .put("accountType", 0)
                .put("payId", app.deliverUser.uid)
                .put("userType", 2)
        ).onEnd(Http.onEnd(this, (api, returnCode, data) -> {
            ArrayList<Json> jsons = data.getJsonList("data");
            // The views are switched inside runOnUiThread because this handler is not assumed to
            // run on the UI thread.
            runOnUiThread(() -> {
                if (jsons.size() != 0) {
                    noneData.visible(View.GONE);
                    listview.visible(View.VISIBLE);
                    listview.setContent(jsons, false);
                    // With at least one account, the edit button opens AddBankActivity with the
                    // first account's Json as the "data" extra.
                    layoutTitle.rightText("编辑", Pos.CONTENT, v -> {
                        Intent intent = new Intent(this, AddBankActivity.class);
                        intent.putExtra("data", jsons.get(0).toString());
                        startActivity(intent);
                    }).padding(dp(15), dp(10), dp(15), dp(10)).color(Theme.FONT);
                } else {
                    noneData.visible(View.VISIBLE);
                    listview.visible(View.GONE);
                    layoutTitle.rightText("添加", Pos.CONTENT, v -> {
                        goToActivity(AddBankActivity.class);
                    }).padding(dp(15), dp(10), dp(15), dp(10)).color(Theme.FONT);
                }
            });
        }));
        http.startThread();
    }

    /**
     * One card row: a rounded panel with the branch name and a masked card number, clickable to
     * select the card.
     */
    private class BankView extends RelativeLayout {
        public LinearLayout layout;
        private Json mJson;
        String bank;

        public BankView(Context context, Json json) {
            super(context);
            mJson = json;
            padding(dp(12), dp(10), dp(12), dp(2));
            bank = mJson.s("bankNumber");
            add(layout = new LinearLayout(context).vertical().back(new Style(Theme.MAIN).radius(15)), new Pos(Pos.MATCH, Pos.CONTENT));
            layout.add(new TextView(context).txt(mJson.s("branch")).color(Theme.FONT).size(sp(16)), new PosLi().margin(dp(5), dp(15), dp(5),dp(10)));
            // Masks the number down to its first four and last three digits, so "1234567890123456"
            // becomes "1234 **** **** 456".
            layout.add(new TextView(context).txt(bank.substring(0,4) + " **** **** " + bank.substring(bank.length()-3)).size(sp(12)).color(Theme.FONT), new PosLi(Pos.MATCH,Pos.CONTENT).margin(dp(5),0, dp(5),dp(10)));
            onClick(v -> {
                // The choice is handed on only through preferences: branch, number and id go under
                // bankName, bankNum and bankId before the activity finishes.
                SharedPrefrencesUtil.saveData(context, "ZBD_PS", "bankName", mJson.s("branch"));
                SharedPrefrencesUtil.saveData(context, "ZBD_PS", "bankNum", bank);
                SharedPrefrencesUtil.saveData(context, "ZBD_PS", "bankId", mJson.i("id"));
                BankListActivity.this.finish();
            });
        }
    }
}
