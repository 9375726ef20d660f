/*
 * A loading indicator with two modes. Given an AniStyle, it hides its text and drives that
 * animation's frames in start, stop and iconRotate. Without one, it spins an Icon.Load icon and
 * switches the text between the start and stop messages.
 */
package android.support.ui;

import android.content.Context;
import android.support.custom.ext;
import android.support.tool.Screen;
import android.view.View;
import android.view.animation.Animation;

public class LoadingView extends ImageTextView {
	private String startMessage;
	private String stopMessage;
	
	private AniStyle ani = null;

	public LoadingView(Context context, AniStyle ani, int width, int height) {
		super(context, "", width, Position.LEFT);
		text.visible(View.GONE);
		icon.res(this.ani = ani);
		icon.pos(new PosLi(width, height));
	}
	
	public LoadingView(Context context, String stopMessage, String startMessage) {
		super(context, stopMessage, new Screen(context).dp(26f), Position.LEFT);
		text(stopMessage, startMessage).iconPadding(dp(3f)).icon(new Icon.Load(context, 0xff555555));
	}
	public LoadingView(Context context) {
		this(context, "加载更多", "加载中 ...");
	}

	public LoadingView text(String stopMessage, String startMessage) {
		this.stopMessage = stopMessage;
		this.startMessage = startMessage;
		return this;
	}
	
	public LoadingView iconRotate(float d) {
		if(ani == null) {
			icon.rotation(d);
		}else {
			// Maps degrees to a frame number. With 12 frames, 90 gives 3, -90 gives 3 through abs,
			// and 720 gives 24, which is then capped at the last frame, 11.
			int index = (int) (ani.getNumberOfFrames() * d * 1f / 360f);
			int position = Math.min(Math.abs(index), ani.getNumberOfFrames() -1);
			ext.log(d + " > " + index + " = " + position);
			ani.selectDrawable(position);
		}
		return this;
	}

	public LoadingView start() {
		if(ani == null) {
			text.txt(startMessage);
			icon.ani(new Ani().time(800).type(0).rotate(0f, 360f).mode(Animation.RESTART).count(Animation.INFINITE));
		}else {
			ani.start();
		}
		return this;
	}
	public LoadingView stop() {
		if(ani == null) {
			text.txt(stopMessage);
			icon.clearAnimation();
		}else {
			ani.stop();
		}
		return this;
	}
}
