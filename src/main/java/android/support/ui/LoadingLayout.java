/*
 * A RelativeLayout that covers its content with a LoadingView while a task runs on a background
 * thread. The content sits in an inner layoutContent: add, remove and padding calls go there,
 * while the loading view is added to the outer layout through super. startLoading hides the
 * content and adds a spinning LoadingView. start runs the task on a new thread, and the Runnable
 * given to the thread's onEnd calls stopLoading, which animates the content in and the loader out
 * and then clears isLoading and runs onEnd. The remaining overrides only narrow the return type
 * for chaining.
 */
package android.support.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.attach.Call;
import android.support.tool.HttpPost;
import android.view.View;
import android.view.animation.Animation;

public class LoadingLayout extends RelativeLayout {
	public RelativeLayout layoutContent;
	private LoadingView loadingView;

	/**
	 * Set by startLoading and cleared only when the loader's exit animation ends, so startLoading
	 * does nothing while the loader is fading out.
	 */
	public boolean isLoading = false;

	public LoadingLayout(Context context) {
		super(context);
		layoutContent = new RelativeLayout(context);
		// super.add is needed because the overridden add would put layoutContent inside itself.
		super.add(layoutContent, new Pos(Pos.MATCH, Pos.MATCH));
	}
	
	/**
	 * removeAllViews and add both go to layoutContent here, so the loading view is left alone.
	 */
	public LoadingLayout setContent(View layout){
		removeAllViews();
		add(layout, new Pos(Pos.MATCH, Pos.MATCH));
		return this;
	}

	public LoadingLayout startLoading() {
		if (!isLoading) {
			isLoading = true;
			layoutContent.alpha(0.0f);
			// super.removeView is used because the override only searches layoutContent.
			if (loadingView != null)super.removeView(loadingView);
			// The default LoadingView shows its start text and a spinning icon as soon as start()
			// is called.
			super.add(loadingView = new LoadingView(getContext()).start(), new Pos(Pos.MATCH, Pos.MATCH));
		}
		return this;
	}

	public LoadingLayout start(final Call<View> task, final Call<LoadingLayout> onEnd) {
		startLoading();
		new android.support.tool.Thread(new Runnable() {
			@Override
			public void run() {
				android.support.tool.Thread.sleep(100);
				// The task receives this layout as its View argument.
				task.run(LoadingLayout.this);
			}
		}).onEnd(getContext(), new Runnable() {
			@Override
			public void run() {
				stopLoading(onEnd);
			}
		}).start();
		return this;
	}

	public LoadingLayout start(Call<View> task) {
		return start(task, null);
	}

	/**
	 * The request is started inside the background task, and no onEnd callback is given.
	 */
	public LoadingLayout start(final HttpPost httpPost) {
		return start(new Call<View>() {
			@Override
			public void run(View loadingLayout) {
				httpPost.start();
			}
		});
	}

	public LoadingLayout stopLoading(final Call<LoadingLayout> onEnd) {
		// If no loader is showing, this does nothing and onEnd is not called.
		if (loadingView != null) {
			layoutContent.alpha(1.0f);
			// Over 300 ms the content scales from 0.8 to full size and fades in, while the loader
			// shrinks to nothing and fades out. The loader is removed only when its animation
			// ends.
			layoutContent.ani(new Ani().time(300).scale(0.8f, 1.0f, 0.8f, 1.0f).alpha(0.0f, 1.0f));
			loadingView.ani(new Ani().time(300).scale(1.0f, 0.0f, 1.0f, 0.0f).alpha(1.0f, 0.0f).onEnd(new Call<Animation>() {
				@Override
				public void run(Animation ani) {
					// The loader sits in the outer layout, so the outer class's super.removeView
					// is needed.
					LoadingLayout.super.removeView(loadingView);
					loadingView = null;
					isLoading = false;
					if(onEnd != null) onEnd.run(LoadingLayout.this);
				}
			}));
		}
		return this;
	}

	public LoadingLayout stopLoading() {
		return stopLoading(null);
	}

	@Override
	public LoadingLayout add(View stylez) {
		layoutContent.add(stylez);
		return this;
	}

	@Override
	public LoadingLayout add(View stylez, Pos pos) {
		layoutContent.add(stylez, pos);
		return this;
	}

	/**
	 * Only looks inside layoutContent, so the loader cannot be removed this way.
	 */
	@Override
	public void removeView(View view) {
		layoutContent.removeView(view);
	}
	
	@Override
	public void removeAllViews() {
		layoutContent.removeAllViews();
	}

	@Override
	public LoadingLayout padding(int left, int top, int right, int bottom) {
		layoutContent.padding(left, top, right, bottom);
		return this;
	}

	@Override
	public LoadingLayout padding(int all) {
		layoutContent.padding(all);
		return this;
	}


	@Override
	public LoadingLayout onClick(OnClickListener listener) {
		super.onClick(listener);
		return this;
	}

	@Override
	public LoadingLayout onLongClick(OnLongClickListener listener) {
		super.onLongClick(listener);
		return this;
	}

	@Override
	public LoadingLayout onTouch(OnTouchListener listener) {
		super.onTouch(listener);
		return this;
	}

	@Override
	public LoadingLayout visible(int val) {
		super.visible(val);
		return this;
	}

	@Override
	public LoadingLayout enabled(boolean val) {
		super.enabled(val);
		return this;
	}

	@Override
	public LoadingLayout clickable(boolean val) {
		super.clickable(val);
		return this;
	}

	@Override
	public LoadingLayout longClickable(boolean val) {
		super.longClickable(val);
		return this;
	}

	@Override
	public LoadingLayout rotation(float val) {
		super.rotation(val);
		return this;
	}

	@Override
	public LoadingLayout alpha(float val) {
		super.alpha(val);
		return this;
	}

	@Override
	public LoadingLayout pos(android.view.ViewGroup.LayoutParams stylez) {
        super.pos(stylez);
        return this;
	}

	@Override
	public LoadingLayout back(int color) {
		super.back(color);
        return this;
	}

	@Override
	public LoadingLayout back(int color, int colorPressed) {
		super.back(color, colorPressed);
        return this;
	}

	@Override
	public LoadingLayout back(Drawable stylez) {
		super.back(stylez);
        return this;
	}

	@Override
	public LoadingLayout back(Drawable stylez, Drawable stylezPressed) {
		super.back(stylez, stylezPressed);
        return this;
	}

	@Override
	public LoadingLayout id(int val) {
		super.id(val);
        return this;
	}

	@Override
	public LoadingLayout tag(Object val) {
		super.tag(val);
        return this;
	}

	@Override
	public LoadingLayout tag(int key, Object val) {
		super.tag(key, val);
        return this;
	}

	@Override
	public LoadingLayout minHeight(int val) {
		super.minHeight(val);
        return this;
	}

	@Override
	public LoadingLayout minWidth(int val) {
		super.minWidth(val);
        return this;
	}

	@Override
	public LoadingLayout ani(Ani stylez) {
		super.ani(stylez);
        return this;
	}
}
