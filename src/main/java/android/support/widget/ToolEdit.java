/*
 * A text field row with an optional icon on the left and an optional clear button on the right.
 * The clear button shows only while the field holds text. Pressing it empties the field and then
 * calls clearOnClick. Once clearButton has been added, its own listener forwards each change to
 * whatever onChange holds at that moment.
 */
package android.support.widget;

import android.content.Context;
import android.support.attach.Call;
import android.support.tool.Color;
import android.support.ui.EditText;
import android.support.ui.Icon;
import android.support.ui.ImageView;
import android.support.ui.Selector;
import android.support.ui.Style;
import android.support.ui.ToolLayout;
import android.view.View;

public class ToolEdit extends ToolLayout
{
	public EditText edit;
	public ImageView icon;
	public ImageView clear;
	
	public ToolEdit(Context context,String hint)
	{
		super(context);
		// edit must exist before initClass, which styles it and places it in the centre slot.
		edit=new EditText(context);
    	initClass(hint);
  	}
	
	//读取输入内容
	public String value()
	{
		// Leading and trailing spaces are removed, so a field holding only spaces reads as empty.
		return edit.getText().toString().trim();
  	}

	//是否为密码
	public ToolEdit isPassword(boolean b)
	{
		edit.inputTypePassword(b);
		return this;
  	}
	
	//内容变动事件
	public EditText.CallTextChanged onChange;
	public ToolEdit onChange(EditText.CallTextChanged c)
	{
		onChange=c;
		// Without the clear button, whose own listener calls onChange, the field calls it directly.
		if(clear==null)edit.onChange(c);
        return this;
  	}
	
	//监听清空按钮
	public Call<ToolEdit> clearOnClick;
	public ToolEdit clearOnClick(Call<ToolEdit> c)
	{
		clearOnClick=c;
        return this;
    }
	
	//初始化
	private void initClass(String hint)
	{
		//设置边框
		line(0,1,0,1);
		centerPanel.padding(dp(1));
		edit.hint(hint).back(Color.WHITE).singleLine(true);
		center(edit);
    }
	
	//添加下边线
	public ToolEdit lineBottom()
	{
		return line(0,0,0,1);
	}
	
	//配置边线
	public ToolEdit line(int l,int t,int r,int b)
	{
		back(new Style(Color.WHITE).line(l,t,r,b));
		return this;
	}
	
	//加入左侧图标
	public ToolEdit icon(int res,int padding)
	{
		left(icon=new ImageView(context).res(res).padding(padding));
		return this;
  	}
	public ToolEdit icon(String name,int padding)
	{
		left(icon=new ImageView(context).res(name).padding(padding));
		return this;
  	}
	public ToolEdit icon(int res)
	{
		// Icons added without a padding get 0.
		return icon(res,0);
  	}
	public ToolEdit icon(String name)
	{
		return icon(name,0);
  	}
	
	//清空按钮
	public ToolEdit clearButton()
	{
		return clearButton(dp(5));
	}
	
	//清空按钮
	public ToolEdit clearButton(int padding)
	{
		//按钮以及设置边距
		right(clear=new ImageView(context).res(new Icon.Del(context,Color.WHITE,dp(1.5f))).padding(padding),dp(20),dp(15),dp(15),dp(15),dp(15));
		clear.back(new Selector(0x99DCDCDC,0xFFDCDCDC,dp(20)));
		// The field is emptied before clearOnClick runs. The resulting text change passes through
		// the listener below, which hides the button again.
		clear.onClick(new OnClickListener(){@Override public void onClick(View v){edit.txt("");if(clearOnClick!=null)clearOnClick.run(ToolEdit.this);}}).visible(View.GONE);

		//监听内容
		edit.onChange(new EditText.CallTextChanged()
		{
			public void onTextChanged(CharSequence s,int start,int before,int count)
			{
				//动态隐藏和显示显示清空按钮
				if(s.toString().length()>0)
				clear.visible(View.VISIBLE);
				else
				clear.visible(View.GONE);
				if(onChange!=null)onChange.onTextChanged(s,start,before,count);
			}
		});
   	  	return this;
    }  
}
