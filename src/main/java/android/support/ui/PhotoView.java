/*
 * Hosts one image view whose bounds are laid out by hand, so the picture can be dragged with one
 * finger and pinch-zoomed with two. On its first draw the inner view runs max, which stores the
 * bitmap, its height-to-width ratio and a size fitting the layout, centred. Touch events then
 * change the shared center, width and height and apply them through viewPos. When the last finger
 * lifts, restore animates width and centre back within limits.
 */
package android.support.ui;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.support.attach.Call;
import android.support.tool.Image;
import android.view.MotionEvent;

import java.io.File;

// 可拖动，显示大图，可缩放的图片试图
public class PhotoView extends RelativeLayout {

	/**
	 * True at start and after the second finger lifts, so the next one-finger move only re-bases
	 * startPoint instead of jumping by the distance to the finger that remains.
	 */
	private boolean twoPointLeave = true;
	// 记录初始坐标、动态坐标
	private PointF startPoint, center;
	private Bitmap bitmap;
	private double startDistance, ratio;// 两指起始距离、图片高宽比
	// 手指速度、大图最大缩放比例
	private float speed = 1, maxZoomLevel = 2;
	private int height, width;// 图片显示宽高
	private AniValue restoreAni;

	public ImageViewer view;

	public PhotoView(Context context, int id) {
		super(context);
		view = new ImageViewer(context);
		view.res(id);
		initNew();
	}

	public PhotoView(Context context, Bitmap bitmap) {
		super(context);
		view = new ImageViewer(context);
		view.res(bitmap);
		initNew();
	}

	public PhotoView(Context context, File file) {
		super(context);
		view = new ImageViewer(context);
		view.res(new Image(file));
		initNew();
	}

	private void initNew() {
		add(view.scale(android.widget.ImageView.ScaleType.FIT_XY), new Pos().toCenter());
	}

	public PhotoView speed(float s) {
		speed = s;
		return this;
	}

