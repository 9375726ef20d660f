/*
 * Wraps the platform horizontal progress bar in a chainable API: each short-named setter forwards
 * to the matching platform call and returns this, so calls can be chained in one expression.
 * style() swaps in a two-layer drawable, with the background below and the progress clipped from
 * the left above. The view's padding is saved in four fields whenever it is set through padding(),
 * and back(Drawable) reapplies it right after changing the background. Every platform setter the
 * chainable methods stand in for is overridden only to delegate unchanged to the superclass while
 * carrying @Deprecated, so direct callers get a compiler warning but the same behavior.
 */
package android.support.ui;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;

public class ProgressBar extends android.widget.ProgressBar {

    /**
     * Padding last set through padding(), kept so back(Drawable) can restore it; all four start at
     * 0, so back(Drawable) before any padding() call sets zero padding on every side.
     */
    private int pLeft = 0, pTop = 0, pRight = 0, pBottom = 0;
    public ProgressBar(Context context) {
        // Passes the horizontal progress bar style attribute, so a bar built in code draws as a
        // determinate horizontal track rather than the platform's default style.
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        // Unlike the one-argument constructor, this does not pass the horizontal style attribute,
        // so the look comes from attrs or the platform default.
        super(context, attrs);
    }

    public ProgressBar(Context context, Drawable background, Drawable progress) {
        this(context);
        // Runs after this(context), so the custom layers replace the progress drawable that the
        // horizontal style set.
        style(background, progress);
    }

    public ProgressBar style(Drawable background, Drawable progress) {
        // The background is layer 0 and is drawn first; the progress drawable is wrapped in a
        // ClipDrawable anchored LEFT and clipping HORIZONTAL, so the drawable level the bar sets
        // reveals it from the left edge in proportion to progress over max.
        super.setProgressDrawable(new LayerDrawable(new Drawable[]{background, new ClipDrawable(progress, Gravity.LEFT, ClipDrawable.HORIZONTAL)}));
        return this;
    }

    /** Writes the primary progress, which later refreshes such as max keep. */
    public ProgressBar progress(int progress) {
        // The value is read against max, e.g. with max 200 a progress of 50 fills a quarter of the
        // track.
        super.setProgress(progress);
        return this;
    }

    public ProgressBar max(int max) {
        super.setMax(max);
        return this;
    }

    public ProgressBar onClick(OnClickListener listener) {
        super.setOnClickListener(listener);
        return this;
    }

    public ProgressBar onLongClick(OnLongClickListener listener) {
        super.setOnLongClickListener(listener);
        return this;
    }

    public ProgressBar onTouch(OnTouchListener listener) {
        super.setOnTouchListener(listener);
        return this;
    }

    /**
     * Takes the View visibility constants VISIBLE, INVISIBLE or GONE.
     */
    public ProgressBar visible(int visible) {
        super.setVisibility(visible);
        return this;
    }

    public ProgressBar enabled(boolean status) {
        super.setEnabled(status);
        return this;
    }

    public ProgressBar clickable(boolean status) {
        super.setClickable(status);
        return this;
    }

    public ProgressBar longClickable(boolean status) {
        super.setLongClickable(status);
        return this;
    }

    public ProgressBar rotation(float value) {
        super.setRotation(value);
        return this;
    }

    public ProgressBar alpha(float alpha) {
        super.setAlpha(alpha);
        return this;
    }

    /**
     * The params object should be of the type the parent layout expects.
     */
    public ProgressBar pos(android.view.ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        return this;
    }

    public ProgressBar back(int color) {
        super.setBackgroundColor(color);
        return this;
    }

    public ProgressBar back(int colorNormal, int colorPressed) {
        // Builds a Selector from the two colours and routes it through back(Drawable), so the
        // saved padding is reapplied.
        return back(new Selector(colorNormal, colorPressed));
    }

    public ProgressBar back(Drawable background) {
        // setBackground can replace the view's padding with the new drawable's own padding, so the
        // saved values are written back right after it.
        super.setBackground(background);
        padding(pLeft, pTop, pRight, pBottom);
        return this;
    }

    public ProgressBar back(Drawable background, Drawable backgroundPressed) {
        return back(new Selector(background, backgroundPressed));
    }

    public ProgressBar backResource(int id) {
        // Unlike back(Drawable), this does not reapply the saved padding afterwards.
        setBackgroundResource(id);
        return this;
    }

    public ProgressBar padding(int left, int top, int right, int bottom) {
        // Writes through super and then records the values; padding set through setPadding()
        // directly is not recorded and is not restored by back(Drawable).
        super.setPadding(left, top, right, bottom);
        pLeft = left;
        pTop = top;
        pRight = right;
        pBottom = bottom;
        return this;
    }

    public ProgressBar padding(int padding) {
        return padding(padding, padding, padding, padding);
    }

    public ProgressBar id(int id) {
        super.setId(id);
        return this;
    }

    public ProgressBar tag(Object tag) {
        super.setTag(tag);
        return this;
    }

    public ProgressBar tag(int key, Object tag) {
        super.setTag(key, tag);
        return this;
    }

    public ProgressBar minHeight(int minHeight) {
        super.setMinimumHeight(minHeight);
        return this;
    }

    public ProgressBar minWidth(int minWidth) {
        super.setMinimumWidth(minWidth);
        return this;
    }


    public ProgressBar ani(Ani ani) {
        // Ani is passed where an Animation is required, so it must be an Animation subclass.
        super.startAnimation(ani);
        return this;
    }


    @Override
    @Deprecated
    public void setOnLongClickListener(OnLongClickListener l) {
        super.setOnLongClickListener(l);
    }

    @Override
    @Deprecated
    public void setOnKeyListener(OnKeyListener l) {
        super.setOnKeyListener(l);
    }

    @Override
    @Deprecated
    public void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(l);
    }


    @Override
    @Deprecated
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    @Deprecated
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    @Override
    @Deprecated
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
    }

    @Override
    @Deprecated
    public void setLongClickable(boolean longClickable) {
        super.setLongClickable(longClickable);
    }

    @Override
    @Deprecated
    public void setRotation(float rotation) {
        super.setRotation(rotation);
    }

    @Override
    @Deprecated
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
    }

    @Override
    @Deprecated
    public void setElevation(float elevation) {
        super.setElevation(elevation);
    }

    @Override
    @Deprecated
    public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    @Override
    @Deprecated
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    @Override
    @Deprecated
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
    }

    @Override
    @Deprecated
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    @Override
    @Deprecated
    public void setPadding(int left, int top, int right, int bottom) {
        // Does not update pLeft..pBottom, so a later back(Drawable) restores the padding last
        // given to padding() instead.
        super.setPadding(left, top, right, bottom);
    }

    @Override
    @Deprecated
    public void setId(int id) {
        super.setId(id);
    }

    @Override
    @Deprecated
    public void setTag(Object tag) {
        super.setTag(tag);
    }

    @Override
    @Deprecated
    public void setTag(int key, Object tag) {
        super.setTag(key, tag);
    }

    @Override
    @Deprecated
    public void setMinimumHeight(int minHeight) {
        super.setMinimumHeight(minHeight);
    }

    @Override
    @Deprecated
    public void setMinimumWidth(int minWidth) {
        super.setMinimumWidth(minWidth);
    }

    @Override
    @Deprecated
    public void startAnimation(Animation animation) {
        super.startAnimation(animation);
    }
}
