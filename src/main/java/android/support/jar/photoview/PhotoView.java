/*
 * Keeps the user's zoom as its own matrix along with the current factor, and on each change
 * rebuilds the image matrix as a fit-to-view matrix followed by that zoom. Touch events feed a
 * pinch detector and a gesture detector; both change the zoom matrix, through zoomBy or a
 * translation, and then call apply(). While the image is above 1x the parent is kept from
 * intercepting the touch, so drags pan the image.
 */
package android.support.jar.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view that zooms: pinch to scale between 1x and 3x, drag to move the zoomed image, double
 * tap to switch between 1x and 2x.
 */
public class PhotoView extends ImageView {
    /**
     * Holds the zoom and pan on top of the fit; it starts as identity and is reset to identity at
     * 1x.
     */
    private final Matrix zoom = new Matrix();
    /**
     * Mirrors the scale in zoom; zoomBy keeps it within 1 to 3.
     */
    private float scale = 1;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Above 1x the factor 1/scale brings the image back to 1x; otherwise it doubles,
                // e.g. at 1x a factor of 2 gives 2x about the tap point.
                zoomBy(scale > 1 ? 1 / scale : 2, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1) {
                    zoom.postTranslate(-dx, -dy);
                    apply();
                }
                // Returning false at 1x leaves the scroll unconsumed.
                return scale > 1;
            }
        });
    }

    public float getScale() {
        return scale;
    }

    private void zoomBy(float factor, float x, float y) {
        // Clamps the product, then scales the matrix by target/scale so it matches the clamp; e.g.
        // at 2.5x a factor of 1.5 gives target 3 and a matrix step of 1.2.
        float target = Math.max(1, Math.min(3, scale * factor));
        zoom.postScale(target / scale, target / scale, x, y);
        scale = target;
        // At 1x any pan is dropped, so the image returns to its fitted place.
        if (scale == 1) {
            zoom.reset();
        }
        apply();
    }

    private void apply() {
        // MATRIX mode is needed for setImageMatrix to take effect; the fit computed below takes
        // the place of FIT_CENTER.
        setScaleType(ScaleType.MATRIX);
        Matrix fit = new Matrix();
        if (getDrawable() != null) {
            fit.setRectToRect(new android.graphics.RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight()),
                    new android.graphics.RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        // postConcat applies the zoom after the fit, so the zoom works in view pixels, the same
        // space as the touch focus points.
        fit.postConcat(zoom);
        setImageMatrix(fit);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(scale > 1);
        }
        // Always consumes the event, so the detectors see the whole gesture from the down event
        // on.
        return true;
    }
}
