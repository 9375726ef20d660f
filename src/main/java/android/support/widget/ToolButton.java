/*
 * A single-line title row with an optional icon on the left and an optional arrow on the right, on
 * a white background with a press ripple. Setters return this so calls can be chained. text()
 * shows any part in parentheses in grey at 0.85 size.
 */
package android.support.widget;

import android.content.Context;
import android.support.tool.Color;
import android.support.ui.Icon;
import android.support.ui.ImageView;
import android.support.ui.Pos;
import android.support.ui.Style;
import android.support.ui.TextView;
import android.support.ui.ToolLayout;

public class ToolButton extends ToolLayout
{
	//控件布局
	public TextView text;
	public ImageView icon;
	public ImageView arrow;
	public ToolButton(Context context,String string)
	{
		// Passes a height of 0 on to ToolLayout.
		this(context,string,0);
    }

	public ToolButton(Context context,String string,int height)
	{
		// The title goes into the centre slot before text() styles it, and line(0,0,0,0) then sets
		// the white ripple background with no border.
		super(context,height);
		
		//标题控件
		center(text=new TextView(context).toVcenter().singleLine(true),Pos.CONTENT);
		
		//设置标题文字
		text(string);
		
		//修正样式
		line(0,0,0,0);
    }
	
	//添加下边线
	public ToolButton lineBottom()
	{
		return line(0,0,0,1);
	}
	
	//配置边线
	public ToolButton line(int l,int t,int r,int b)
	{
		// lineBottom reaches this with a 1 for the last side only.
		back(new Style(Color.WHITE).line(l,t,r,b).ripple(Color.PRESS));
		return this;
	}
	
	//加入左侧图标
	public ToolButton icon(int res,int padding)
	{
		left(icon=new ImageView(context).res(res).padding(padding));
		return this;
  	}
	public ToolButton icon(int res)
	{
		return icon(res,dp(12));
  	}
	
	//修改标题文字
	public ToolButton text(String str)
	{
		text.txt(str);
		// The span runs from "(" to just past ")": for "Wi-Fi (on)" that is 6 to 10. With no
		// parentheses the range passed is -1 to 0.
		text.spanColorSize(Color.GRAY,0.85f,str.indexOf("("),str.indexOf(")")+1);
		return this;
  	}
	
	//修改标题文字布局
	public ToolButton textPadding(int left,int top,int right,int bottom)
	{
		text.padding(left,top,right,bottom);
		return this;
  	}
	public ToolButton textPadding(int padding)
	{
		text.padding(padding);
		return this;
    }
	
	//修改文字颜色
	public ToolButton textColor(int color)
	{
		text.color(color);
		return this;
	}
	
	//加入右侧图标
	public ToolButton arrow(int res,int padding)
	{
		right(arrow=new ImageView(context).res(res).padding(padding));
		return this;
	}
	public ToolButton arrow()
	{
		// Padding shrinks as the bar gets shorter. At a height of dp(50) it is dp(16), and each
		// dp(4) of lost height removes dp(1) of padding.
		right(arrow=new ImageView(context).res(new Icon.Into(context,0xFFAAAAAA,dp(1.6f))).padding((int)(dp(16)-(dp(50)-height)/4f)));
		return this;
  	}
  }
