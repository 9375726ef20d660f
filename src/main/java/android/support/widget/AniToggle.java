/*
 * The checked flag changes at once, while position animates toward it from 0 at the left to 1 at
 * the right. The track colour follows the flag and the knob follows position. The preferred width
 * and height are resolved against the parent's limits, and border is the gap between the knob and
 * the track edge.
 */
package android.support.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.tool.Color;
import android.view.View;

/**
 * An on/off switch drawn in code: a rounded track with a knob that slides across when tapped.
 */
public class AniToggle extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int width, height, border;
    private boolean checked;
    /**
     * Starts at 0, so a new toggle draws off.
     */
    private float position;

    public AniToggle(Context context, int width, int height, int border) {
        super(context);
        this.width = width;
        this.height = height;
        this.border = border;
        setOnClickListener(v -> check(!checked));
    }

    public boolean isChecked() {
        return checked;
    }

    public AniToggle check(boolean checked) {
        this.checked = checked;
        // The animation runs on every call, even when nothing changed; starting from the current
        // position lets a quick second tap reverse the knob mid-slide.
        ValueAnimator animator = ValueAnimator.ofFloat(position, checked ? 1 : 0).setDuration(200);
        animator.addUpdateListener(a -> {
            position = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track takes the preferred size, capped at what the view has, and is centred in the
        // view.
        float h = Math.min(getHeight(), height), w = Math.min(getWidth(), width);
        float top = (getHeight() - h) / 2, left = (getWidth() - w) / 2;
        paint.setColor(checked ? android.support.custom.Res.DeepGreen : Color.LIGHTGRAY);
        canvas.drawRoundRect(new RectF(left, top, left + w, top + h), h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        float radius = h / 2 - border;
        // The knob centre runs from h/2 to w - h/2 past left; e.g. w 50 and h 30 at position 0.5
        // give left + 25, the track's middle.
        canvas.drawCircle(left + h / 2 + (w - h) * position, top + h / 2, radius, paint);
    }
}
