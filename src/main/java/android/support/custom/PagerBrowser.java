/*
 * Shows one image that can be zoomed with two fingers and panned with one, loaded from a url
 * through Glide, a resource id, a Bitmap or a File into the inner ImageViewer. On its first draw
 * with a bitmap, ImageViewer fits the image inside this layout and sets the shared state: center,
 * width, height and the aspect ratio redio. onTouchEvent then edits that state and calls viewPos
 * to lay the image out again. When one of two fingers lifts, restore() animates the size and
 * center back into allowed bounds, and touches are refused until that animation ends.
 */
package android.support.custom;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.attach.Call;
import android.support.tool.Image;
import android.support.ui.AniValue;
import android.support.ui.Pos;
import android.support.ui.RelativeLayout;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

public class PagerBrowser extends RelativeLayout {

    /**
     * Lets the anonymous and inner classes reach this layout's size.
     */
    private PagerBrowser self;
    /**
     * Center of the image in this layout's coordinates; it is null until the first draw, and
     * touches are refused until then because bitmap is still null.
     */
    private PointF center;
    private PointF startPoint;
    private AniValue restoreAni;
    private int width, height;
    private Bitmap bitmap;
    /**
     * redio is the bitmap's height divided by its width, so height is always derived as width *
     * redio; startDistance is the finger spread at the previous event.
     */
    private double redio, startDistance;

    /**
     * True at the start and after a two-finger lift, so the next one-finger move only re-anchors
     * startPoint instead of jumping from a stale anchor.
     */
    private boolean twoPointLeave = true;
    /**
     * Divisor in the zoom formula: a larger value makes zooming slower.
     */
    private float speed = 1;
    /**
     * Upper zoom limit, as a multiple of the bitmap's own pixel size.
     */
    private float maxZoomLevel = 2;

    public ImageViewer view;

    public PagerBrowser(Context context, String url) {
        super(context);
        view = new ImageViewer(context);
        Glide
                .with(context)
                .load(url)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        view.res(resource);
                        // Clearing init makes the next draw run the fit setup again with the newly
                        // loaded bitmap.
                        view.init = false;
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
        initNew();
    }

    public PagerBrowser(Context context, int resId) {
        super(context);
        this.view = new ImageViewer(context);
        this.view.res(resId);
        initNew();
    }

    public PagerBrowser(Context context, Bitmap res) {
        super(context);
        this.view = new ImageViewer(context);
        this.view.res(res);
        initNew();
    }

    public PagerBrowser(Context context, File res) {
        super(context);
        this.view = new ImageViewer(context);
        this.view.res(Image.fromFile(res.getAbsolutePath(), screen.width * screen.height));
        initNew();
    }

    private void initNew() {
        self = this;
        this.add(view.scale(ImageView.ScaleType.FIT_XY), new Pos().toCenter());
    }

    public PagerBrowser speed(float v) {
        this.speed = v;
        return this;
    }

