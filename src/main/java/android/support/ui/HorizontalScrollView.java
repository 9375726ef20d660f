/*
 * Extends the platform horizontal scroll view with chainable setters that return this. Each
 * constructor calls initClass, which turns off overscroll, scrollbars and fading edges and creates
 * a Screen for dp and sp conversion. setContent attaches the single child, and add() puts later
 * views inside that child when it is a ViewGroup. Padding is mirrored in fields so that
 * back(Drawable) can restore it after a background change. The standard setters are overridden and
 * marked deprecated, so calls to them draw a warning that points to the chained forms, but they
 * still forward unchanged.
 */
package android.support.ui;

import android.content.Context;
import android.support.tool.Screen;
import android.util.AttributeSet;
import android.view.View;

public class HorizontalScrollView extends android.widget.HorizontalScrollView
{
	public HorizontalScrollView(Context c)
	{
		super(c);
		initClass(c);
	}
	public HorizontalScrollView(Context c, AttributeSet a)
	{
		super(c, a);
		initClass(c);
	}
	public HorizontalScrollView(Context c, AttributeSet a, int d)
	{
		super(c, a, d);
		initClass(c);
	}
	private void initClass(Context c)
	{
		shadow(false);
		screen = new Screen(c);
	}
	/**
	 * Set in every constructor; dp returns whole pixels while sp keeps a float.
	 */
	public Screen screen;
	protected int dp(float dp)
	{
		return screen.dp(dp);
	}
	protected float sp(float sp)
	{
		return screen.sp(sp);
	}
	
