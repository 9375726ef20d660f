/*
 * Wraps android.view.ViewGroup with chainable setters that return this, so a view can be
 * configured in one expression. Standard setters such as setVisibility or setAlpha are overridden
 * only to forward to super and are marked deprecated, steering callers to the short forms. It also
 * keeps the context it was built with and the last padding set through padding(), which
 * back(Drawable) applies again.
 */
package android.support.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

public class ViewGroup extends android.view.ViewGroup{
    /**
     * Kept so subclasses can build child views with the same context.
     */
    protected Context context;
    public ViewGroup(Context context) {
        super(context);
        this.context = context;
    }
    public ViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    public ViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Left empty, so this class itself positions no children; a subclass that holds children needs
     * its own layout logic.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    /**
     * Sets the click listener through super and returns this for chaining; the other short-named
     * methods below follow the same pattern.
     */
    public ViewGroup onClick(OnClickListener l) {
        super.setOnClickListener(l);
        return this;
    }

    /**
     * The deprecated overrides change no behaviour; they only flag the long names so callers
     * prefer the chainable ones.
     */
    @Deprecated
    @Override public void setOnLongClickListener(OnLongClickListener l) {
        super.setOnLongClickListener(l);
    }
    public ViewGroup onLongClick(OnLongClickListener l) {
        super.setOnLongClickListener(l);
        return this;
    }

    @Deprecated
    public void setOnKeyListener(OnKeyListener l) {
        super.setOnKeyListener(l);
    }

    @Deprecated
    public void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(l);
    }
    public ViewGroup onTouch(OnTouchListener l) {
        super.setOnTouchListener(l);
        return this;
    }

    @Deprecated
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
    public ViewGroup visible(int visibility) {
        super.setVisibility(visibility);
        return this;
    }

    @Deprecated
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }
    public ViewGroup enabled(boolean enabled) {
        super.setEnabled(enabled);
        return this;
    }

    @Deprecated
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
    }
    public ViewGroup clickable(boolean clickable) {
        super.setClickable(clickable);
        return this;
    }

    @Deprecated
    public void setLongClickable(boolean longClickable) {
        super.setLongClickable(longClickable);
    }
    public ViewGroup longClickable(boolean longClickable) {
        super.setLongClickable(longClickable);
        return this;
    }

    @Deprecated
    public void setRotation(float rotation) {
        super.setRotation(rotation);
    }
    public ViewGroup rotation(float rotation) {
        super.setRotation(rotation);
        return this;
    }

    @Deprecated
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
    }
    public ViewGroup alpha(float alpha) {
        super.setAlpha(alpha);
        return this;
    }

    @Deprecated
    public void setElevation(float elevation) {
        super.setElevation(elevation);
    }

    @Deprecated
    public void setLayoutParams(LayoutParams params) {
        super.setLayoutParams(params);
    }
    public ViewGroup pos(LayoutParams params) {
        super.setLayoutParams(params);
        return this;
    }

    @Deprecated
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }
    public ViewGroup back(int color) {
        super.setBackgroundColor(color);
        return this;
    }

    @Deprecated
    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
    }
    /**
     * Goes through this class's setBackgroundResource, which just forwards to super; unlike
     * back(Drawable) it does not restore the saved padding.
     */
    public ViewGroup backResource(int resid) {
        setBackgroundResource(resid);
        return this;
    }

    @Deprecated
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }
    /**
     * Setting a drawable that has its own padding can replace the view's padding, so the values
     * last given to padding() are applied again afterwards.
     */
    public ViewGroup back(Drawable background) {
        super.setBackground(background);
        padding(pLeft, pTop, pRight, pBottom);
        return this;
    }

    /**
     * Combines the two drawables into a Selector and sets it through back(Drawable), so the saved
     * padding is restored here too.
     */
    public ViewGroup back(Drawable background1, Drawable background2) {
        return back(new Selector(background1, background2));
    }

    /**
     * Last padding passed to padding(); setPadding does not update these, so back(Drawable)
     * reapplies only values set through padding().
     */
    private int pLeft = 0;
    private int pTop = 0;
    private int pRight = 0;
    private int pBottom = 0;

    @Deprecated
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
    }
    public ViewGroup padding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        pLeft = left;
        pTop = top;
        pRight = right;
        pBottom = bottom;
        return this;
    }
    /**
     * Uses the same value on all four sides, e.g. padding(8) equals padding(8, 8, 8, 8), and
     * records it like the four-value form.
     */
    public ViewGroup padding(int padding) {
        return padding(padding,padding,padding,padding);
    }

    @Deprecated
    public void setId(int id) {
        super.setId(id);
    }
    public ViewGroup id(int id) {
        super.setId(id);
        return this;
    }

    @Deprecated
    public void setTag(final Object tag) {
        super.setTag(tag);
    }
    public ViewGroup tag(final Object tag) {
        super.setTag(tag);
        return this;
    }

    @Deprecated
    public void setTag(int key, Object tag) {
        super.setTag(key, tag);
    }
    public ViewGroup tag(int key, Object tag) {
        super.setTag(key, tag);
        return this;
    }

    @Deprecated
    public void setMinimumHeight(int minHeight) {
        super.setMinimumHeight(minHeight);
    }
    public ViewGroup minHeight(int minHeight) {
        super.setMinimumHeight(minHeight);
        return this;
    }

    @Deprecated
    public void setMinimumWidth(int minWidth) {
        super.setMinimumWidth(minWidth);
    }
    public ViewGroup minWidth(int minWidth) {
        super.setMinimumWidth(minWidth);
        return  this;
    }
    /**
     * Starts the given Ani immediately through startAnimation and returns this for chaining.
     */
    public ViewGroup ani(Ani ani) {
        super.startAnimation(ani);
        return this;
    }
    @Deprecated
    @Override
    public void startAnimation(Animation animation) {
        super.startAnimation(animation);
    }
}
