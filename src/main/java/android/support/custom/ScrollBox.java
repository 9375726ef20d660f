/*
 * Vertical scroll container that creates one vertical LinearLayout, root, as its only content.
 * Every add and remove is sent to root, so children stack top to bottom inside the scrolled area.
 * The remaining overrides call the ScrollView setter and return this typed as ScrollBox, so
 * chained calls keep the subtype.
 */
package android.support.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.attach.OnScrollListener;
import android.support.ui.Ani;
import android.support.ui.LinearLayout;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.ScrollView;
import android.view.View;
import android.view.ViewGroup;

public class ScrollBox extends ScrollView {

    /// <summary>
    /// ScrollView 控件，下层布局为垂直的LinearLayout
    /// </summary>
    public ScrollBox(Context context) {
        // The assignment inside the call keeps a reference to the content, so later add and remove
        // calls reach it.
        super(context);
        super.setContent(root = new LinearLayout(context).vertical());
    }

    /**
     * Holds every child added through this class; the children's layout params must suit a
     * LinearLayout.
     */
    public LinearLayout root;

    @Override
    public void removeView(View child) {
        // Forwarded because children live in root, not directly in the ScrollView.
        root.removeView(child);
    }

    @Override
    public void removeAllViews() {
        root.removeAllViews();
    }

    @Deprecated
    @Override
    public ScrollView setContent(View view) {
        return super.setContent(view);
    }

    @Override
    public ScrollBox add(View child) {
        // The default params span the full width and wrap the child's height, which suits a
        // vertical list.
        return add(child, new PosLi(Pos.MATCH, Pos.CONTENT));
    }

    @Deprecated
    @Override
    public ScrollView add(View view, ViewGroup.LayoutParams layoutParams) {
        return super.add(view, layoutParams);
    }

    public ScrollBox add(View child, PosLi pos) {
        // Children are appended in call order below the existing ones.
        root.add(child, pos);
        return this;
    }

    @Override
    public ScrollBox shadow(boolean has) {
        super.shadow(has);
        return this;
    }

    @Override
    public ScrollBox onScroll(OnScrollListener call) {
        super.onScroll(call);
        return this;
    }

    @Override
    public ScrollBox scrollEnd() {
        super.scrollEnd();
        return this;
    }

    @Override
    public ScrollBox scrollStart() {
        super.scrollStart();
        return this;
    }

    @Override
    public ScrollBox onClick(OnClickListener call) {
        super.onClick(call);
        return this;
    }

    @Override
    public ScrollBox onLongClick(OnLongClickListener call) {
        super.onLongClick(call);
        return this;
    }

    @Override
    public ScrollBox onTouch(OnTouchListener call) {
        super.onTouch(call);
        return this;
    }

    @Override
    public ScrollBox visible(int visibility) {
        super.visible(visibility);
        return this;
    }

    @Override
    public ScrollBox enabled(boolean enable) {
        super.enabled(enable);
        return this;
    }

    @Override
    public ScrollBox clickable(boolean click) {
        super.clickable(click);
        return this;
    }

    @Override
    public ScrollBox longClickable(boolean longClick) {
        super.longClickable(longClick);
        return this;
    }

    @Override
    public ScrollBox rotation(float degrees) {
        super.rotation(degrees);
        return this;
    }

    @Override
    public ScrollBox alpha(float value) {
        super.alpha(value);
        return this;
    }

    @Override
    public ScrollBox pos(ViewGroup.LayoutParams param) {
        super.pos(param);
        return this;
    }

    @Override
    public ScrollBox back(int color) {
        super.back(color);
        return this;
    }

    @Override
    public ScrollBox back(int color1, int color2) {
        super.back(color1, color2);
        return this;
    }

    @Override
    public ScrollBox back(Drawable drawable) {
        super.back(drawable);
        return this;
    }

    @Override
    public ScrollBox back(Drawable nomral, Drawable press) {
        super.back(nomral, press);
        return this;
    }

    @Override
    public ScrollBox backResource(int resId) {
        super.backResource(resId);
        return this;
    }

    @Override
    public ScrollBox padding(int value) {
        super.padding(value);
        return this;
    }

    @Override
    public ScrollBox padding(int left, int top, int right, int bottom) {
        super.padding(left, top, right, bottom);
        return this;
    }

    @Override
    public ScrollBox id(int id) {
        super.id(id);
        return this;
    }

    @Override
    public ScrollBox tag(Object value) {
        super.tag(value);
        return this;
    }

    @Override
    public ScrollBox tag(int key, Object value) {
        super.tag(key, value);
        return this;
    }

    @Override
    public ScrollBox minHeight(int limit) {
        super.minHeight(limit);
        return this;
    }

    @Override
    public ScrollBox minWidth(int limit) {
        super.minWidth(limit);
        return this;
    }

    @Override
    public ScrollView ani(Ani ani) {
        super.ani(ani);
        return this;
    }
}
