/*
 * Vertical layout with a swipeable pager on top, a one-pixel divider, and a bottom strip of
 * control items around a round centre slot. The strip is raised 10dp so the round box overlaps the
 * divider. Tapping an item selects the pager page with the same index, and the pager's select
 * callback moves the selected state and forwards the index to the listener.
 */
package android.support.custom;

import android.content.Context;
import android.support.attach.Call;
import android.support.tool.ArrayList;
import android.support.tool.Color;
import android.support.ui.LinearLayout;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.RelativeLayout;
import android.support.ui.Style;
import android.support.ui.ViewPager;
import android.view.View;

public class ConRoundPager<Item extends View> extends LinearLayout {

	/** 内容 */
	public ViewPager<View> pager;
	/** 控制项列表 */
	public LinearLayout control;
	/** 底部条 */
	public RelativeLayout line;
	public ArrayList<Item> items = new ArrayList<Item>();
	public int rindex = 2;
	public int index = 0;
	/** 上下间隔颜色 */
	private int colorLine = Color.LIGHTGRAY;
	
	private final RelativeLayout panel;
	private final RelativeLayout box;

	public ConRoundPager(Context context) {
		super(context);
		vertical();
		add(pager = new ViewPager(context).back(Color.WHITE), new PosLi(Pos.MATCH, Pos.MATCH, 1));
		add(line = new RelativeLayout(context).back(colorLine), new PosLi(Pos.MATCH, 1));
		// A negative top margin of 10dp pulls this 60dp strip up over the divider line.
		add(panel = new RelativeLayout(context), new PosLi(Pos.MATCH, dp(60)).top(dp(-10)));

		panel.add(box = new RelativeLayout(context)
		        .back(new Style(Color.WHITE).radius(dp(30)).stroke(1, colorLine)),
		        new Pos(dp(60), dp(60)).toCenter());
		
		// The control row starts 10dp lower than the round box, so the box shows above the row's
		// top edge.
		panel.add(control = new LinearLayout(context).back(Color.WHITE), new Pos(Pos.MATCH, Pos.MATCH)
		        .top(dp(10)));

		pager.onSelect(new Call<Integer>() {
			@Override
			public void run(Integer integer) {
				// Clears only the item at the previous index; `index` must match the item last
				// marked selected.
				items.get(index).setSelected(false);
				items.get(integer).setSelected(true);
				index = integer;
				if (onSelect != null)
					onSelect.run(integer);
			}
		});
	}

	private Call<Integer> onSelect;
	public ConRoundPager<Item> onSelect(Call<Integer> onSelect) {
		this.onSelect = onSelect;
		return this;
	}
	
	/** 设置背景色 */
	public ConRoundPager<Item> backColor(int color) {
		box.back(new Style(color).radius(dp(30)).stroke(1, colorLine));
		control.back(color);
		return this;
	}
	
	/** 设置中心View */
	public ConRoundPager<Item> setCenterView(View view) {
		panel.add(view, new Pos(dp(40), dp(40)).toCenter());
		return this;
	}
	
	/** 设置上下间隔颜色 */
	public ConRoundPager<Item> lineColor(int colorLine) {
		this.colorLine = colorLine;
		line.back(colorLine);
		// Rebuilds the box style with a white fill, which replaces any colour set on the box by
		// backColor.
		box.back(new Style(Color.WHITE).radius(dp(30)).stroke(1, this.colorLine));
		return this;
	}

	/** 添加表单内容 */
	public ConRoundPager<Item> setContent(ArrayList<View> content) {
		pager.setContent(content);
		return this;
	}

	/** 添加滚动控制项 */
	public ConRoundPager<Item> setItems(ArrayList<Item> lists) {
		// Replaces the item list; the list must be non-empty because item 0 is marked selected at
		// the end.
		items = lists;
		for (int i = 0; i < lists.size(); i++) {
			// Inserts a 60dp spacer for the centre view at position size/2; with 4 items it goes
			// before item 2 (two on each side), and with 5 items there are two on the left and
			// three on the right.
			if (i == lists.size() / 2) {
				control.add(new RelativeLayout(context), new PosLi(dp(60), Pos.MATCH));
			}
			// The tag holds the item's index, which the click listener passes to the pager.
			lists.get(i).setTag(i);
			control.add(lists.get(i), new PosLi(Pos.MATCH, Pos.MATCH, 1));
			lists.get(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					pager.select((Integer) view.getTag());
				}
			});
		}
		lists.get(0).setSelected(true);
		return this;
	}
}
