/*
 * Scrollable consent text, capped at 380 dp high, shown in the privacy dialog of MainActivity.
 * Four clickable spans in it open the agreement and privacy screens.
 */
package com.mivirix.distribution.main;

import android.support.custom.Res;
import android.support.ui.ScrollView;
import android.support.ui.TextSpan;
import android.support.ui.TextView;
import android.view.View;

import com.mivirix.distribution.base.BaseActivity;
import com.mivirix.distribution.set.AgreementActivity;
import com.mivirix.distribution.set.PrivacyActivity;

public class PrivacyLayout extends ScrollView {

    public BaseActivity activity;
    private TextView textInfo;
    /**
     * Offset of the second 《用户协议》 link, computed by privacyText(). The constructor calls that
     * method through txt() before it reads this field.
     */
    private int linkIndex;

    public PrivacyLayout(BaseActivity activity) {
        super(activity.context);
        this.activity = activity;
        ScrollView scrollView = maxHeight(dp(380));
        scrollView.setContent(textInfo = new TextView(context)
                .txt(privacyText())
                .padding(dp(20), dp(30), dp(20), dp(20)));
        textInfo.linkColor(Res.DeepBlue)
                .size(sp(12))
                .lineSpacing(0, 1.4f);
        // The span offsets follow the text. 37 to 43 is the first 《用户协议》: the indent, greeting and
        // lead-in take 37 chars and the title takes 6. 44 to 50 is the first 《隐私政策》, after 和.
        // Changing any earlier text moves all of them.
        textInfo.spanOnClick(agreementClick(), 37, 43)
                .spanOnClick(privacyClick(), 44, 50)
                .spanOnClick(agreementClick(), linkIndex, linkIndex + 6)
                .spanOnClick(privacyClick(), linkIndex + 7, linkIndex + 13);
    }

    private TextSpan.TextSpanOnClick agreementClick() {
        return new TextSpan.TextSpanOnClick() {
            @Override
            public void onClick(View view) {
                AgreementActivity.open(activity).onClick(view);
            }
        };
    }

    private TextSpan.TextSpanOnClick privacyClick() {
        return new TextSpan.TextSpanOnClick() {
            @Override
            public void onClick(View view) {
                PrivacyActivity.open(activity).onClick(view);
            }
        };
    }

    private String privacyText() {
        String head = "　　欢迎使用快易送配送端APP！" +
                "在您使用APP之前，请认真阅读并了解我们的《用户协议》和《隐私政策》。\n" +
                "　　在您使用时，需要连接数据网络或WLAN网络，" +
                "产生的流量费用请咨询当地运营商；当你浏览相册上传图片时我们会申请储存权限；当你需要拍照上传时，我们会申请你的摄像头权限;" +
                "当你接单跑单时，我们会向您申请定位权限。";
        head += "\n　　我们的产品集成友盟+SDK，友盟+SDK需要收集您的设备Mac地址、唯一设备识别码" +
                "（IMEI/android ID/IDFA/OPENUDID/GUID、SIM 卡 IMSI 信息）以提供统计分析服务，" +
                "并通过地理位置校准报表数据准确性，提供基础反作弊能力。";
        // The 15 chars after the current end are the newline, two full-width spaces and
        // 更多详细信息，请认真阅读, so linkIndex lands on the second 《用户协议》. That title is 6 chars, then comes
        // 和, then 《隐私政策》 at +7.
        linkIndex = head.length() + 15;
        head += "\n　　更多详细信息，请认真阅读《用户协议》和《隐私政策》，" +
                "您同意并接受全部条款后再开始使用我们的服务。";
        return head;
    }
}
