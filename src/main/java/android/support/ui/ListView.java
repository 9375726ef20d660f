/*
 * A generic list widget built on the platform ListView and set up through chained calls that each
 * return this. Rows come from either an ArrayList (alist) or a SparseArray (slist). setContent
 * stores one of them and builds a BaseAdapter that asks onGetCount for the row count and asks the
 * matching view callback for each row; modify later re-notifies that adapter. onItemScroll tracks
 * the heights of rows that have scrolled past so it can report an approximate pixel offset.
 * onMeasure can let a wrap-content list grow to fit every row.
 */
package android.support.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.attach.CallArrayListView;
import android.support.attach.CallBack;
import android.support.attach.CallSparseArrayView;
import android.support.tool.ArrayList;
import android.support.tool.Color;
import android.support.tool.SparseArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

public class ListView<T> extends android.widget.ListView {	
	/**
	 * Integer codes for the effects, numbered 0 to 14.
	 */
	public static class Effect { 
		public final static int STANDARD = 0; // 不启用动画
		public final static int GROW = 1; // 成长
		public final static int CARDS = 2; // 纸牌
		public final static int CURL = 3; // 卷动
		public final static int WAVE = 4; // 波浪
		public final static int FLIP = 5; // 翻转
		public final static int FLY = 6; // 飞动
		public final static int REVERSE_FLY = 7; // 反向飞动
		public final static int HELIX = 8; // 螺旋
		public final static int FAN = 9; // 扩散
		public final static int TILT = 10; // 倾侧
		public final static int ZIPPER = 11; // 拉动
		public final static int FADE = 12; // 渐隐渐现
		public final static int TWIRL = 13; // 旋转
		public final static int SLIDE_IN = 14; // 滑动淡入淡出
	}
	
	public static interface OnItemScroll {
		/**
		 *
		 * @param y 列表滚动的Y轴距离，无法计算时为 -1
		 * @param position 列表首个可见项位置
		 */
		void onScroll(int y, int position);
	}
	
	/**
	 * When alist is non-null it wins over slist in every adapter callback, even if slist was set
	 * later.
	 */
	public ArrayList<T> alist = null;
    public SparseArray<T> slist = null;
	/**
	 * Updated only by the listener that onItemScroll installs; it stays -1 until that listener
	 * sees its first state change.
	 */
	public int scrollState = -1;
	
	private BaseAdapter adapter;
    /**
     * Receives the real list size and returns the count the adapter reports; init makes it return
     * the size unchanged.
     */
    private CallBack<Integer> onGetCount;
	private CallArrayListView<T> onGetArrayListView = null;
    private CallSparseArrayView<T> onGetSparseArrayView = null;
    private boolean autoHeight = false;
    private boolean itemClick = true;
	/**
	 * The last values passed to padding(), kept so back(Drawable) can put them back after a new
	 * background drawable replaces the view's padding.
	 */
	private int pLeft = 0, pTop = 0, pRight = 0, pBottom = 0;
	
	public ListView(Context context) {
		super(context);
		// init runs after the super constructor in all three constructors, so its defaults (no
		// overscroll or scrollbars, divider height 0, transparent divider) override any XML
		// attributes for these.
		init(context);
	}
    public ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
    public ListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public ListView<T> onGetArrayListView(CallArrayListView<T> listener) {
		onGetArrayListView = listener;
		return this;
	}
    public ListView<T> onGetSparseArrayView(CallSparseArrayView<T> listener) {
        onGetSparseArrayView = listener;
        return this;
    }
	
	public ListView<T> onGetCount(CallBack<Integer> listener) {
		onGetCount = listener;
		return this;
	}
	/**
	 * Reports a fixed count whatever the list size: with onGetCount(3) and a 10-item list, only
	 * positions 0 to 2 reach the view callback.
	 */
	public ListView<T> onGetCount(final int count) {
		return onGetCount(new CallBack<Integer>() {
			@Override
			public Integer run(Integer initCount) {
				return count;
			}
		});
	}
	
	public ListView<T> setContent(ArrayList<T> list) {
		return setContent(list, false);
	}
    /**
     * With isAdd the new items go into the existing alist and only modify runs, so an earlier
     * non-add call must already have set alist and built the adapter. Otherwise the list is
     * replaced and a fresh adapter is installed.
     */
    public ListView<T> setContent(ArrayList<T> list, boolean isAdd) {
        if(isAdd) {
            alist.add(list);
            modify();
        }else {
            alist = list;
            initContent();
        }
		return this;
	}

