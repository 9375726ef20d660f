/*
 * Holds a crop mode and computes one frame, the largest centred rectangle of the mode's ratio, in
 * two spaces: in bitmap pixels for cropBitmap, and in view coordinates for onDraw, where it is
 * mapped through the image matrix to place the dim overlay. rotate replaces the drawable with a
 * rotated bitmap copy, so later frames and crops are taken from the rotated image. Only a
 * BitmapDrawable yields a bitmap; with any other drawable rotate does nothing and cropBitmap
 * returns null.
 */
package android.support.jar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * An image view that shows a crop frame of its mode's ratio (or a circle) centred on the image,
 * dims what lies outside it, rotates the image, and cuts the framed part out.
 */
public class CropImageView extends ImageView {

    public enum CropMode {
        /**
         * Width and height give the frame ratio; RATIO_FREE's 0 and 0 are never divided, because
         * frame() returns the whole image for that mode first. CIRCLE uses a square frame.
         */
        RATIO_FREE(0, 0), RATIO_1_1(1, 1), RATIO_9_16(9, 16), RATIO_16_9(16, 9), CIRCLE(1, 1);

        final int width, height;

        CropMode(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private CropMode mode = CropMode.RATIO_FREE;
    private final Paint dim = new Paint();

    public CropImageView(Context context) {
        super(context);
        // With FIT_CENTER the image matrix only scales and translates, so mapping the frame's
        // corners keeps it a rectangle on screen.
        setScaleType(ScaleType.FIT_CENTER);
        // Translucent black, drawn over the area outside the frame.
        dim.setColor(0x99000000);
    }

    public CropMode getCropMode() {
        return mode;
    }

    public CropImageView cropMode(CropMode mode) {
        // Only the overlay is redrawn; the bitmap stays unchanged until cropBitmap is called.
        this.mode = mode;
        invalidate();
        return this;
    }

    public void rotate(int degrees) {
        Bitmap bitmap = bitmap();
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            // Rotates about the origin; createBitmap sizes the result to the rotated bounds, e.g.
            // 90 degrees turns 400x300 into 300x400.
            matrix.postRotate(degrees);
            // The filter flag smooths the resampling for angles that are not multiples of 90.
            setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        }
    }

    /** The framed part of the image, transparent outside the circle in CIRCLE mode. */
    public Bitmap cropBitmap() {
        Bitmap bitmap = bitmap();
        if (bitmap == null) {
            return null;
        }
        // The frame is computed in bitmap pixels here, whereas onDraw uses the drawable's
        // intrinsic size.
        RectF frame = frame(bitmap.getWidth(), bitmap.getHeight());
        // The int casts truncate, e.g. a frame edge at 33.5 px starts at 33.
        Bitmap out = Bitmap.createBitmap(bitmap, (int) frame.left, (int) frame.top, (int) frame.width(), (int) frame.height());
        if (mode != CropMode.CIRCLE) {
            return out;
        }
        Bitmap circle = Bitmap.createBitmap(out.getWidth(), out.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(out, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The shader samples out from its top-left corner, which matches the circle canvas. The
        // radius is half the width, and the frame is square in CIRCLE mode, so the circle fills it
        // and the corners stay transparent in the ARGB_8888 bitmap.
        new Canvas(circle).drawCircle(out.getWidth() / 2f, out.getHeight() / 2f, out.getWidth() / 2f, paint);
        return circle;
    }

    private Bitmap bitmap() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    // The largest centred rectangle of the mode's ratio inside width x height.
    private RectF frame(float width, float height) {
        if (mode == CropMode.RATIO_FREE) {
            return new RectF(0, 0, width, height);
        }
        // The width is the smaller of the full width and the width the full height allows. E.g.
        // 16:9 on 1000x1000 gives w = min(1000, 1777.8) = 1000 and h = 562.5, so the frame runs
        // from y 218.75 to 781.25.
        float w = Math.min(width, height * mode.width / mode.height);
        float h = w * mode.height / mode.width;
        return new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // The frame starts in the drawable's own coordinates, passes through the image matrix into
        // content space, and is then shifted by the padding, because the matrix leaves the padding
        // out.
        RectF frame = frame(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        Path outside = new Path();
        // The full view is added clockwise and the frame counter-clockwise. Under the default
        // non-zero fill rule the opposite windings cancel inside the frame, so only the outside is
        // dimmed.
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (mode == CropMode.CIRCLE) {
            outside.addCircle(frame.centerX(), frame.centerY(), frame.width() / 2, Path.Direction.CCW);
        } else {
            outside.addRect(frame, Path.Direction.CCW);
        }
        canvas.drawPath(outside, dim);
    }
}
