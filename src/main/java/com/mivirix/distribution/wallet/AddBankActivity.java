/*
 * Collects a new bank card's holder, number, region and branch, then posts them as a withdrawal
 * account. onCreate starts loading the region list into list and builds the form, and the region
 * row opens an AreaDialog over that list whose callback sets chooseList and the row label. The
 * title's confirm button runs checkBank, which validates the form and shows a non-cancelable
 * LoadingDialog carrying addBank. addBank's response handler reports success, dismisses that
 * dialog and closes the screen.
 */
package com.mivirix.distribution.wallet;

import android.os.Bundle;
import android.support.tool.ArrayList;
import android.support.tool.Color;
import android.support.tool.Json;
import android.support.ui.LinearLayout;
import android.support.ui.Pos;
import android.support.ui.PosLi;

import com.mivirix.distribution.base.BaseThemeTitleActivity;
import com.mivirix.distribution.base.Http;
import com.mivirix.distribution.customer.LoadingDialog;
import com.mivirix.distribution.view.ItemButton;
import com.mivirix.distribution.view.TitleButton;
import com.mivirix.distribution.wallet.view.AreaBean;
import com.mivirix.distribution.wallet.view.AreaDialog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddBankActivity extends BaseThemeTitleActivity {
    public LinearLayout root;
    private ItemButton person;
    private ItemButton bankNum;
    private ItemButton area;
    private ItemButton branch;
    private LoadingDialog loadingDialog;
    private ArrayList<AreaBean> list = new ArrayList<>();
    private List<AreaBean> chooseList;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setExitButton().setTitle("添加银行卡");
        setContentView(root = new LinearLayout(context).vertical().back(Color.BACK));
        getAreaList();
        root.add(person = new ItemButton(context, "持卡人"), new PosLi(Pos.MATCH, Pos.CONTENT).top(dp(10)));
        person.edit("请输入持卡人姓名").lineBottom();
        root.add(bankNum = new ItemButton(context, "卡号"));
        bankNum.edit("请输入银行卡卡号").lineBottom();
        root.add(area = new ItemButton(context, "区域"));
        area.arrow().value("请选择区域").lineBottom().onClick(v -> {
            // The region list loads asynchronously, so a tap before it arrives shows a wait
            // message and requests it again instead of opening an empty dialog.
            if (list.size() != 0) {
                AreaDialog dialog = new AreaDialog(this, list, chooseList -> {
                    AddBankActivity.this.chooseList = chooseList;
                    StringBuffer sb = new StringBuffer();
                    // Joins the chosen names with "-" and skips empty ones after the first, so
                    // names P, C, D give "P-C-D" and P, C, "" give "P-C".
                    for (int i = 0; i < AddBankActivity.this.chooseList.size(); i++) {
                        AreaBean bean = AddBankActivity.this.chooseList.get(i);
                        if (i == 0) {
                            sb.append(bean.name.equals("") ? "" : bean.name);
                        } else {
                            sb.append(bean.name.equals("") ? "" : "-" + bean.name);
                        }
                    }
                    area.textValue.txt(sb.toString());

                });
                dialog.show();
            } else {
                failure("数据准备中，请稍后再点击");
                getAreaList();
            }

        });
        root.add(branch = new ItemButton(context, "开户行"));
        branch.edit("请输入银行名称").lineBottom();
        layoutTitle.right(new TitleButton(context, "确认").onClick(v -> checkBank()), Pos.CONTENT, 0, 0, dp(15), 0);

    }

    /**
     * 获取地区列表
     */
    private void getAreaList() {
        // Each response entry is appended to list as an AreaBean; on a JSONException the entries
        // parsed before it stay in list.
        new Http(app, "system/area/list").get().onEnd(Http.onEnd(this, (api, returnCode, data) -> {
            try {
                JSONObject object = new JSONObject(data.toString());
                JSONArray jsonArray = object.optJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    AreaBean bean = new AreaBean();
                    bean.id = jo.optInt("id");
                    bean.name = jo.optString("name");
                    bean.code = jo.optString("code");
                    bean.level = jo.optInt("level");
                    bean.parentId = jo.optString("parentId");
                    bean.parentCode = jo.optString("parentCode");
                    list.add(bean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        })).startThread();
    }

    /**
     * 确认绑定银行卡
     */
    private void checkBank() {
        // Checks run in form order and stop at the first failure. Only the trimmed length is
        // tested, while addBank sends the untrimmed text, and chooseList stays null until the
        // region dialog has returned a selection.
        if (person.textEdit.getText().toString().trim().length() == 0) {
            failure("请输入持卡人姓名");
            return;
        }
        if (bankNum.textEdit.getText().toString().trim().length() == 0) {
            failure("请输入银行卡卡号");
            return;
        }
        if (chooseList == null) {
            failure("请选择区域");
            return;
        }
        if (branch.textEdit.getText().toString().trim().length() == 0) {
            failure("请输入开户行名称");
            return;
        }

        // addBank is passed to the dialog as its callback, and because the dialog cannot be
        // cancelled it stays up until addBank's handler dismisses it.
        loadingDialog = new LoadingDialog(this, d -> {
            addBank();
        });
        loadingDialog.cancelable(false).show();
    }

    /**
     * 添加银行卡
     */
    private void addBank() {
        // Entries 0, 1 and 2 of chooseList are sent as province, city and county. accountType 0
        // and userType 2 match the query BankListActivity uses to list accounts, and payId comes
        // from the logged-in delivery user.
        new Http(app, "payment/web/merchant/withdraw/account/add").post(new Json()
                .put("account", person.textEdit.getText().toString())
                .put("accountType", 0)
                .put("bankNumber", bankNum.textEdit.getText().toString())
                .put("branch", branch.textEdit.getText().toString())
                .put("cityCode", chooseList.get(1).code)
                .put("cityName", chooseList.get(1).name)
                .put("countyCode", chooseList.get(2).code)
                .put("countyName", chooseList.get(2).name)
                .put("payId", app.deliverUser.uid)
                .put("provinceCode", chooseList.get(0).code)
                .put("provinceName", chooseList.get(0).name)
                .put("accountName", app.deliverUser.name)
                .put("userType", 2)).onEnd(this, Http.onEnd(this, (api, returnCode, data) -> {
            success("添加成功！");
            loadingDialog.dismiss();
            this.finish();
        })).startThread();
    }

}