    public ListView<T> setContent(SparseArray<T> list) {
        return setContent(list, false);
    }
    /**
     * Same as the ArrayList form. If alist was set earlier it still takes priority in the adapter.
     */
    public ListView<T> setContent(SparseArray<T> list, boolean isAdd) {
        if(isAdd) {
            slist.add(list);
            modify();
        }else {
            slist = list;
            initContent();
        }
        return this;
    }
	
	private void initContent() {
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				// The size of whichever list is active goes through onGetCount, so a custom
				// callback can show fewer rows or more.
				return onGetCount.run(alist !=null?alist.size():slist.size());
			}
			@Override
			public Object getItem(int position) {
				// Rows get their data through the view callbacks, not through getItem or
				// getItemId.
				return null;
			}
			@Override
			public long getItemId(int position) {
				return 0;
			}
			@Override
			public View getView(int position, View convertView, android.view.ViewGroup parent) {
                View view = alist != null?onGetArrayListView.run(position, alist, parent):onGetSparseArrayView.run(position, slist, parent);
                // With a divider, the first row is wrapped with top padding and the last row with
                // bottom padding, both equal to the divider height, so the gap also shows at both
                // ends. Example: divider 8 and 5 items gives position 0 a top padding of 8 and
                // position 4 a bottom padding of 8; a single item gets both.
                if(getDividerHeight() > 0) {
                    // 首项和末项外加分隔间距
                    if(position == 0 || position == (alist != null?alist.size():slist.size()) -1) {
                        RelativeLayout layout = new RelativeLayout(getContext());
						layout.padding(0, position == 0?getDividerHeight():0, 0, position == (alist != null?alist.size():slist.size()) -1?getDividerHeight():0);
                        return layout.add(view);
                    }
                }
				return view;
			}
			@Override
			public boolean isEnabled(int position) {
				// Applies to every position at once, so itemClick(false) makes all rows
				// non-clickable.
				return itemClick;
			}
			@Override
			public boolean areAllItemsEnabled() {
				return itemClick;
			}
		};
		setAdapter(adapter);
	}

	public ListView<T> itemClick(boolean clickable){
		this.itemClick = clickable;
		return this;
	}

	public ListView<T> modify() {
		// notifyDataSetChanged is posted through Thread.runUI so modify can be called from a
		// background thread; setContent must have created the adapter first.
		android.support.tool.Thread.runUI(getContext(), new Runnable() {
			@Override
			public void run() {
				adapter.notifyDataSetChanged();
			}
		});
		return this;
	}
	
	private ListView<T> init(Context context) {
		shadow(false);
		selector(new Style(0));
		spacing(0);
		spacingColor(Color.TRANSPARENT);
        onGetCount = new CallBack<Integer>() {
            @Override
            public Integer run(Integer initCount) {
                return initCount;
            }
        };
		return this;
	}
	
	public ListView<T> spacingStyle(Drawable stylez) {
		// setDivider replaces the divider height with the drawable's own height, so the previous
		// spacing is read first and set again afterwards.
		int height = getDividerHeight();
		setDivider(stylez);
		spacing(height);
		return this;
	}
	public ListView<T> spacingColor(int color) {
		return spacingStyle(new Style(color));
	}
	public ListView<T> spacing(int size) {
        setDividerHeight(size);
		return this;
	}
	public ListView<T> selector(Drawable stylez){
		super.setSelector(stylez);
		return this;
	}
	/**
	 * 自适应高度，布局高度为 WRAP_CONTENT 时生效
	 */
	public ListView<T> autosize(boolean is){
		// Read only in onMeasure.
		autoHeight=is;
		return this;
	}
	// 阴影
	public ListView<T> shadow(boolean is) {
		// One flag turns the overscroll glow, both scrollbars and both fading edges on or off
		// together.
		super.setOverScrollMode(is ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);

		super.setVerticalScrollBarEnabled(is); // 垂直滚动条
		super.setHorizontalScrollBarEnabled(is); // 水平滚动条

		super.setVerticalFadingEdgeEnabled(is); // 垂直褪色边缘
		super.setHorizontalFadingEdgeEnabled(is); // 水平褪色边缘
		return this;
	}
	
	public ListView<T> scrollBottom() {
		setSelection(getBottom());
		return this;
	}
	public ListView<T> scrollTop() {
		setSelection(0);
		return this;
	}
	
	public ListView<T> onItemScroll(final OnItemScroll onItemScroll) {
		// Replaces any scroll listener set earlier.
		setOnScrollListener(new OnScrollListener() {
			// Holds the height and top of each position as last seen while it was the first
			// visible row; getScrollY reads it back.
			private final SparseArray recordSp = new SparseArray(0);
			private int mCurrentFirstVisibleItem = 0;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				ListView.this.scrollState = scrollState;
			}
			// Adds up the recorded heights of all rows above the first visible one, then subtracts
			// that row's top. Example: rows 0 and 1 recorded at 100 and 80, and row 2 first
			// visible with top -30, gives 180 - (-30) = 210. If a row above was never recorded,
			// reading its height throws and onScroll reports -1.
			private int getScrollY() {
				int height = 0;
				for (int i = 0; i < mCurrentFirstVisibleItem; i++) {
					height += ((ItemRecord) recordSp.get(i)).height;
				}
				// The current row may not be recorded yet; a blank record gives a top of 0.
				ItemRecord itemRecord = (ItemRecord) recordSp.get(mCurrentFirstVisibleItem);
				if(itemRecord == null) itemRecord = new ItemRecord();
				return height - itemRecord.top;
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				mCurrentFirstVisibleItem = firstVisibleItem;
				View firstVisibleItemView = view.getChildAt(0);
				// getChildAt(0) is null while the list has no children, and then no callback is
				// made.
				if (firstVisibleItemView != null) {
					ItemRecord itemRecord = (ItemRecord) recordSp.get(firstVisibleItem);
					if(itemRecord == null) itemRecord = new ItemRecord();
					itemRecord.height = firstVisibleItemView.getHeight();
					itemRecord.top = firstVisibleItemView.getTop();
					// Each row's height and top are refreshed every time it is the first visible
					// row.
					recordSp.append(firstVisibleItem, itemRecord);
					int top = -1;
					// Any failure while summing is reported as -1, as OnItemScroll documents.
					try {
						top = getScrollY();
					} catch (Exception e) {}
					onItemScroll.onScroll(top, firstVisibleItem);
				}
			}
		});
		return this;
	}
	
	private class ItemRecord {
		int height = 0, top = 0;
		ItemRecord(){}
	}

	// 单击选项
	public ListView<T> onClick(OnClickListener listener) {
		super.setOnClickListener(listener);
		return this;
	}
	// 长按选项
	public ListView<T> onLongClick(OnLongClickListener listener) {
		super.setOnLongClickListener(listener);
		return this;
	}
	// 触摸选项
	public ListView<T> onTouch(OnTouchListener listener) {
		super.setOnTouchListener(listener);
		return this;
	}
	// 显示或隐藏选项
	public ListView<T> visible(int val) {
		super.setVisibility(val);
		return this;
	}
	// 开启或禁用选项
	public ListView<T> enabled(boolean val) {
		super.setEnabled(val);
		return this;
	}
	// 可单击
	public ListView<T> clickable(boolean val) {
		super.setClickable(val);
		return this;
	}
	// 可长按
	public ListView<T> longClickable(boolean val) {
		super.setLongClickable(val);
		return this;
	}
	// 旋转
	public ListView<T> rotation(float val) {
		super.setRotation(val);
		return this;
	}
	
	// 透明度
	public ListView<T> alpha(float val) {
		super.setAlpha(val);
		return this;
	}

	// 排放位置
	public ListView<T> pos(android.view.ViewGroup.LayoutParams stylez) {
		super.setLayoutParams(stylez);
		return this;
	}
	// 背景颜色
	public ListView<T> back(int color) {
		super.setBackgroundColor(color);
		return this;
	}

	// 背景颜色
	public ListView<T> back(int color, int colorPressed) {
		return back(new Selector(color, colorPressed));
	}
	// 背景状态
	public ListView<T> back(Drawable stylez) {
		super.setBackground(stylez);
		// Puts back the saved padding, which the new background may have replaced.
		padding(pLeft, pTop, pRight, pBottom);
		return this;
	}
	public ListView<T> back(Drawable stylez, Drawable stylezPressed) {
		return back(new Selector(stylez, stylezPressed));
	}
	public ListView<T> backResource(int backgroundID) {
		setBackgroundResource(backgroundID);
		return this;
	}
	// 内边距
	public ListView<T> padding(int left, int top, int right, int bottom) {
		// Remembered so back(Drawable) can apply the same padding again.
		super.setPadding(left, top, right, bottom);
		pLeft = left;
		pTop = top;
		pRight = right;
		pBottom = bottom;
		return this;
	}
	public ListView<T> padding(int all) {
		return padding(all, all, all, all);
	}
	// ID
	public ListView<T> id(int val) {
		super.setId(val);
		return this;
	}
	// 携带自定义数据
	public ListView<T> tag(Object val) {
		super.setTag(val);
		return this;
	}
	// 携带自定义数据
	public ListView<T> tag(int key, Object val) {
		super.setTag(key, val);
		return this;
	}
	// 最小高
	public ListView<T> minHeight(int val) {
		super.setMinimumHeight(val);
		return this;
	}
	// 最小宽
	public ListView<T> minWidth(int val) {
		super.setMinimumWidth(val);
		return this;
	}
	
	// 动画
	public ListView<T> ani(Ani stylez) {
		super.startAnimation(stylez);
		return this;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only with autosize on and a WRAP_CONTENT height is the height spec replaced by AT_MOST
		// with a very large size, so the platform measures every row and the list takes their
		// total height. The short-circuit skips getLayoutParams when autosize is off; when it is
		// on, layout params must be set. The size is shifted right by 2 because MeasureSpec keeps
		// the mode in the top two bits: Integer.MAX_VALUE >> 2 is 536870911, which fits in the
		// size bits.
		boolean isWrap = autoHeight && getLayoutParams().height == android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		// 最大可用高度，使全部项目都被测量
		int height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, isWrap ? height : heightMeasureSpec);
	}

	/**
	 * These overrides only pass the call to super; the chained methods above reach the same
	 * platform setters.
	 */
	@Deprecated
	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		super.setOnLongClickListener(l);
	}

	@Deprecated
	@Override
	public void setOnKeyListener(OnKeyListener l) {
		super.setOnKeyListener(l);
	}

	@Deprecated
	@Override
	public void setOnTouchListener(OnTouchListener l) {
		super.setOnTouchListener(l);
	}
	
	@Deprecated
	@Override
	public void setVisibility(int v) {
		super.setVisibility(v);
	}

	@Deprecated
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
	}

	@Deprecated
	@Override
	public void setClickable(boolean clickable) {
		super.setClickable(clickable);
	}

	@Deprecated
	@Override
	public void setLongClickable(boolean longClickable) {
		super.setLongClickable(longClickable);
	}

	@Deprecated
	@Override
	public void setRotation(float rotation) {
		super.setRotation(rotation);
	}

	@Deprecated
	@Override
	public void setAlpha(float alpha) {
		super.setAlpha(alpha);
	}

	@Deprecated
	@Override
	public void setElevation(float elevation) {
		super.setElevation(elevation);
	}

	@Deprecated
	@Override
	public void setLayoutParams(android.view.ViewGroup.LayoutParams layoutParams) {
		super.setLayoutParams(layoutParams);
	}

	@Deprecated
	@Override
	public void setBackgroundColor(int color) {
		super.setBackgroundColor(color);
	}

	@Deprecated
	@Override
	public void setBackgroundResource(int resId) {
		super.setBackgroundResource(resId);
	}

	@Deprecated
	@Override
	public void setBackground(Drawable background) {
		super.setBackground(background);
	}

	@Deprecated
	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		super.setPadding(left, top, right, bottom);
	}

	@Deprecated
	@Override
	public void setId(int id) {
		super.setId(id);
	}

	@Deprecated
	@Override
	public void setTag(Object tag) {
		super.setTag(tag);
	}

	@Deprecated
	@Override
	public void setTag(int key, Object tag) {
		super.setTag(key, tag);
	}

	@Deprecated
	@Override
	public void setMinimumHeight(int minHeight) {
		super.setMinimumHeight(minHeight);
	}

	@Deprecated
	@Override
	public void setMinimumWidth(int minWidth) {
		super.setMinimumWidth(minWidth);
	}
	
	@Deprecated
	@Override
	public void startAnimation(Animation animation) {
		super.startAnimation(animation);
	}
}
