/*
 * Grid that builds its adapter from one of two public lists and caller-supplied callbacks. Callers
 * set the view callback that matches their list type, optionally a count callback, then call
 * setContent, which installs a new adapter; the adapter asks the callback for cells on demand and
 * reads the list and the itemClick flag at call time, so after the list changes modify() is needed
 * to refresh. Chainable setters mirror the platform ones, which stay as deprecated pass-throughs.
 * With autosize on and a wrap_content height, measuring expands to every row.
 */
package android.support.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.attach.CallArrayListView;
import android.support.attach.CallBack;
import android.support.attach.CallSparseArrayView;
import android.support.tool.ArrayList;
import android.support.tool.SparseArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.BaseAdapter;

public class GridView<T> extends android.widget.GridView{

	private CallArrayListView<T> onGetArrayListView;
	private CallSparseArrayView<T> onGetSparseArrayView;
	/**
	 * Receives the current list size and returns how many cells to show; init installs one that
	 * returns the size unchanged.
	 */
	private CallBack<Integer> onGetCount;
	
	/**
	 * Whenever alist is non-null it wins, so a SparseArray given later is not shown until alist is
	 * set back to null.
	 */
	public ArrayList<T> alist=null;
	public SparseArray<T> slist=null;
	
	private boolean autoHeight=false;
	private boolean itemClick=true;
	private int pLeft=0,pTop=0,pRight=0,pBottom=0;
	
	private BaseAdapter adapter;
	
	public GridView(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		init(context);
	}

	public GridView(Context context,AttributeSet attrs){
		super(context,attrs);
		init(context);
	}

	public GridView(Context context){
		super(context);
		init(context);
	}
	
	public GridView<T> onGetArrayListView(CallArrayListView<T> c){
		onGetArrayListView=c;
		return this;
	}
	
	public GridView<T> onGetSparseArrayView(CallSparseArrayView<T> c){
		onGetSparseArrayView=c;
		return this;
	}
	
	public GridView<T> onGetCount(CallBack<Integer> count){
		onGetCount=count;
		return this;
	}

	/**
	 * Shows exactly count cells whatever the list size; with 10 items and count 6, only positions
	 * 0 to 5 are requested, and a count above the size makes the callback receive positions past
	 * the list.
	 */
	public GridView<T> onGetCount(final int count){
		return onGetCount(new CallBack<Integer>(){
				@Override public Integer run(Integer p){
					return count;
				}
			});
	}
	
	/**
	 * The view callback for this list type must be set before the grid lays out, or getView throws
	 * a NullPointerException.
	 */
	public GridView<T> setContent(ArrayList<T> list){
		alist=list;
		initContent();
		return this;
	}
	
	public GridView<T> setContent(SparseArray<T> list){
		slist=list;
		initContent();
		return this;
	}
	
	private void initContent(){
		adapter=new BaseAdapter(){
			@Override
			public View getView(int position, View v, android.view.ViewGroup parent) {
				if(alist!=null)return onGetArrayListView.run(position,alist,parent);
				return onGetSparseArrayView.run(position,slist,parent);
			}
			@Override
			public int getCount(){
				// Uses the ArrayList size if there is one, else the SparseArray size; with neither
				// set this throws a NullPointerException.
				return onGetCount.run(alist!=null?alist.size():slist.size());
			}
			// Items are not looked up through the adapter; callbacks work from the position and
			// list directly, and every id is 0.
			@Override
			public Object getItem(int id){
				return null;
			}
			@Override
			public long getItemId(int id){
				return 0;
			}
			@Override
			public boolean areAllItemsEnabled(){
				return itemClick;
			}

			@Override
			public boolean isEnabled(int p){
				return itemClick;
			}
		};
		
		setAdapter(adapter);
	}
	
	public GridView<T> itemClick(boolean click){
		itemClick=click;
		return this;
	}
	
	/**
	 * Notifies the adapter through the runUI helper so the grid asks again for its count and
	 * cells; before setContent the adapter is null and the runnable throws.
	 */
	public GridView<T> modify(){
		android.support.tool.Thread.runUI(getContext(),new Runnable(){

				@Override
				public void run(){
					adapter.notifyDataSetChanged();
				}
			});
		return this;
	}
    