	public PhotoView maxZoomLevel(float l) {
		maxZoomLevel = l;
		return this;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// bitmap is only set by max or min on the inner view's first draw; before that no touch is
		// consumed.
		if (bitmap == null) {
			return false;
		}
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// A running restore would keep moving the view under the finger, so it is stopped
			// first.
			if (restoreAni != null) {
				restoreAni.cancel();
				restoreAni = null;
			}
			center.set(view.getLeft() + width / 2, view.getTop() + height / 2);
			startPoint = new PointF(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// startDistance is captured only when exactly two pointers are down; a third finger
			// does not change it.
			if (event.getPointerCount() == 2) {
				startDistance = touchDistance(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() == 1 | event.getPointerCount() == 2) {
				if (event.getPointerCount() == 1) {
					if (twoPointLeave) {
						twoPointLeave = false;
						startPoint.set(event.getX(), event.getY());
					} else {
						float x = event.getX() - startPoint.x, y = event.getY()
								- startPoint.y;
						center.set(center.x + x, center.y + y);
						startPoint.set(startPoint.x + x, startPoint.y + y);
					}
				}
				if (event.getPointerCount() == 2) {
					double endDistance = touchDistance(event);
					// E.g. if dp(200) returns 400 and the fingers spread by 20, zoom is 1.05 and
					// width 300 becomes 315 (truncated to int), with height following from ratio.
					double zoom = 1
							+ (endDistance - startDistance) * 1 / dp(200 * speed);
					if (zoom != 1) {
						width *= zoom;
						height = (int) (width * ratio);
					}
					// Re-basing each move makes the zoom incremental rather than relative to the
					// pinch start.
					startDistance = endDistance;
				}
				viewPos(center, width, height);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The count still includes the finger being lifted, so 2 means one finger stays down.
			if (event.getPointerCount() == 2) {
				twoPointLeave = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			restore();
			break;
		}
		return true;
	}

	/**
	 * Example: layout 1000x800, bitmap 2000x1000 (ratio 0.5), current 400x200. Both sides are
	 * below their bounds, so width becomes 1000; 1000 * 0.5 = 500 does not exceed 800, so 1000 is
	 * kept. Above 4000 wide or 2000 high at maxZoomLevel 2, width is capped at 4000. Only the
	 * width is returned; height always follows from ratio.
	 */
	public int restoreWidth() {
		int width = this.width;
		// 缩放后小于控件，不能小于控件
		if (this.width < Math.min(getWidth(), bitmap.getWidth())
				& height < Math.min(getHeight(), bitmap.getHeight())) {
			width = Math.min(getWidth(), bitmap.getWidth());
			// 长宽不能同时小于控件
			if (width * ratio > Math.min(getHeight(), bitmap.getHeight()))
				width = (int) (Math.min(getHeight(), bitmap.getHeight()) / ratio);
		} else if (this.width > bitmap.getWidth() * maxZoomLevel
				| height > bitmap.getHeight() * maxZoomLevel) {
			// 长宽不能同时大于图片最大缩放比例
			width = (int) (bitmap.getWidth() * maxZoomLevel);
		}
		return width;
	}

	/**
	 * Per axis: a side smaller than the layout is centred; otherwise a gap at the left or top edge
	 * snaps that edge to 0, and a gap at the right or bottom edge snaps that edge to the layout's
	 * far side.
	 */
	public PointF restoreCenter(int width) {
		int height = (int) (width * ratio);
		int aLeft = (int) (center.x - width / 2), aTop = (int) (center.y - height / 2), aRight = (int) (center.x + width / 2), aBottom = (int) (center.y + height / 2);
		float aX = center.x, aY = center.y;
		if (width < getWidth()) {
			aX = getWidth() / 2;
		} else if (aLeft > 0) {
			aX = width / 2;
		} else if (aRight < getWidth()) {
			aX = getWidth() - width / 2;
		}
		if (height < getHeight()) {
			aY = getHeight() / 2;
		} else if (aTop > 0) {
			aY = height / 2;
		} else if (aBottom < getHeight()) {
			aY = getHeight() - height / 2;
		}
		return new PointF(aX, aY);
	}

	public void restore() {
		int width = restoreWidth();
		PointF myPoint = restoreCenter(width);
		// Three values animate over 500 ms from the current state to the targets; each frame
		// recomputes height from width, so the aspect ratio holds.
		restoreAni = new AniValue(new PropertyValuesHolder[] {
				AniValue.ofInt("toWidth", new int[] { this.width, width }),
				AniValue.ofFloat("toX", new float[] { center.x, myPoint.x }),
				AniValue.ofFloat("toY", new float[] { center.y, myPoint.y }) }).time(500L);
		restoreAni.onValue(new Call<AniValue.Value>() {
			@Override
			public void run(AniValue.Value value) {
				PhotoView.this.width = (Integer) value.get("toWidth");
				height = (int) (PhotoView.this.width * ratio);
				float x = (Float) value.get("toX"), y = (Float) value.get("toY");
				viewPos(new PointF(x, y), PhotoView.this.width, height);
			}
		}).onEnd(new Call<Animator>() {
			@Override
			public void run(Animator animator) {
				// Cleared at the end so the next ACTION_DOWN has nothing to cancel.
				restoreAni = null;
			}
		});
		restoreAni.start();
	}

	/**
	 * point is the centre of the new bounds.
	 */
	public void viewPos(PointF point, int width, int height) {
		view.layout(point.x - width / 2, point.y - height / 2, point.x + width / 2, point.y
				+ height / 2);
	}

	public float touchDistance(MotionEvent event) {
		// x，y轴移距
		float x = event.getX(1) - event.getX(0), y = event.getY(1) - event.getY(0);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Angle in degrees of the line from pointer 0 to pointer 1, counted counter-clockwise with
	 * screen y growing downward; e.g. x = 1, y = -1 gives asin(-0.707), abs 45, first quadrant, so
	 * 45.
	 */
	public float touchAngle(MotionEvent event) {
		float x = event.getX(1) - event.getX(0), y = event.getY(1) - event.getY(0);
		float angle = (float) Math.abs(Math.asin(y / Math.sqrt(x * x + y * y))
				/ Math.PI * 180);
		// 四个象限
		if (x > 0 & y < 0) {// 第1象限
			return angle;
		} else if (x < 0 & y < 0) {// 第2象限
			return 180 - angle;
		} else if (x < 0 & y > 0) {// 第3象限
			return 180 + angle;
		} else if (y > 0 & x > 0) {// 第4象限
			return 360 - angle;
		}
		return angle;
	}

	private class ImageViewer extends ImageView {

		/**
		 * Makes max run once, on the first draw, when the layout's size is known.
		 */
		public boolean init = false;

		public ImageViewer(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (!init) {
				init = true;
				max();
			}
			super.onDraw(canvas);
		}

		public void min() {
			bitmap = getBitmap();
			center = new PointF(PhotoView.this.getWidth() / 2, PhotoView.this.getHeight() / 2);
			ratio = bitmap.getHeight() * 1D / bitmap.getWidth();
			// 宽度、高度充满
			if (bitmap.getWidth() < PhotoView.this.getWidth()
					& bitmap.getHeight() < PhotoView.this.getHeight()) {
				viewPos(center, bitmap.getWidth(), bitmap.getHeight());
			} else {
				// Compares cross-products to tell whether the bitmap is relatively taller than the
				// layout, without dividing.
				if (bitmap.getHeight() * PhotoView.this.getWidth() > PhotoView.this.getHeight()
						* bitmap.getWidth()) {
					viewPos(
							center,
							bitmap.getWidth() * PhotoView.this.getHeight()
									/ bitmap.getHeight(), view.getHeight());
				} else {
					viewPos(center, view.getWidth(), bitmap.getHeight()
							* PhotoView.this.getWidth() / bitmap.getWidth());
				}
			}
			width = view.getWidth();
			height = view.getHeight();
		}

		/**
		 * Fills the width first; if that is too tall, fits the height instead. E.g. layout
		 * 1000x800 with ratio 1.0: 1000x1000 is too tall, so 800x800.
		 */
		public void max() {
			bitmap = getBitmap();
			center = new PointF(PhotoView.this.getWidth() / 2, PhotoView.this.getHeight() / 2);
			ratio = bitmap.getHeight() * 1D / bitmap.getWidth();
			width = PhotoView.this.getWidth();
			height = (int) (width * ratio);
			// 宽、高两边充满
			if (PhotoView.this.getWidth() * ratio > PhotoView.this.getHeight()) {
				width = (int) (PhotoView.this.getHeight() / ratio);
				height = PhotoView.this.getHeight();
			}
			viewPos(center, width, height);
		}

	}
}
