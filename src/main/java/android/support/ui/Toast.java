/*
 * Extends the platform toast with chainable setters that return the toast, plus dp and sp helpers
 * backed by a Screen made from the given context.
 */
package android.support.ui;

import android.content.Context;
import android.support.tool.Screen;
import android.view.View;

/**
 * Toast<br>
 */
public class Toast extends android.widget.Toast {

	public Context context;
	protected Screen screen;

	public Toast(Context context) {
		super(context);
		this.context = context;
		this.screen = new Screen(context);
	}

	/** 屏幕密度处理 */
	public int dp(float val) {
		return screen.dp(val);
	}

	/** 屏幕密度处理 */
	public float sp(float val) {
		return screen.sp(val);
	}

	/** 调出 */
	public Toast start() {
		show();
		return this;
	}

	/** 设置View样式 */
	public Toast setContent(View view) {
		setView(view);
		return this;
	}

	/** 设置持续时间 */
	public Toast time(int time) {
		setDuration(time);
		return this;
	}	
	
	/** 设置调出位置 */
	public Toast gravity(int gravity, int xOffset, int yOffset) {
		setGravity(gravity, xOffset, yOffset);
		return this;
	}	
	
	/** 设置调出位置 */
	public Toast gravity(int gravity) {
		// Zero x and y offsets place the toast exactly at the gravity position.
		setGravity(gravity, 0, 0);
		return this;
	}

}
