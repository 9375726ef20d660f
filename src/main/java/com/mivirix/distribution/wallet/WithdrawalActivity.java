/*
 * Shows the withdrawal screen. It fills the saved bank card's name and masked number from shared
 * preferences and draws a balance line. A button runs withdrawal(), which checks the typed amount
 * before it builds and starts an HTTP post. The no-bank row and the choose-bank row both open
 * BankListActivity.
 */
package com.mivirix.distribution.wallet;

import android.os.Bundle;
import android.support.tool.Json;
import android.support.ui.LinearLayout;
import android.support.ui.RelativeLayout;
import android.support.ui.Style;
import android.support.ui.TextView;
import android.widget.EditText;

import com.project.library.base.Theme;
import com.mivirix.distribution.R;
import com.mivirix.distribution.base.BaseThemeTitleActivity;
import com.mivirix.distribution.base.Http;
import com.mivirix.distribution.utils.SharedPrefrencesUtil;
import com.mivirix.distribution.utils.Utils;

public class WithdrawalActivity extends BaseThemeTitleActivity {
    public LinearLayout root;

    private TextView mTvBankName;
    private TextView mTvBankNum;
    private EditText mEditMoney;
    private TextView mTvSurplus;
    private RelativeLayout mRlNoBank;
    private TextView mVtWithdrawal;
    private LinearLayout mLlChooseBank;

    int bankId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);

        setExitButton().setTitle("提现");
        mTvSurplus = findViewById(R.id.tv_surplus);
        mEditMoney = findViewById(R.id.edit_money);
        mTvBankNum = findViewById(R.id.tv_bank_num);
        mTvBankName = findViewById(R.id.tv_bank_name);
        mRlNoBank = findViewById(R.id.rl_no_bank);
        mVtWithdrawal = findViewById(R.id.vt_withdrawal);
        mLlChooseBank = findViewById(R.id.ll_choose_bank);
        // The values are read from the "ZBD_PS" store, with "" and 0 as defaults when nothing is
        // saved; an empty bankNum skips the masking below, so the number text is never set.
        String bankName = SharedPrefrencesUtil.getData(context, "ZBD_PS", "bankName", "");
        String bankNum = SharedPrefrencesUtil.getData(context, "ZBD_PS", "bankNum", "");
        bankId = SharedPrefrencesUtil.getData(context, "ZBD_PS", "bankId", 0);

        mRlNoBank.back(new Style().stroke(1, Theme.MAIN).radius(15)).onClick(v -> goToActivity(BankListActivity.class));
        mLlChooseBank.back(new Style(Theme.MAIN).radius(15)).onClick(v -> {
            goToActivity(BankListActivity.class);
        });
        mTvSurplus.txt("账户余额100元").spanColorSize(Theme.MAIN, 1, 4, 7);
        mVtWithdrawal.txt("立即提现").color(Theme.FONT).back(new Style(Theme.MAIN).radius(dp(5))).onClick(v -> {
            withdrawal();
        });
        mTvBankName.txt(bankName);
        // Masked card number: first four digits and last three digits
        if (bankNum.length() >= 4) {
            // For example, "6222021234567890123" shows as "6222 **** **** 123". Numbers of four to
            // six digits still pass the check, and their two parts overlap: "12345" shows as "1234
            // **** **** 345".
            mTvBankNum.txt(bankNum.substring(0, 4) + " **** **** " + bankNum.substring(bankNum.length() - 3));
        }
        mTvBankNum.color(Theme.FONT).padding(dp(15), 0, 0, 0);
        mTvBankName.color(Theme.FONT).padding(dp(15), 0, 0, 0);
    }

    private void withdrawal() {
        if (mEditMoney.getText().toString().length() == 0) {
            failure("请输入提现金额");
            return;
        }
        // The amount is parsed and sent only when Utils.isFastClick() returns false; otherwise the
        // tap is ignored without a message.
        if (!Utils.isFastClick()) {
            // Input that is not a number, such as a lone ".", is refused like an uneven amount.
            double money;
            try {
                money = Double.parseDouble(mEditMoney.getText().toString());
            } catch (NumberFormatException e) {
                failure("提现金额只能是100的整数倍");
                return;
            }
            // The remainder is taken on a double, so "200" and "300.00" pass while "150" and
            // "100.5" are refused with the same message as non-numbers.
            if (money % 100 == 0) {
                Http t = new Http(app, "");
                t.post(new Json());
                // The request is fully set up, with its post body and end handler, before
                // startThread() runs it.
                t.onEnd(Http.onEnd(this, (code, msg, json) -> {
                })).startThread();
            } else failure("提现金额只能是100的整数倍");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

}
