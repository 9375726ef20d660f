/*
 * Wraps the standard View setters in chainable methods that call the superclass setter and return
 * this, so a panel can be configured in one expression. Every constructor goes through initClass,
 * which keeps the context and builds the Screen that dp and sp forward to. The padding methods
 * remember the last padding so that setting a Drawable background can put it back. Many standard
 * setters are re-declared with @Deprecated and only forward to super.
 */
package android.support.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.tool.Screen;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public class Panel extends View {

	public Context context;
	protected Screen screen;
	/**
	 * Last padding passed to padding(), kept so back(Drawable) can set it again; all start at
	 * zero, and the deprecated setPadding override does not update them.
	 */
	private int pLeft = 0, pTop = 0, pRight = 0, pBottom = 0;

	public Panel(Context context) {
		super(context);
		initClass(context);
	}

	public Panel(Context context, AttributeSet attr) {
		super(context, attr);
		initClass(context);
	}

	public Panel(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		initClass(context);
	}

	/**
	 * Every constructor calls this right after super, so context and screen are set before dp or
	 * sp can be used.
	 */
	private void initClass(Context context) {
		this.context = context;
		screen = new Screen(context);
	}

	/**
	 * dp and sp add nothing of their own and forward the value to the Screen built in initClass.
	 */
	public int dp(float value) {
		return screen.dp(value);
	}

	public float sp(float value) {
		return screen.sp(value);
	}

	/**
	 * This method and the others down to ani call the matching View setter on super and return
	 * this, so calls chain, e.g. new Panel(c).padding(8).back(color).onClick(l).
	 */
	public Panel onClick(OnClickListener l) {
		super.setOnClickListener(l);
		return this;
	}

	public Panel onLongClick(OnLongClickListener l) {
		super.setOnLongClickListener(l);
		return this;
	}

	public Panel onTouch(OnTouchListener l) {
		super.setOnTouchListener(l);
		return this;
	}

	public Panel visible(int visibility) {
		super.setVisibility(visibility);
		return this;
	}

	public Panel enabled(boolean enabled) {
		super.setEnabled(enabled);
		return this;
	}

	public Panel select(boolean selected) {
		super.setSelected(selected);
		return this;
	}

	public Panel clickable(boolean clickable) {
		super.setClickable(clickable);
		return this;
	}

	public Panel longClickable(boolean longClickable) {
		super.setLongClickable(longClickable);
		return this;
	}

	public Panel rotation(float rotation) {
		super.setRotation(rotation);
		return this;
	}

	public Panel alpha(float alpha) {
		super.setAlpha(alpha);
		return this;
	}

	public Panel pos(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		return this;
	}

	/**
	 * Unlike back(Drawable), this and backResource do not set the remembered padding again.
	 */
	public Panel back(int color) {
		super.setBackgroundColor(color);
		return this;
	}

	/**
	 * Wraps both values in a Selector and hands it to back(Drawable), so the remembered padding is
	 * set again too.
	 */
	public Panel back(int normal, int pressed) {
		return back(new Selector(normal, pressed));
	}

	/**
	 * setBackground can replace the view's padding with the drawable's own padding, so the values
	 * last given to padding() are applied afterwards; if padding() was never called, this leaves
	 * zero padding on every side.
	 */
	public Panel back(Drawable drawable) {
		super.setBackground(drawable);
		padding(pLeft, pTop, pRight, pBottom);
		return this;
	}

	public Panel back(Drawable normal, Drawable pressed) {
		return back(new Selector(normal, pressed));
	}

	public Panel backResource(int resId) {
		setBackgroundResource(resId);
		return this;
	}

	/**
	 * The only place the remembered padding is updated; padding(int) uses one value for all four
	 * sides.
	 */
	public Panel padding(int left, int top, int right, int bottom) {
		super.setPadding(left, top, right, bottom);
		this.pLeft = left;
		this.pTop = top;
		this.pRight = right;
		this.pBottom = bottom;
		return this;
	}

	public Panel padding(int padding) {
		return padding(padding, padding, padding, padding);
	}

	public Panel id(int id) {
		super.setId(id);
		return this;
	}

	public Panel tag(Object tag) {
		super.setTag(tag);
		return this;
	}

	public Panel tag(int key, Object tag) {
		super.setTag(key, tag);
		return this;
	}

	public Panel minHeight(int height) {
		super.setMinimumHeight(height);
		return this;
	}

	public Panel minWidth(int width) {
		super.setMinimumWidth(width);
		return this;
	}

	public Panel ani(Ani ani) {
		super.startAnimation(ani);
		return this;
	}

	@Override
	@Deprecated
	public void setOnLongClickListener(OnLongClickListener l) {
		super.setOnLongClickListener(l);
	}

	@Override
	@Deprecated
	public void setOnKeyListener(OnKeyListener l) {
		super.setOnKeyListener(l);
	}

	@Override
	@Deprecated
	public void setOnTouchListener(OnTouchListener l) {
		super.setOnTouchListener(l);
	}

	@Override
	@Deprecated
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}

	@Override
	@Deprecated
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
	}

	@Override
	@Deprecated
	public void setClickable(boolean clickable) {
		super.setClickable(clickable);
	}

	@Override
	@Deprecated
	public void setLongClickable(boolean longClickable) {
		super.setLongClickable(longClickable);
	}

	@Override
	@Deprecated
	public void setRotation(float rotation) {
		super.setRotation(rotation);
	}

	@Override
	@Deprecated
	public void setAlpha(float alpha) {
		super.setAlpha(alpha);
	}

	@Override
	@Deprecated
	public void setElevation(float elevation) {
		super.setElevation(elevation);
	}

	@Override
	@Deprecated
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
	}

	@Override
	@Deprecated
	public void setBackgroundColor(int color) {
		super.setBackgroundColor(color);
	}

	@Override
	@Deprecated
	public void setBackgroundResource(int resId) {
		super.setBackgroundResource(resId);
	}

	@Override
	@Deprecated
	public void setBackground(Drawable drawable) {
		super.setBackground(drawable);
	}

	@Override
	@Deprecated
	public void setPadding(int left, int top, int right, int bottom) {
		super.setPadding(left, top, right, bottom);
	}

	@Override
	@Deprecated
	public void setId(int id) {
		super.setId(id);
	}

	@Override
	@Deprecated
	public void setTag(Object tag) {
		super.setTag(tag);
	}

	@Override
	@Deprecated
	public void setTag(int key, Object tag) {
		super.setTag(key, tag);
	}

	@Override
	@Deprecated
	public void setMinimumHeight(int minHeight) {
		super.setMinimumHeight(minHeight);
	}

	@Override
	@Deprecated
	public void setMinimumWidth(int minWidth) {
		super.setMinimumWidth(minWidth);
	}

	@Override
	@Deprecated
	public void startAnimation(Animation animation) {
		super.startAnimation(animation);
	}

}