	/**
	 * Defaults for every constructor: no overscroll effect, scrollbars or fading edges, a selector
	 * from Style(0), zero spacing, and a count callback that passes the list size through.
	 */
	private GridView<T> init(Context context){
		shadow(false);
		selector(new Style(0));
		spacing(0);
		onGetCount=new CallBack<Integer>(){
			@Override
			public Integer run(Integer p){
				return p;
			}
		};
		return this;
	}

	public GridView<T> gravity(int type){
		super.setGravity(type);
		return this;
	}

	public GridView<T> spacing(int spacing){
		vSpacing(spacing);
		hSpacing(spacing);
		return this;
	}

	public GridView<T> hSpacing(int pixel){
		super.setHorizontalSpacing(pixel);
		return this;
	}

	public GridView<T> vSpacing(int pixel){
		super.setVerticalSpacing(pixel);
		return this;
	}

	public GridView<T> selector(Drawable selector){
		super.setSelector(selector);
		return this;
	}

	public GridView<T> stretchMode(int mode){
		super.setStretchMode(mode);
		return this;
	}

	public GridView<T> columns(int columns){
		super.setNumColumns(columns);
		return this;
	}

	public GridView<T> autosize(boolean auto){
		autoHeight=auto;
		return this;
	}

	public GridView<T> shadow(boolean shadow){
		// 2 is OVER_SCROLL_NEVER and 0 is OVER_SCROLL_ALWAYS, so false also turns off the
		// overscroll effect.
		super.setOverScrollMode(shadow?0:2);
		super.setVerticalScrollBarEnabled(shadow);
		super.setHorizontalScrollBarEnabled(shadow);
		super.setVerticalFadingEdgeEnabled(shadow);
		super.setHorizontalFadingEdgeEnabled(shadow);
		return this;
	}

	public GridView<T> onClick(View.OnClickListener click){
		super.setOnClickListener(click);
		return this;
	}

	public GridView<T> onLongClick(View.OnLongClickListener longClick){
		super.setOnLongClickListener(longClick);
		return this;
	}

	public GridView<T> onTouch(View.OnTouchListener touch){
		super.setOnTouchListener(touch);
		return this;
	}

	public GridView<T> visible(int visible){
		super.setVisibility(visible);
		return this;
	}

	public GridView<T> enabled(boolean enabled){
		super.setEnabled(enabled);
		return this;
	}

	public GridView<T> clickable(boolean clickable){
		super.setClickable(clickable);
		return this;
	}

	public GridView<T> longClickable(boolean longClickable){
		super.setLongClickable(longClickable);
		return this;
	}

	public GridView<T> rotation(float degrees){
		super.setRotation(degrees);
		return this;
	}

	public GridView<T> alpha(float alpha){
		super.setAlpha(alpha);
		return this;
	}

	public GridView<T> pos(android.view.ViewGroup.LayoutParams params){
		super.setLayoutParams(params);
		return this;
	}

	public GridView<T> back(int color){
		super.setBackgroundColor(color);
		return this;
	}

	public GridView<T> back(int backgroundColor,int pressedColor){
		return back(new Selector(backgroundColor,pressedColor));
	}

	/**
	 * Re-applies the padding last given to padding(), since a new background can reset it to the
	 * drawable's own.
	 */
	public GridView<T> back(Drawable background){
		super.setBackground(background);
		padding(pLeft,pTop,pRight,pBottom);
		return this;
	}

	public GridView<T> back(Drawable backgroundDrawable,Drawable pressedDrawable){
		return back(new Selector(backgroundDrawable,pressedDrawable));
	}

	public GridView<T> backResource(int id){
		setBackgroundResource(id);
		return this;
	}

	public GridView<T> padding(int left,int top,int right,int bottom){
		super.setPadding(left,top,right,bottom);
		pLeft=left;pTop=top;pRight=right;pBottom=bottom;
		return this;
	}

	public GridView<T> padding(int padding){
		return padding(padding,padding,padding,padding);
	}

	public GridView<T> id(int id){
		super.setId(id);
		return this;
	}

	public GridView<T> tag(Object obj){
		super.setTag(obj);
		return this;
	}