	/**
	 * Only padding(...) updates these. A direct setPadding or backResource call leaves them as
	 * they were, so back(Drawable) restores the last values given to padding(...).
	 */
	private int pLeft =0, pTop =0, pRight =0, pBottom =0;
	/**
	 * One flag drives overscroll mode, both scrollbars and both fading edges together.
	 */
	public HorizontalScrollView shadow(boolean p)
	{
		super.setOverScrollMode(p ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
		super.setVerticalScrollBarEnabled(p);
		super.setHorizontalScrollBarEnabled(p);
		super.setVerticalFadingEdgeEnabled(p);
		super.setHorizontalFadingEdgeEnabled(p);
		return this;
	}
	/**
	 * This scrolls with FOCUS_RIGHT to the content's end; scrollStart uses FOCUS_LEFT. The scroll
	 * is posted so it runs after layout, when the content width is known.
	 */
	public HorizontalScrollView scrollEnd()
	{
		post(new Runnable(){
				public void run()
				{
					fullScroll(View.FOCUS_RIGHT);
				}
			});
		return this;
	}
	public HorizontalScrollView scrollStart()
	{
		post(new Runnable(){
				public void run()
				{
					fullScroll(View.FOCUS_LEFT);
				}
			});
		return this;
	}
	public View content;
	public HorizontalScrollView setContent(View v)
	{
		this.content = v;
		// Width wraps the content so it can grow beyond the viewport and scroll sideways. The
		// platform class allows one direct child, so a second setContent, or an add() after a
		// non-group content, throws.
		super.addView(v, new Pos(Pos.CONTENT, Pos.MATCH));
		return this;
	}
	public HorizontalScrollView add(View v)
	{
		// When content is not a ViewGroup, including before setContent, the view becomes the
		// scroll view's own child.
		if(content instanceof android.view.ViewGroup) ((android.view.ViewGroup)content).addView(v);
		else super.addView(v);
		return this;
	}
	public HorizontalScrollView add(View v, android.view.ViewGroup.LayoutParams pos)
	{
		if(content instanceof android.view.ViewGroup) ((android.view.ViewGroup)content).addView(v, pos);
		else super.addView(v, pos);
		return this;
	}
	
	
	public HorizontalScrollView onClick(View.OnClickListener p)
	{
		super.setOnClickListener(p);
		return this;
	}
	public HorizontalScrollView onLongClick(View.OnLongClickListener p)
	{
		super.setOnLongClickListener(p);
		return this;
	}
	public HorizontalScrollView onTouch(View.OnTouchListener p)
	{
		super.setOnTouchListener(p);
		return this;
	}
	public HorizontalScrollView visible(int i)
	{
		super.setVisibility(i);
		return this;
	}
	public HorizontalScrollView enabled(boolean p)
	{
		super.setEnabled(p);
		return this;
	}
	public HorizontalScrollView clickable(boolean p)
	{
		super.setClickable(p);
		return this;
	}
	public HorizontalScrollView longClickable(boolean p)
	{
		super.setLongClickable(p);
		return this;
	}
	public HorizontalScrollView rotation(float r)
	{
		super.setRotation(r);
		return this;
	}
	public HorizontalScrollView alpha(float r)
	{
		super.setAlpha(r);
		return this;
	}
	public HorizontalScrollView pos(android.view.ViewGroup.LayoutParams p)
	{
		super.setLayoutParams(p);
		return this;
	}
	public HorizontalScrollView back(int p)
	{
		super.setBackgroundColor(p);
		return this;
	}
	public HorizontalScrollView back(int normal, int pressed)
	{
		// Builds a Selector from the two colours for normal and pressed states.
		return back(new Selector(normal, pressed));
	}
	public HorizontalScrollView back(android.graphics.drawable.Drawable p)
	{
		super.setBackground(p);
		// The platform may replace padding with the drawable's own padding when a background is
		// set, so the mirrored values are applied again.
		padding(pLeft, pTop, pRight, pBottom);
		return this;
	}
	public HorizontalScrollView back(android.graphics.drawable.Drawable normal, android.graphics.drawable.Drawable pressed)
	{
		return back(new Selector(normal, pressed));
	}
	public HorizontalScrollView backResource(int res)
	{
		// Unlike back(Drawable), this leaves padding as the resource sets it.
		setBackgroundResource(res);
		return this;
	}
	public HorizontalScrollView padding(int l, int t, int r, int b)
	{
		super.setPadding(l, t, r, b);
		pLeft=l;pTop=t;pRight=r;pBottom=b;
		return this;
	}
	public HorizontalScrollView padding(int all)
	{
		return padding(all, all, all, all);
	}
	public HorizontalScrollView id(int i)
	{
		super.setId(i);
		return this;
	}
	public HorizontalScrollView tag(Object p)
	{
		super.setTag(p);
		return this;
	}
	public HorizontalScrollView tag(int i, Object p)
	{
		super.setTag(i, p);
		return this;
	}
	public HorizontalScrollView minHeight(int p)
	{
		super.setMinimumHeight(p);
		return this;
	}
	public HorizontalScrollView minWidth(int p)
	{
		super.setMinimumWidth(p);
		return this;
	}
	public HorizontalScrollView ani(Ani ani)
	{
		super.startAnimation(ani);
		return this;
	}
	

	/**
	 * These overrides only forward to super; the deprecation mark steers callers to the chained
	 * setters.
	 */
	@Override
	@Deprecated
	public void setOnLongClickListener(View.OnLongClickListener l)
	{
		super.setOnLongClickListener(l);
	}
	@Override
	@Deprecated
	public void setOnKeyListener(View.OnKeyListener l)
	{
		super.setOnKeyListener(l);
	}
	@Override
	@Deprecated
	public void setOnTouchListener(View.OnTouchListener l)
	{
		super.setOnTouchListener(l);
	}
	@Override
	@Deprecated
	public void setVisibility(int p)
	{
		super.setVisibility(p);
	}
	@Override
	@Deprecated
	public void setEnabled(boolean p)
	{
		super.setEnabled(p);
	}
	@Override
	@Deprecated
	public void setClickable(boolean p)
	{
		super.setClickable(p);
	}
	@Override
	@Deprecated
	public void setLongClickable(boolean p)
	{
		super.setLongClickable(p);
	}
	@Override
	@Deprecated
	public void setRotation(float r)
	{
		super.setRotation(r);
	}
	@Override
	@Deprecated
    public void setAlpha(float alpha)
	{
		super.setAlpha(alpha);
	}
	@Override
	@Deprecated
	public void setElevation(float elevation)
	{
		super.setElevation(elevation);
	}
	@Override
	@Deprecated
	public void setLayoutParams(android.view.ViewGroup.LayoutParams p)
	{
		super.setLayoutParams(p);
	}
	@Override
	@Deprecated
	public void setBackgroundColor(int p)
	{
		super.setBackgroundColor(p);
	}
	@Override
	@Deprecated
	public void setBackgroundResource(int p)
	{
		super.setBackgroundResource(p);
	}
	@Override
	@Deprecated
	public void setBackground(android.graphics.drawable.Drawable p)
	{
		super.setBackground(p);
	}
	@Override
	@Deprecated
	public void setPadding(int l, int t, int r, int b)
	{
		// Padding set here is not copied into pLeft, pTop, pRight and pBottom.
		super.setPadding(l, t, r, b);
	}
	@Override
	@Deprecated
	public void setId(int i)
	{
		super.setId(i);
	}
	@Override
	@Deprecated
	public void setTag(Object p)
	{
		super.setTag(p);
	}
	@Override
	@Deprecated
	public void setTag(int i, Object p)
	{
		super.setTag(i, p);
	}
	@Override
	@Deprecated
	public void setMinimumHeight(int p)
	{
		super.setMinimumHeight(p);
	}
	@Override
	@Deprecated
	public void setMinimumWidth(int p)
	{
		super.setMinimumWidth(p);
	}
	@Override
	@Deprecated
	public void startAnimation(android.view.animation.Animation p)
	{
		super.startAnimation(p);
	}
}
