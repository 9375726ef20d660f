/*
 * Auto-rotating banner pager with a bottom strip holding an optional title and one dot per page.
 * setContent loads pages, rebuilds dots, and restarts a repeating timer that advances the page.
 * The pager's select callback moves the highlighted dot and title. time and dotColor only affect
 * what exists when they run, so call time before setContent and dotColor after it.
 */
package android.support.custom;

import android.content.Context;
import android.support.attach.Call;
import android.support.jar.JazzyViewPager;
import android.support.tool.ArrayList;
import android.support.tool.Color;
import android.support.tool.Timer;
import android.support.ui.LinearLayout;
import android.support.ui.Panel;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.RelativeLayout;
import android.support.ui.Style;
import android.support.ui.TextView;
import android.view.MotionEvent;
import android.view.View;

public class FocusPager extends RelativeLayout {

	/** 内容 */
	public ViewPager pager;
	public LinearLayout panel;
	public LinearLayout dotPanel;
	private final ArrayList<Panel> dots = new ArrayList<Panel>();
	public TextView text;
	public int index;
	private int time = 5000;
	private Timer timer;

	public FocusPager(Context context) {
		super(context);
		add(pager = new ViewPager(context), new Pos(Pos.MATCH, Pos.MATCH));
		// The strip is 24dp high at the bottom; the title takes the remaining width and the dots
		// sit to its right.
		add(panel = new LinearLayout(context), new Pos(Pos.MATCH, dp(24)).toBottom());
		text = new TextView(context).color(Color.WHITE).singleLine(true).toVcenter()
				.addTo(panel, new PosLi(Pos.CONTENT, Pos.MATCH, 1));
		panel.add(dotPanel = new LinearLayout(context), new PosLi(Pos.CONTENT, Pos.MATCH));
	}

	public FocusPager setContent(final ArrayList<View> list, final ArrayList<String> titles) {
		// 是否有标题
		if (titles != null)
			panel.back(0x33000000);
		pager.onSelect(new Call<Integer>() {
			@Override
			public void run(Integer integer) {
				// Deselects the dot at the old index before updating it; titles must have an entry
				// for every page index.
				dots.get(index).setSelected(false);
				index = integer;
				dots.get(index).setSelected(true);
				if (titles != null)
					text.txt(titles.get(index));
			}
		}).setContent(list);
		// dots; a second setContent replaces the first one's dots and timer
		dots.clear();
		dotPanel.removeAllViews();
		index = 0;
		// Cancels the earlier timer so repeated calls do not run several rotations at once.
		if (timer != null) timer.cancel();
		for (int i = 0; i < list.size(); i++) {
			// Each dot has a white normal style and a blue style used in its selected state.
			dots.add(new Panel(context).back(new Style(Color.WHITE).radius(dp(10)),
					new Style(Res.LightBlue).radius(dp(10))));
		}
		for (Panel dot : dots) {
			dotPanel.add(dot, new PosLi(dp(4), dp(4)).toVcenter().right(dp(6)));
		}
		if (dots.size() > 0) {
			dots.get(0).setSelected(true);
			if (titles != null)
				text.txt(titles.get(0));
		}
		// 定时自动切换
		timer = new Timer().onUi(context).start(time, time, new Call<Timer>() {
			@Override
			public void run(Timer timer) {
				// Wraps to the first page after the last; with 3 pages, index 2 goes to 0.
				select(index < list.size() - 1 ? index + 1 : 0);
			}
		});
		return this;
	}

	/** 自动切换的间隔 */
	public FocusPager time(int time) {
		this.time = time;
		return this;
	}

	public FocusPager effect(JazzyViewPager.TransitionEffect effects) {
		pager.setTransitionEffect(effects);
		return this;
	}

	public FocusPager margin(int margin) {
		pager.margin(margin);
		return this;
	}

	public FocusPager modify() {
		pager.modify();
		return this;
	}

	public FocusPager dotColor(int color) {
		for (Panel dot : dots) {
			dot.back(new Style(Color.WHITE).radius(dp(10)), new Style(color).radius(dp(10)));
		}
		return this;
	}

	public FocusPager select(int index) {
		pager.select(index);
		return this;
	}

	/** 内部内容 */
	private class ViewPager extends JazzyViewPager<View> {

		public ViewPager(Context ctx) {
			super(ctx);
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			// Asks the parent not to intercept on every event, so an enclosing scroll view does
			// not take horizontal swipes.
			getParent().requestDisallowInterceptTouchEvent(true);
			return super.dispatchTouchEvent(ev);
		}
	}
}
