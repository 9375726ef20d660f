/*
 * Number stepper showing a minus button, the current value and a plus button, each taking equal
 * width in that order. value(int) is the only path that changes the number. It drops anything
 * outside min..max, updates the middle text and fires onChange. The buttons call it with the value
 * minus or plus one.
 */
package android.support.widget;

import android.content.Context;
import android.support.attach.Call;
import android.support.tool.Color;
import android.support.ui.LinearLayout;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.Style;
import android.support.ui.TextView;
import android.view.View;

public class SpinEdit extends LinearLayout
{
	public SpinEdit(Context context)
	{
		// The three buttons come from field initialisers, which run before this body, so radius
		// can style them here.
		super(context);
		radius(dp(5));
	}
	
	//最小值
	public int min;
	
	//最大值
	public int max=100;
	
	//最小值
	public SpinEdit min(int i)
	{
		min=i;
		// Raising min pulls the value up to it: with value 0, min(5) sets 5 and fires onChange. If
		// min is above max, value(min) is rejected and the value stays below min.
		if(value<min)value(min);
		return this;
	}
	
	//最大值
	public SpinEdit max(int i)
	{
		max=i;
		if(value>max)value(max);
		return this;
	}
	
	//当前的值
	public int value;
	public SpinEdit value(int i)
	{
		// Out-of-range input is dropped silently, while an in-range value fires onChange even when
		// it equals the current one.
		if(i>=min&&i<=max)
		{
			txt.txt(String.valueOf(this.value=i));
			if(onChange!=null)onChange.run(i);
		}
		return this;
	}
	
	//按钮
	public TextView sub=getItem("-").size(sp(18)).color(Color.GRAY,Color.FONT).onClick(onClick(-1));
	public TextView txt=getItem("0");
	public TextView add=getItem("+").size(sp(16)).color(Color.GRAY,Color.FONT).onClick(onClick(1));
	
	//读取项
	private TextView getItem(String txt)
	{
		TextView view=new TextView(context).txt(txt).toCenter();
		add(view,new PosLi(Pos.MATCH,Pos.MATCH,1));
		return view;
	}
	
	//修改颜色
	public SpinEdit color(int c)
	{
		txt.color(c);
		return this;
	}
	
	//修改颜色
	public SpinEdit color(int c,int s)
	{
		txt.color(c,s);
		return this;
	}
			
	//按钮的圆角
	public SpinEdit radius(int r)
	{
		// The minus and plus buttons get mirrored corner sets and a light grey stroke, and each
		// gets two Styles that differ only in fill colour.
		sub.back(new Style(Color.WHITE).radius(r,0,0,r).stroke(1,Color.LIGHTGRAY),new Style(Color.BACK).radius(r,0,0,r).stroke(1,Color.LIGHTGRAY));
		add.back(new Style(Color.WHITE).radius(0,r,r,0).stroke(1,Color.LIGHTGRAY),new Style(Color.BACK).radius(0,r,r,0).stroke(1,Color.LIGHTGRAY));
		txt.back(new Style(Color.WHITE).line(0,1,0,1));
		return this;
	}
	
	//数值变动事件
	private Call<Integer> onChange;
	public SpinEdit onChange(Call<Integer> c)
	{
		onChange=c;
		return this;
	}
	
	//数字加减事件
	private OnClickListener onClick(final int step)
	{
		return new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// At a bound the step lands outside min..max and value() ignores it, so pressing
				// plus at 100 does nothing.
				value(value+step);
			}
		};
	}
}