	public GridView<T> tag(int key, Object tag){
		super.setTag(key,tag);
		return this;
	}

	public GridView<T> minHeight(int height){
		super.setMinimumHeight(height);
		return this;
	}

	public GridView<T> minWidth(int width){
		super.setMinimumWidth(width);
		return this;
	}

	public GridView<T> ani(Ani ani){
		super.startAnimation(ani);
		return this;
	}

	/**
	 * Integer.MAX_VALUE>>2 fits in the 30 bits a MeasureSpec leaves after its two mode bits;
	 * AT_MOST with that size lets every row be laid out instead of only the visible ones.
	 */
	@Override
	protected void onMeasure(int w,int h){
		// With autosize and wrap_content height, measure all rows so the grid is fully expanded
		super.onMeasure(w,(autoHeight&&getLayoutParams().height==LayoutParams.WRAP_CONTENT?MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,MeasureSpec.AT_MOST):h));
	}

	public static class Effect {
		public static final int 
		STANDARD = 0,
		GROW         = 1,
		CARDS        = 2,
		CURL         = 3,
		WAVE         = 4,

		FLIP         = 5,
		FLY          = 6,
		REVERSE_FLY  = 7,
		HELIX        = 8,
		FAN          = 9,
		TILT         = 10,
		ZIPPER       = 11,

		FADE         = 12,
		TWIRL		 = 13,
		SLIDE_IN 	 = 14;
	}

	/**
	 * Each deprecated override just calls super; the annotation makes direct use raise a compiler
	 * warning.
	 */
	@Override
	@Deprecated
	public void setOnLongClickListener(OnLongClickListener l){
		super.setOnLongClickListener(l);
	}

	@Override
	@Deprecated
	public void setOnKeyListener(OnKeyListener l){
		super.setOnKeyListener(l);
	}

	@Override
	@Deprecated
	public void setOnTouchListener(OnTouchListener l){
		super.setOnTouchListener(l);
	}

	@Override
	@Deprecated
	public void setVisibility(int visibility){
		super.setVisibility(visibility);
	}

	@Override
	@Deprecated
	public void setEnabled(boolean enabled){
		super.setEnabled(enabled);
	}

	@Override
	@Deprecated
	public void setClickable(boolean clickable){
		super.setClickable(clickable);
	}

	@Override
	@Deprecated
	public void setLongClickable(boolean longClickable){
		super.setLongClickable(longClickable);
	}

	@Override
	@Deprecated
	public void setRotation(float rotation){
		super.setRotation(rotation);
	}

	@Override
	@Deprecated
	public void setAlpha(float alpha){
		super.setAlpha(alpha);
	}

	@Override
	@Deprecated
	public void setElevation(float elevation){
		super.setElevation(elevation);
	}

	@Override
	@Deprecated
	public void setLayoutParams(android.view.ViewGroup.LayoutParams params){
		super.setLayoutParams(params);
	}

	@Override
	@Deprecated
	public void setBackgroundColor(int color){
		super.setBackgroundColor(color);
	}

	@Override
	@Deprecated
	public void setBackgroundResource(int id){
		super.setBackgroundResource(id);
	}

	@Override
	@Deprecated
	public void setBackground(Drawable background){
		super.setBackground(background);
	}

	/**
	 * Padding set here is not recorded, so a later back(Drawable) restores the values from the
	 * last padding() call instead.
	 */
	@Override
	@Deprecated
	public void setPadding(int left,int top,int right,int bottom){
		super.setPadding(left,top,right,bottom);
	}

	@Override
	@Deprecated
	public void setId(int id){
		super.setId(id);
	}

	@Override
	@Deprecated
	public void setTag(Object obj){
		super.setTag(obj);
	}

	@Override
	@Deprecated
	public void setTag(int key, Object tag){
		super.setTag(key,tag);
	}

	@Override
	@Deprecated
	public void setMinimumHeight(int height){
		super.setMinimumHeight(height);
	}

	@Override
	@Deprecated
	public void setMinimumWidth(int width){
		super.setMinimumWidth(width);
	}

	@Override
	@Deprecated
	public void startAnimation(Animation animation){
		super.startAnimation(animation);
	}

}
