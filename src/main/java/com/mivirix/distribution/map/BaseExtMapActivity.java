/*
 * Lays a map under a draggable content panel. onCreate reads the overridable size hooks for the
 * panel's full, initially shown and top-limit heights, then places the inherited map view above
 * the shown strip. contentTop holds the panel's current top edge, and ContentLayout repositions
 * itself from it while being dragged.
 */
package com.mivirix.distribution.map;

import android.content.Context;
import android.os.Bundle;
import android.support.ui.LinearLayout;
import android.support.ui.Pos;
import android.support.ui.RelativeLayout;
import android.view.MotionEvent;

import com.mivirix.distribution.base.App;

//地图扩展Activity
public class BaseExtMapActivity extends BaseMapActivity{
	protected RelativeLayout root;
	protected ContentLayout contentLayout;
	protected int statusbarHeight;
	protected int contentHeight;
	protected int contentShowHeight;
	protected int contentSpitHeight;
	
	protected int contentTop;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//设置内容视图
		setContentView(root = new RelativeLayout(context).back(0xffffffff));
		//内容高度和显示高度
		contentHeight = setContentHeight();
		contentShowHeight = setContentShowHeight();
		contentSpitHeight = setContentSpitHeight();
		statusbarHeight = getStatusBarHeight();
	
		//添加最底层地图
		root.add(mapView, new Pos(Pos.MATCH, Pos.MATCH).bottom(statusbarHeight + contentShowHeight));
		
		//当前内容主体上边界
		contentTop = screen.height - contentShowHeight;
		App.log("contentTop:" + contentTop);
		
	}
	
	protected int setContentHeight(){
		return dp(400);
	}
	protected int setContentShowHeight(){
		return dp(200);
	}
	protected int setContentSpitHeight(){
		return dp(200);
	}
	
	//设置内容
	protected void setContent(ContentLayout content){

	}
	
	//内容布局
	protected class ContentLayout extends LinearLayout{
		private float starty;
		
		public ContentLayout(Context context) {
			super(context);
			vertical();
			// Lets the activity fill each new panel through its setContent override.
			setContent(this);
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			int action = ev.getAction();
			if(action == MotionEvent.ACTION_DOWN){
	            starty = ev.getY();
	        }
			// Returning false leaves the gesture to child views; only the press position is kept
			// for onTouchEvent.
			return false;
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int action = event.getAction();
			if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE){
				float nowy = event.getY();
				float offset = nowy - starty;
				
				// The top is clamped: it rises no higher than the larger of contentSpitHeight +
				// statusbarHeight and screen.height + statusbarHeight - contentHeight, and sinks
				// no lower than screen.height - contentShowHeight, which wins if the limits cross;
				// with screen 2000, status bar 60 and sizes 400/200/200 px, contentTop stays in
				// 1660..1800.
				contentTop += offset;
				contentTop = Math.max(contentTop, contentSpitHeight + statusbarHeight);
				contentTop = Math.max(contentTop, screen.height + statusbarHeight - contentHeight);
				contentTop = Math.min(contentTop, screen.height - contentShowHeight);
				
				
				pos(new Pos(Pos.MATCH, contentHeight).top(contentTop));
			}
			return true;
		}
		
	}
}
