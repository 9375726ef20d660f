/*
 * Layout that places a row or column of control items on one side of a swipeable pager, chosen by
 * the Position argument. TOP and BOTTOM stack pager and control vertically with a horizontal
 * control row. LEFT and RIGHT keep the outer layout horizontal with a vertical control column.
 * Clicking a control item selects its page. The pager's select callback marks exactly that item as
 * selected and then notifies the listener.
 */
package android.support.custom;

import android.content.Context;
import android.support.attach.Call;
import android.support.jar.JazzyViewPager;
import android.support.tool.ArrayList;
import android.support.tool.Color;
import android.support.ui.LinearLayout;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.Position;
import android.support.ui.Style;
import android.view.MotionEvent;
import android.view.View;

public class ControlPager extends LinearLayout {

	/** 内容 */
	public PagerView pager;
	public LinearLayout control;
	public ArrayList<View> items = new ArrayList<View>();
	public ArrayList<View> pages = new ArrayList<View>();
	public int index = 0;
	/** 选择的操作 */
	protected Call<Integer> onSelect = null;
	/** 控制器的位置 */
	public Position position;
	protected boolean enableScrollEffect = true;

	/**
	 * @param context
	 * @param position 控制器的位置
	 */
	public ControlPager(Context context, Position position) {
		super(context);
		this.position = position;
		// The border passed to the control's style has one edge set to 1, chosen by position.
		pager = new PagerView(context);

		(control = new LinearLayout(context)).back(new Style(Color.WHITE).line(position == Position.RIGHT ? 1 : 0,
				position == Position.BOTTOM ? 1 : 0, position == Position.LEFT ? 1 : 0,
				position == Position.TOP ? 1 : 0));
		if (position == Position.TOP || position == Position.BOTTOM)
			vertical();
		else
			control.vertical();

		// The control is added before the pager for TOP and LEFT and after it for BOTTOM and
		// RIGHT, which puts it on the matching side.
		if (position == Position.TOP || position == Position.LEFT) {
			// For TOP the control is full width and 50dp high; for LEFT it is 50dp wide and full
			// height.
			add(control, new PosLi(position == Position.TOP ? Pos.MATCH : dp(50),
					position == Position.TOP ? dp(50) : Pos.MATCH));
		}

		add(pager, new PosLi(Pos.MATCH, Pos.MATCH, 1));

		if (position == Position.BOTTOM || position == Position.RIGHT) {
			add(control, new PosLi(position == Position.BOTTOM ? Pos.MATCH : dp(50),
					position == Position.BOTTOM ? dp(50) : Pos.MATCH));
		}

		pager.onSelect(new Call<Integer>() {
			@Override
			public void run(Integer integer) {
				// Deselects every item before selecting one, so selection stays single even if
				// several were marked.
				for (View item : items) {
					item.setSelected(false);
				}
				items.get(integer).setSelected(true);
				if (onSelect != null)
					onSelect.run(integer);
			}
		});
	}

	/** 内容可滑动时，是否允许其滑动事件存在 */
	public ControlPager enableTouchEvent(boolean enables) {
		pager.enableTouchEvent(enables);
		return this;
	}

	public ControlPager enableScrollEffect(boolean enables) {
		enableScrollEffect = enables;
		return this;
	}

	/** 选择的事件,为index，返回void */
	public ControlPager onSelect(Call<Integer> onSelect) {
		this.onSelect = onSelect;
		return this;
	}

	/**
	 * The items list must be non-empty and at least as long as the pages, since callbacks index it
	 * by page number.
	 */
	public ControlPager setContent(ArrayList<View> pages, final ArrayList<View> items) {
		this.pages = pages;
		this.items = items;
		// Old controls are removed first, so calling this again replaces rather than appends.
		control.removeAllViews();
		for (int i = 0; i < this.items.size(); i++) {
			// The tag stores the index, read back by the click listener.
			this.items.get(i).setTag(i);
			control.add(this.items.get(i),
					position == Position.TOP || position == Position.BOTTOM ? new PosLi(Pos.CONTENT, Pos.MATCH, 1)
							: new PosLi(Pos.MATCH, Pos.CONTENT, 1));
			this.items.get(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					select((Integer) view.getTag());
				}
			});
		}
		this.items.get(0).setSelected(true);
		this.pager.setContent(pages);
		// Selecting page 0 at the end syncs the pager with the item marked selected just above.
		select(0);
		return this;
	}
	
	public ControlPager controlHeight(int height) {
		// Sets the control's size across its thickness: height for TOP or BOTTOM, width for LEFT
		// or RIGHT.
		control.pos((position == Position.TOP | position == Position.BOTTOM) ? new PosLi(Pos.MATCH, height):new PosLi(height, Pos.MATCH));
		return this;
	}

	public ControlPager select(final int index) {
		// The scroll-effect flag is forwarded to the pager each time, so changes take effect on
		// the next select.
		pager.select(index, enableScrollEffect);
		return this;
	}

	/*** 内部pager类 */
	public class PagerView extends JazzyViewPager<View> {

		protected boolean enableTouchEvent = true;

		public PagerView(Context context) {
			super(context);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// When disabled, touches are neither handled nor intercepted, so swiping cannot change
			// pages; select still works.
			return enableTouchEvent ? super.onTouchEvent(event) : false;
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			return enableTouchEvent ? super.onInterceptTouchEvent(ev) : false;
		}

		public void enableTouchEvent(boolean enables) {
			enableTouchEvent = enables;
		}
	}
}