    public PagerBrowser maxZoomLevel(float v) {
        this.maxZoomLevel = v;
        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the restore animation runs, the parent is kept from taking the gesture, and the
        // event is refused on the next line.
        if (restoreAni != null) getParent().requestDisallowInterceptTouchEvent(true);
        if (bitmap == null | (restoreAni != null)) return false;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Recomputed from the view's real position so panning starts from where the image
                // actually is.
                center.set(view.getLeft() + width / 2, view.getTop() + height / 2);
                startPoint = new PointF(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger going down sets the spread; further fingers do not reset
                // it.
                if (event.getPointerCount() == 2) startDistance = touchDistance(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    if (twoPointLeave) {
                        twoPointLeave = false;
                        startPoint.set(event.getX(), event.getY());
                    } else {
                        float dx = event.getX() - startPoint.x;
                        float dy = event.getY() - startPoint.y;
                        // Moves the anchor to the current point, so dx and dy on the next move are
                        // per-event deltas.
                        startPoint.set(startPoint.x + dx, startPoint.y + dy);
                        float toX = center.x;
                        float toY = center.y;
                        // A horizontal step is allowed only if the image would still overhang both
                        // side edges. For example, with a layout 1080 wide, an image 1600 wide
                        // centered at 800 and dx -10, left becomes -10 and right 1590, so it
                        // moves. Otherwise the parent may intercept, so an enclosing pager can
                        // swipe.
                        boolean x = (center.x + dx - width / 2 < 0) & (center.x + dx + width / 2 > self.getWidth());
                        if (x) {
                            toX = center.x + dx;
                            getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        // The same overhang rule for vertical steps, without changing interception
                        // by the parent.
                        if ((center.y + dy - height / 2 < 0) & (center.y + dy + height / 2 > self.getHeight())) {
                            toY = center.y + dy;
                        }
                        if (center.x != toX | center.y != toY) {
                            center.set(toX, toY);
                            viewPos(center, width, height);
                        }
                    }
                }
                if (event.getPointerCount() == 2) {
                    double value = touchDistance(event);
                    // If dp(200 * speed) is 400 and the fingers spread 40 further apart, scale is
                    // 1.1 and width 1000 becomes 1100.
                    double scale = (value - startDistance) * 1d / dp(200 * speed) + 1d;
                    startDistance = value;
                    if (scale != 1) {
                        width = (int) (width * scale);
                        height = (int) (width * redio);
                        viewPos(center, width, height);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifting pointer is still counted here, so 2 means going from two fingers to
                // one.
                if (event.getPointerCount() == 2) {
                    twoPointLeave = true;
                    restore();
                }
                break;
        }
        return true;
    }

    /**
     * Returns the target width: at least the width at which the whole image fits the layout, and
     * at most maxZoomLevel times the bitmap width.
     */
    public int restoreWidth() {
        int limitWidth = width;
        // For a layout 1080x1920 and a 2000x1000 bitmap (redio 0.5), the fit width is min(1080,
        // 3840) = 1080.
        if (width < Math.min(self.getWidth(), self.getHeight() / redio)) {
            limitWidth = (int) Math.min(self.getWidth(), self.getHeight() / redio);
        } else if ((width > bitmap.getWidth() * maxZoomLevel) | (height > bitmap.getHeight() * maxZoomLevel)) {
            limitWidth = (int) (bitmap.getWidth() * maxZoomLevel);
        }
        return limitWidth;
    }

    /**
     * For each axis, centers the image if it is smaller than the layout; otherwise it closes a gap
     * at the leading edge first, then one at the trailing edge.
     */
    public PointF restoreCenter(int limitWidth) {
        int limitHeight = (int) (limitWidth * redio);
        int left = (int) (center.x - limitWidth / 2);
        int top = (int) (center.y - limitHeight / 2);
        int right = (int) (center.x + limitWidth / 2);
        int bottom = (int) (center.y + limitHeight / 2);
        float toX = center.x;
        float toY = center.y;
        if (limitWidth < self.getWidth()) {
            toX = self.getWidth() / 2;
        } else {
            if (left > 0) {
                toX = limitWidth / 2;
            } else if (right < self.getWidth())
                toX = self.getWidth() - limitWidth / 2;
        }
        if (limitHeight < self.getHeight()) {
            toY = self.getHeight() / 2;

        } else {
            if (top > 0)
                toY = limitHeight / 2;
            else if (bottom < self.getHeight())
                toY = self.getHeight() - limitHeight / 2;
        }
        return new PointF(toX, toY);
    }

    /**
     * Animates width and center together; each frame rederives height and lays the view out, and
     * clearing restoreAni at the end lets touches through again.
     */
    public void restore() {
        int limitWidth = restoreWidth();
        PointF limitValue = restoreCenter(limitWidth);
        restoreAni = new AniValue(new PropertyValuesHolder[]{AniValue.ofInt("toWidth", new int[]{width, limitWidth}),
                AniValue.ofFloat("toX", new float[]{center.x, limitValue.x}),
                AniValue.ofFloat("toY", new float[]{center.y, limitValue.y})})
                .time(500);
        restoreAni
                .onValue(new Call<AniValue.Value>() {
                    @Override
                    public void run(AniValue.Value value) {
                        width = (Integer) value.get("toWidth");
                        height = (int) (width * redio);
                        float toX = (Float) value.get("toX");
                        float toY = (Float) value.get("toY");
                        viewPos(new PointF(toX, toY), width, height);
                    }
                })
                .onEnd(new Call<Animator>() {
                    @Override
                    public void run(Animator animator) {
                        restoreAni = null;
                    }
                });
        restoreAni.start();
    }

    /**
     * Places the view on a rectangle of the given size centered on toCenter, in this layout's
     * coordinates.
     */
    public void viewPos(PointF toCenter, int width, int height) {
        view.layout(
                toCenter.x - width / 2,
                toCenter.y - height / 2,
                toCenter.x + width / 2,
                toCenter.y + height / 2);
    }

    /**
     * Spread between pointers 0 and 1; callers use it only when two pointers are down.
     */
    public float touchDistance(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    class ImageViewer extends android.support.ui.ImageView {

        /**
         * Set once the fit has been computed; the url constructor's callback clears it.
         */
        public boolean init = false;

        public ImageViewer(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Set up once, on the first draw when this layout's size and the bitmap are both
            // known; until a url's image has loaded there is no bitmap yet.
            if (!init && getBitmap() != null) {
                init = true;
                bitmap = getBitmap();
                center = new PointF(self.getWidth() / 2, self.getHeight() / 2);
                // Stored as height over width so every later height is width * redio.
                redio = bitmap.getHeight() * 1d / bitmap.getWidth();
                width = self.getWidth();
                height = (int) (width * redio);
                // If fitting to the width would be taller than the layout, it fits to the height
                // instead. For example, with a layout 1080x1920 and a 1000x3000 bitmap, 1080 * 3 >
                // 1920, so width becomes 640 and height 1920.
                if (self.getWidth() * redio > self.getHeight()) {
                    width = (int) (self.getHeight() / redio);
                    height = self.getHeight();
                }
                viewPos(center, width, height);
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            super.onDraw(canvas);
        }
    }
}
