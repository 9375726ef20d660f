/*
 * Keeps a checked flag and a separate fraction from 0 to 1 that a short animation moves toward the
 * flag. onDraw reads only the fraction, so the disc and tick follow the animation rather than the
 * flag. Taps and outside calls both go through checked(boolean, boolean), which starts the
 * animation and may tell the listener. Colours and ring width are fixed at construction.
 */
package android.support.jar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * A round check box drawn in code: a ring when unchecked, a filled disc with a tick that grows in
 * when checked. A tap toggles it and tells the listener.
 */
public class AniCheckBox extends View {

    public interface OnCheckedChangeListener {
        void onChange(boolean checked);
    }

    /**
     * One paint is reused for the ring, disc and tick, so each shape sets its style and colour
     * before drawing; settings carry over between shapes and frames.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int stroke;
    private final int uncheckedColor;
    private final int checkedColor;
    private boolean checked;
    /**
     * 0 draws the unchecked look and 1 the checked look, with values in between while animating;
     * it starts at 0, so a new box draws unchecked.
     */
    private float fraction;
    private OnCheckedChangeListener listener;

    public AniCheckBox(Context context, int strokeWidth, int uncheckedColor, int checkedColor) {
        super(context);
        this.stroke = strokeWidth;
        this.uncheckedColor = uncheckedColor;
        this.checkedColor = checkedColor;
        // A tap always notifies the listener.
        setOnClickListener(v -> checked(!checked, true));
    }

    public AniCheckBox onChange(OnCheckedChangeListener listener) {
        this.listener = listener;
        return this;
    }

    public boolean isChecked() {
        return checked;
    }

    // notify false only sets the state; true also tells the listener.
    public AniCheckBox checked(boolean checked, boolean notify) {
        if (this.checked != checked) {
            this.checked = checked;
            // Starting from the current fraction rather than 0 or 1 lets a second tap reverse
            // smoothly, e.g. a tap at 0.4 animates from 0.4 back to 0.
            ValueAnimator animator = ValueAnimator.ofFloat(fraction, checked ? 1 : 0).setDuration(200);
            animator.addUpdateListener(a -> {
                fraction = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }
        // Runs even when the state did not change, so checked(true, true) on a checked box still
        // calls the listener.
        if (notify && listener != null) {
            listener.onChange(checked);
        }
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by the stroke so the ring's outer half stays inside the view, e.g. a 100x80 px
        // view with stroke 4 gives radius 36.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(uncheckedColor);
        canvas.drawCircle(cx, cy, radius, paint);
        // Disc radius and tick opacity both scale with fraction: at 0.5 the disc is half the ring
        // radius and the tick alpha is 127.
        if (fraction > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(checkedColor);
            canvas.drawCircle(cx, cy, radius * fraction, paint);
            Path tick = new Path();
            // Tick points are fractions of the radius, so the mark scales with the view.
            tick.moveTo(cx - radius * 0.45f, cy);
            tick.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            tick.lineTo(cx + radius * 0.5f, cy - radius * 0.3f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xffffffff);
            paint.setAlpha((int) (255 * fraction));
            canvas.drawPath(tick, paint);
        }
    }
}
