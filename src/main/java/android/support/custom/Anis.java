/*
 * Factory methods that build preset Ani objects for showing and hiding dialogs, chaining fade,
 * timing, movement and an optional FlipAnimation.
 */
package android.support.custom;

import android.support.ui.Ani;
import android.support.ui.FlipAnimation;

public class Anis {

	/** 对话框用3D翻转的展示动画 */
	public static Ani dialogFlipShow(final long time, int height) {
		// Fades in while the flip goes from 45 to 0; the flip also gets the given height through
		// translate.
		return new Ani().alpha(0, 1).type(5).time(time)
		        .add(new FlipAnimation().flipX(45, 0).translate(0, 0, height, true, false))
				;
	}

	/** 对话框用3D翻转的隐藏动画 */
	public static Ani dialogFlipHide(final long time, int height) {
		// Mirror of the show animation: the flip continues from 0 to -45 while fading out.
		FlipAnimation  flip = new FlipAnimation().flipX(0,-45).translate(0, 0, height, true, false);
		return new Ani().alpha(1, 0).type(5).time(time).add(flip);
	}
	
	/** 对话框用缩放的展示动画 */
	public static Ani dialogZoomShow(final long time, int height) {
		return new Ani().alpha(0, 1).type(5).time(time)
		        .add(new FlipAnimation().translate(0, 0, height, true, false))
		        ;
	}

	/** 对话框用缩放的隐藏动画 */
	public static Ani dialogZoomHide(final long time, int height) {
		return new Ani().alpha(1, 0).type(5).time(time)
		        .add(new FlipAnimation().translate(0, 0, height, true, false))
		        ;
	}

	/** 正常拉入显示 */
	public static Ani dialogDropShow(final long time, int length) {
		// Moves over the given length while fading in; this one uses type 6, unlike the others.
		return new Ani().time(time).alpha(0, 1).move(0, 0, length, 0).type(6);
	}


	/** 正常拉出隐藏 */
	public static Ani dialogDropHide(final long time, int length) {
		return new Ani().time(time).alpha(1, 0).move(0, 0, 0, length).type(5);
	}
	
}
