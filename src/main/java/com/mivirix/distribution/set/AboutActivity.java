/*
 * Builds the "about us" screen. A loading wrapper holds a scroll box that receives, top to bottom,
 * the logo, the version label, the description text, a button column, a spacer panel, a row of two
 * policy links and a footer. Each link forwards its click to the listener returned by
 * PrivacyActivity.open or AgreementActivity.open. The description text is filled in after the
 * layout is built, through the companyDetail field stored during construction.
 */
package com.mivirix.distribution.set;

import android.content.Context;
import android.os.Bundle;
import android.support.custom.Res;
import android.support.custom.ScrollBox;
import android.support.tool.Color;
import android.support.tool.Event;
import android.support.tool.Sys;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.LoadingLayout;
import android.support.ui.Panel;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.TextView;
import android.view.View;

import com.project.library.base.Func;
import com.project.library.base.Theme;
import com.mivirix.distribution.R;
import com.mivirix.distribution.base.BaseWhiteTitleActivity;

public class AboutActivity extends BaseWhiteTitleActivity {
	public LinearLayout layoutprivacy, layoutbutton;
	public WebTextView companyPricacy, protocolOfUsage;    // 隐私政策和使用协议
	public TextView companyDetail;
	public ScrollBox box;
	public LoadingLayout loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setExitButton().setTitle("关于我们");
		// The ScrollBox becomes the LoadingLayout's content and is also kept in box, so every
		// later add in this method lands inside the scrolling area.
		setContentView(loading = new LoadingLayout(context).setContent(box = new ScrollBox(context)));
		box.back(Theme.FONT);
		{
			// logo
			box.add(new ImageView(context).res(R.mipmap.ic_launcher).padding(dp(15)),
					new PosLi(dp(100), dp(100)).toCenter().top(dp(20)));
			// 版本号
			box.add(new TextView(context).txt("版本号: " + Sys.getVersionName(context)).toHcenter());
			// 公司描述
			box.add(companyDetail = new TextView(context).padding(dp(15)),
					new PosLi(Pos.MATCH, Pos.CONTENT).top(dp(10)));
			// 按钮
			box.add(layoutbutton = new LinearLayout(context).vertical().padding(dp(30), 0, dp(30), 0));
			{
				// 公司隐私协议 和 使用协议
				box.add(new Panel(context), new PosLi(Pos.MATCH, Pos.MATCH, 1.0f).bottom(dp(20)));
				// The panel added just before is given MATCH height and weight 1.0f, so this link
				// row and the footer come after any free space it takes.
				this.box.add(layoutprivacy = new LinearLayout(context), new PosLi().bottom(dp(15)).toHcenter());
				// 公司隐私政策
				layoutprivacy.add(companyPricacy = new WebTextView(context, "《隐私政策》"));
				// A fresh listener is built from PrivacyActivity.open on each click and called at
				// once with the clicked view, which starts the policy screen.
				companyPricacy.onClick(view -> PrivacyActivity.open(this).onClick(view));
				// 间隔
				layoutprivacy.add(new Panel(context), new PosLi(dp(30), 0));
				// 协议
				layoutprivacy.add(protocolOfUsage = new WebTextView(context, "《使用协议》"));
				protocolOfUsage.onClick(view -> AgreementActivity.open(this).onClick(view));
			}
			// 公司版权
			Func.addLine(box.root);
			box.add(new TextView(context).txt("2022示例科技有限公司\n 黔ICP备00000000号").size(sp(12)).color(Color.GRAY).toCenter(), new PosLi().toHcenter().top(dp(15)).bottom(dp(20)));
		}
		// The full-width spaces at the start of each paragraph indent its first line.
		companyDetail.txt("　　一款创新，稳定的商业模式型平台生活通APP，涵盖快店、团购、餐饮、服务快派、预约、跑腿等业务需求。生活构建，模式多样，自必达综合服务平台app通过对于本地化的深度构建和内容导入，用户可以轻松的点击和选择各种不同类型的商品和店铺服务。\n" +
				"　　超市便利，优惠多多，用户可以查看软件中每天都会整合各种商家以及渠道进行发布的优惠渠道，无论是各种优惠劵还是限制折扣等等，购物更优惠。附近商家，地图导航，用户能够通过软件导航来查看各种本地化的优质商家数据，让用户能够更加简单的来进行寻找优质店铺，体验更加优秀的购物生活。");
	}

	/**
	 * A text view for a link, colored with Res.DeepBlue and Res.LightBlue, whose constructor sets
	 * an empty click listener; callers set the real action with onClick after construction.
	 */
	class WebTextView extends TextView {
		public String url;

		public WebTextView(Context context, String text) {
			super(context);
			txt(text).color(Res.DeepBlue, Res.LightBlue);
			onClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
	}
}
