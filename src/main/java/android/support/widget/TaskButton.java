/*
 * A button that runs a task on a background thread while it shows a spinning load icon and a busy
 * label. The icon's visibility doubles as the running flag. onClick(Call) starts the task only
 * while the icon is hidden, start shows the icon, and stop hides it again. stop is registered to
 * run when the thread ends, which restores the idle label.
 */
package android.support.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.attach.Call;
import android.support.ui.Ani;
import android.support.ui.Icon;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.RelativeLayout;
import android.support.ui.TextView;
import android.view.View;
import android.view.animation.Animation;

public class TaskButton extends RelativeLayout
{
	//布局与状态文字
	private LinearLayout rootLayout;
	public ImageView icon;
	public TextView text;
	private String startMessage,stopMessage;
	/**
	 * Mind the argument order: stopMessage is the idle text shown at first, and startMessage is
	 * the text shown while running.
	 */
	public TaskButton(Context context,String stopMessage,String startMessage)
	{
		super(context);
		this.stopMessage=stopMessage;
		this.startMessage=startMessage;
		
		//根布局
		rootLayout=new LinearLayout(context);
		add(rootLayout,new Pos().toCenter());
		
		//按钮图标 不使用图片图标
		rootLayout.add(icon=new ImageView(context).res(new Icon.Load(context,0xFF555555)).padding(dp(3)).visible(View.GONE),new PosLi(dp(22),dp(22)).toVcenter().top(dp(1)));
		
		//按钮显示的文字
		rootLayout.add(text=new TextView(context).txt(stopMessage),new PosLi().toVcenter());
	}
	
	//点击时启动任务（任务运行中忽略点击）
	public TaskButton onClick(final Call<TaskButton> task)
	{
		super.onClick(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A visible icon means a task is still running, so clicks made during it are
				// dropped.
				if(icon.getVisibility()==View.GONE)
				start(task);
			}
		});
		return this;
	}
	
	//修改文字和按钮颜色
	public TaskButton color(int color)
	{
		//修改颜色
		text.color(color);
		icon.color(color);
		return this;
	}
	
	//修改按钮字体大小
	public TaskButton size(float size)
	{
		//修改字体
		text.size(size);
		
		//修正图标
		icon.icon.width((int)(size*0.4f));
		// The icon scales with the text size: size 10 gives an icon width of 4 and a 38 by 38 box.
		icon.pos(new PosLi((int)(size*3.8f),(int)(size*3.8f)).toVcenter().top(dp(1)));
		return this;
	}

	//修改背景色
	@Override
	public TaskButton back(Drawable drawable)
	{
		super.back(drawable);
		return this;
	}

	/**
	 * 普通点击事件，请改用onClick(Call)
	 */
	@Deprecated
	public RelativeLayout onClick(OnClickListener listener)
	{
		// Goes straight to the parent listener, so it skips both the running check and the task
		// thread.
		return super.onClick(listener);
	}
	
	//启动子线程任务
	public TaskButton start(final Call<TaskButton> task)
	{
		// start does not check whether a task is already running; only the onClick(Call) wrapper
		// does.
		text.txt(startMessage);
		icon.visible(View.VISIBLE);
		// One full turn every 800 ms, restarting and repeating without end until stop clears the
		// animation.
		Ani ani=new Ani().time(800).type(0).rotate(0,360).mode(Animation.RESTART).count(Animation.INFINITE);
		icon.ani(ani);
		// The task receives this button, and when the thread finishes, stop is run through onEnd
		// with the context.
		new android.support.tool.Thread(new Runnable(){@Override public void run(){task.run(TaskButton.this);}}).onEnd(context,new Runnable(){@Override public void run(){stop();}}).start();
		return this;
	}
	
	//停止按钮
	public TaskButton stop()
	{
		text.txt(stopMessage);
		icon.clearAnimation();
		icon.visible(View.GONE);
		return this;
	}
	
}
