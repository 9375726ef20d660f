/*
 * Scrollable confirm panel with a 50dp top bar holding cancel, a bold centred title and OK. Below
 * the bar are a one-pixel line and a content area filled by setContent.
 */
package android.support.custom;

import android.content.Context;
import android.support.tool.Color;
import android.support.ui.LinearLayout;
import android.support.ui.Panel;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.RelativeLayout;
import android.support.ui.StyleRipple;
import android.support.ui.TextView;
import android.view.View;

/**专用于确认弹框、警告弹框中，在这个弹框中，确认和取消为必选项，中心的内容为自由添加*/
public class FullConfirmLayout extends ScrollBox{

	public TextView title,cancel,ok;
	/** 按钮控制区 */
	protected LinearLayout layoutControl;
	/** 实际内容 */
	protected RelativeLayout LayoutContent;
	
	public FullConfirmLayout(Context context) {
		super(context);
		// A null click handler is set on the root.
		back(Color.WHITE).onClick(null);
		//按钮区域
		add(layoutControl = new LinearLayout(context), new PosLi(Pos.MATCH, dp(50))).maxHeight(dp(500));
		add(new Panel(context).back(Color.LINE), new PosLi(Pos.MATCH, 1));
		add(LayoutContent = new RelativeLayout(context), new PosLi(Pos.MATCH, Pos.CONTENT));
		//按钮
		layoutControl.add(cancel = new TextView(context).txt("取消").toCenter(), new PosLi(dp(80), Pos.MATCH));
		layoutControl.add(title = new TextView(context).toCenter().paintFakeBold(),
		        new PosLi(Pos.MATCH, Pos.MATCH, 1));
		layoutControl.add(ok = new TextView(context).txt("确定").toCenter(), new PosLi(dp(80), Pos.MATCH));
	}
	
	public FullConfirmLayout title(String text){
		title.txt(text);
		return this;
	}
	
	public FullConfirmLayout cancelClick(OnClickListener  listener){
		// The ripple press style is applied only when a listener is attached.
		cancel.back(new StyleRipple(Color.PRESS)).onClick(listener);
		return this;
	}
	
	public FullConfirmLayout okClick(OnClickListener  listener){
		ok.back(new StyleRipple(Color.PRESS)).onClick(listener);
		return this;
	}
	
	@Override
	public FullConfirmLayout setContent(View view) {
		// Each call adds one more child to the content area; earlier views stay.
		LayoutContent.add(view, new Pos(Pos.MATCH, Pos.CONTENT));
		return this;
	}
}
