/*
 * Extends the framework RelativeLayout with setters that return the layout itself, so construction
 * and styling can be chained, plus dp and sp conversion through a Screen built from the context.
 * Each chainable method delegates to the matching framework call, and the framework setters are
 * overridden only to carry a deprecation mark. The padding methods record the values they were
 * last given, so back(Drawable) can apply them again after changing the background.
 */
package android.support.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.tool.Screen;
import android.support.tool.Sys;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

public class RelativeLayout extends android.widget.RelativeLayout {

    public Context context;
    public Screen screen;

    public RelativeLayout(Context context) {
        super(context);
        initClass(context);
    }

    public RelativeLayout(Context context, AttributeSet attr) {
        super(context, attr);
        initClass(context);
    }

    public RelativeLayout(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initClass(context);
    }

    /**
     * Shared by all three constructors, so context and screen are set as soon as super returns;
     * subclass constructors such as RefreshLayout's rely on this when they call dp.
     */
    private void initClass(Context context) {
        this.context = context;
        screen = new Screen(context);
    }

    public int dp(float value) {
        return screen.dp(value);
    }

    public float sp(float value) {
        return screen.sp(value);
    }

    /**
     * RefreshLayout overrides both add methods to redirect into its inner container, so it reaches
     * these only through super.add.
     */
    public RelativeLayout add(View view) {
        super.addView(view);
        return this;
    }

    public RelativeLayout add(View view, Pos layout) {
        super.addView(view, layout);
        return this;
    }

    public RelativeLayout onClick(OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
        return this;
    }

    public RelativeLayout onLongClick(OnLongClickListener onLongClickListener) {
        super.setOnLongClickListener(onLongClickListener);
        return this;
    }

    public RelativeLayout onTouch(OnTouchListener listener) {
        super.setOnTouchListener(listener);
        return this;
    }

    public RelativeLayout visible(int visibility) {
        super.setVisibility(visibility);
        return this;
    }

    public RelativeLayout enabled(boolean isEnabled) {
        super.setEnabled(isEnabled);
        return this;
    }

    public RelativeLayout select(boolean isSelected) {
        super.setSelected(isSelected);
        return this;
    }

    public RelativeLayout clickable(boolean isClickable) {
        super.setClickable(isClickable);
        return this;
    }

    public RelativeLayout longClickable(boolean isLongClickable) {
        super.setLongClickable(isLongClickable);
        return this;
    }

    public RelativeLayout rotation(float degrees) {
        super.setRotation(degrees);
        return this;
    }

    public RelativeLayout alpha(float alpha) {
        super.setAlpha(alpha);
        return this;
    }

    public RelativeLayout pos(android.view.ViewGroup.LayoutParams layout) {
        super.setLayoutParams(layout);
        return this;
    }

    public RelativeLayout back(int color) {
        super.setBackgroundColor(color);
        return this;
    }

    /**
     * Builds a Selector from the two colours and goes through back(Drawable), so the recorded
     * padding is restored as well.
     */
    public RelativeLayout back(int color, int colorPressed) {
        return this.back(new Selector(color, colorPressed));
    }

    /**
     * setBackground can replace the padding with that of the drawable, so the values last given to
     * padding(...) are applied again afterwards; padding set through setPadding directly is not
     * recorded, so it is not the padding restored here.
     */
    public RelativeLayout back(Drawable unpressed) {
        super.setBackground(unpressed);
        padding(pLeft, pTop, pRight, pBottom);
        return this;
    }

    public RelativeLayout back(Drawable unpressed, Drawable pressed) {
        return this.back(new Selector(unpressed, pressed));
    }

    public RelativeLayout backResource(int resid) {
        this.setBackgroundResource(resid);
        return this;
    }

    /**
     * Below API 21 the call is skipped and the layout is returned unchanged; otherwise the value
     * goes to setElevation as given.
     */
    public RelativeLayout elevation(int dp) {
        if (Sys.getApiVersion() >= 21)
            this.setElevation(dp);
        return this;
    }

    /**
     * Last padding passed to padding(...), read back by back(Drawable); all start at 0.
     */
    private int pLeft = 0, pTop = 0, pRight = 0, pBottom = 0;

    /**
     * Records the values as well as applying them, which back(Drawable) depends on.
     */
    public RelativeLayout padding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        pLeft = left;
        pTop = top;
        pRight = right;
        pBottom = bottom;
        return this;
    }

    /**
     * Uses the four-value form, so the uniform padding is recorded too.
     */
    public RelativeLayout padding(int padding) {
        return this.padding(padding, padding, padding, padding);
    }

    public RelativeLayout id(int id) {
        super.setId(id);
        return this;
    }

    public RelativeLayout tag(Object value) {
        super.setTag(value);
        return this;
    }

    public RelativeLayout tag(int id, Object tag) {
        super.setTag(id, tag);
        return this;
    }

    public RelativeLayout minHeight(int minHeight) {
        super.setMinimumHeight(minHeight);
        return this;
    }

    public RelativeLayout minWidth(int minWidth) {
        super.setMinimumWidth(minWidth);
        return this;
    }

    /**
     * The Ani is started as a view animation through startAnimation.
     */
    public RelativeLayout ani(Ani anim){
        super.startAnimation(anim);
        return this;
    }

    /**
     * Each of these overrides only delegates to the framework method; the deprecation mark makes
     * the compiler warn at call sites that use them instead of the chainable forms.
     */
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

    /**
     * Padding set here bypasses the recorded values, so a later back(Drawable) puts back whatever
     * was last given to padding(...).
     */
    @Override
    @Deprecated
    public void setPadding(int left, int top, int right, int bottom) {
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
