/*
 * Extends the platform linear layout with the same chainable setter style as this package's
 * ImageView, plus typed child lookup. On API 20 and later, window insets are trimmed to the bottom
 * system inset in both the older fitSystemWindows path and the WindowInsets path. Only that bottom
 * inset reaches the platform's inset handling. back(Drawable) reapplies the padding last recorded
 * by padding(...).
 */
package android.support.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.tool.Screen;
import android.support.tool.Sys;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Animation;

public class LinearLayout extends android.widget.LinearLayout {
    /**
     * Set once in initClass from the constructor's context.
     */
    public Context context;
    public Screen screen;
    /**
     * The padding last set through padding(...), which back(Drawable) reapplies. setPadding leaves
     * these unchanged.
     */
    private int pLeft = 0, pTop = 0, pRight = 0, pBottom = 0;

    public LinearLayout(Context context) {
        super(context);
        initClass(context);
    }

    public LinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClass(context);
    }

    /**
     * Both constructors end here, so context and screen are set before the constructor returns.
     */
    private void initClass(Context context) {
        this.context = context;
        this.screen = new Screen(context);
    }

    /**
     * Casts the found view. It returns null when no child has the id and throws ClassCastException
     * when that view is not this package's ImageView.
     */
    public ImageView findImage(int id) {
        return (ImageView) super.findViewById(id);
    }

    /**
     * Returns null when no child has the id; the cast throws if the view is another type.
     */
    public TextView findText(int id) {
        return (TextView) super.findViewById(id);
    }

    /**
     * Zeroes left, top and right in the passed Rect before the platform uses it, so only the
     * bottom can become padding. For example, insets (0, 72, 0, 126) become (0, 0, 0, 126). Below
     * API 20 all four pass through.
     */
    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Only the bottom system inset is kept.
        if (Build.VERSION.SDK_INT >= 20) {
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // replaceSystemWindowInsets returns new insets that keep only the bottom system inset,
        // which the platform then handles. The version check keeps this API 20 call off older
        // devices, where the insets come back without the platform seeing them.
        if (Build.VERSION.SDK_INT >= 20) {
            return super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom()));
        } else {
            return insets;
        }
    }

    public int dp(float value) {
        return screen.dp(value);
    }

    public float sp(float value) {
        return screen.sp(value);
    }

    public LinearLayout horizontal() {
        super.setOrientation(LinearLayout.HORIZONTAL);
        return this;
    }

    public LinearLayout vertical() {
        super.setOrientation(LinearLayout.VERTICAL);
        return this;
    }

    public LinearLayout add(View view) {
        super.addView(view);
        return this;
    }

    public LinearLayout add(View child, PosLi params) {
        super.addView(child, params);
        return this;
    }

    public LinearLayout onClick(OnClickListener listener) {
        super.setOnClickListener(listener);
        return this;
    }

    public LinearLayout onLongClick(OnLongClickListener listener) {
        super.setOnLongClickListener(listener);
        return this;
    }

    /**
     * Deprecated setters forward to the platform unchanged; the chainable form beside each returns
     * the layout.
     */
    @Deprecated
    public void setOnLongClickListener(OnLongClickListener l) {
        super.setOnLongClickListener(l);
    }

    @Deprecated
    public void setOnKeyListener(OnKeyListener l) {
        super.setOnKeyListener(l);
    }

    public LinearLayout onTouch(OnTouchListener listener) {
        super.setOnTouchListener(listener);
        return this;
    }

    @Deprecated
    public void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(l);
    }

    public LinearLayout visible(int state) {
        super.setVisibility(state);
        return this;
    }

    @Deprecated
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public LinearLayout enabled(boolean state) {
        super.setEnabled(state);
        return this;
    }

    @Deprecated
    public void setEnabled(boolean state) {
        super.setEnabled(state);
    }

    public LinearLayout select(boolean state) {
        super.setSelected(state);
        return this;
    }

    public LinearLayout clickable(boolean state) {
        super.setClickable(state);
        return this;
    }

    @Deprecated
    public void setClickable(boolean state) {
        super.setClickable(state);
    }

    public LinearLayout longClickable(boolean state) {
        super.setLongClickable(state);
        return this;
    }

    @Deprecated
    public void setLongClickable(boolean state) {
        super.setLongClickable(state);
    }

    public LinearLayout rotation(float rotation) {
        super.setRotation(rotation);
        return this;
    }

    @Deprecated
    public void setRotation(float rotation) {
        super.setRotation(rotation);
    }

    public LinearLayout alpha(float alpha) {
        super.setAlpha(alpha);
        return this;
    }

    @Deprecated
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
    }

    public LinearLayout pos(android.view.ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        return this;
    }

    @Deprecated
    public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    /**
     * Sets a plain color; the stored padding is not reapplied.
     */
    public LinearLayout back(int normal) {
        super.setBackgroundColor(normal);
        return this;
    }

    /**
     * The Selector goes to back(Drawable), which reapplies the stored padding.
     */
    public LinearLayout back(int normal, int pressed) {
        return back(new Selector(normal, pressed));
    }

    public LinearLayout back(Drawable background) {
        super.setBackground(background);
        // Reapply the stored padding, since a new background may replace it.
        padding(pLeft, pTop, pRight, pBottom);
        return this;
    }

    public LinearLayout back(Drawable normal, Drawable pressed) {
        return back(new Selector(normal, pressed));
    }

    @Deprecated
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    public LinearLayout backResource(int initialValue) {
        setBackgroundResource(initialValue);
        return this;
    }

    @Deprecated
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
    }

    @Deprecated
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    /**
     * setElevation exists from API 21, so older versions skip it.
     */
    public LinearLayout elevation(int initialValue) {
        if (Sys.getApiVersion() >= 21) {
            setElevation(initialValue);
        }
        return this;
    }

    /**
     * Unlike the other platform setters in this class, this one is not marked deprecated.
     */
    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
    }

    /**
     * Records the values so back(Drawable) can restore them.
     */
    public LinearLayout padding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        pLeft = left;
        pTop = top;
        pRight = right;
        pBottom = bottom;
        return this;
    }

    public LinearLayout padding(int initialValue) {
        return padding(initialValue, initialValue, initialValue, initialValue);
    }

    /**
     * Skips the stored padding fields, so a later back(Drawable) restores the values from
     * padding(...) instead.
     */
    @Deprecated
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
    }

    public LinearLayout id(int id) {
        super.setId(id);
        return this;
    }

    @Deprecated
    public void setId(int id) {
        super.setId(id);
    }

    public LinearLayout tag(Object tag) {
        super.setTag(tag);
        return this;
    }

    @Deprecated
    public void setTag(Object tag) {
        super.setTag(tag);
    }

    /**
     * The platform requires key to be a resource id.
     */
    public LinearLayout tag(int key, Object tag) {
        super.setTag(key, tag);
        return this;
    }

    @Deprecated
    public void setTag(int key, Object tag) {
        super.setTag(key, tag);
    }

    public LinearLayout minHeight(int minHeight) {
        super.setMinimumHeight(minHeight);
        return this;
    }

    @Deprecated
    public void setMinimumHeight(int minHeight) {
        super.setMinimumHeight(minHeight);
    }

    public LinearLayout minWidth(int minWidth) {
        super.setMinimumWidth(minWidth);
        return this;
    }

    @Deprecated
    public void setMinimumWidth(int minWidth) {
        super.setMinimumWidth(minWidth);
    }

    @Deprecated
    public void startAnimation(Animation animation) {
        super.startAnimation(animation);
    }

    /**
     * Starts the Ani as a view animation and returns the layout for chaining.
     */
    public LinearLayout ani(final Ani ani) {
        super.startAnimation(ani);
        return this;
    }
}
