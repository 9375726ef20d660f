/*
 * Layout parameters for LinearLayout children, with chainable setters for gravity and margins and
 * constructors for size and weight. Each gravity method overwrites the one gravity field rather
 * than combining flags, so toLeft().toTop() ends with TOP only.
 */
package android.support.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class PosLi extends LinearLayout.LayoutParams {

    /**
     * Aliases for WRAP_CONTENT and MATCH_PARENT.
     */
    public static int CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
    public static int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;

    public PosLi(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    /**
     * initWeight shares out spare space along the layout's orientation.
     */
    public PosLi(int w, int h, float initWeight) {
        super(w, h, initWeight);
    }

    public PosLi(int w, int h) {
        super(w, h);
    }

    public PosLi(ViewGroup.LayoutParams p) {
        super(p);
    }

    public PosLi(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    /**
     * Wraps content in both directions.
     */
    public PosLi() {
        super(CONTENT, CONTENT);
    }

    /**
     * Sets the child's own gravity within its parent, replacing any earlier value.
     */
    public PosLi gravity(int gravity){
        this.gravity=gravity;
        return this;
    }
    public PosLi toLeft() {
        return gravity(Gravity.LEFT);
    }

    /**
     * Sets gravity and margin together, e.g. toLeft(8) gives LEFT and leftMargin 8.
     */
    public PosLi toLeft(int marginLeft) {
        return toLeft().left(marginLeft);
    }

    public PosLi toTop() {
        return gravity(Gravity.TOP);
    }

    public PosLi toTop(int marginTop) {
        return toTop().top(marginTop);
    }

    public PosLi toRight() {
        return gravity(Gravity.RIGHT);
    }

    public PosLi toRight(int marginRight) {
        return toRight().right(marginRight);
    }

    public PosLi toBottom() {
        return gravity(Gravity.BOTTOM);
    }

    public PosLi toBottom(int marginBottom) {
        return toBottom().bottom(marginBottom);
    }

    public PosLi toCenter() {
        return gravity(Gravity.CENTER);
    }

    public PosLi toVcenter() {
        return gravity(Gravity.CENTER_VERTICAL);
    }

    public PosLi toHcenter() {
        return gravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * FILL stretches both ways; toVfill and toHfill use one axis.
     */
    public PosLi toFill() {
        return gravity(Gravity.FILL);
    }

    public PosLi toVfill() {
        return gravity(Gravity.FILL_VERTICAL);
    }

    public PosLi toHfill() {
        return gravity(Gravity.FILL_HORIZONTAL);
    }

    /**
     * Sets only the margin, leaving gravity as it is.
     */
    public PosLi left(int marginLeft) {
        this.leftMargin = marginLeft;
        return this;
    }

    public PosLi top(int marginTop) {
        this.topMargin = marginTop;
        return this;
    }

    public PosLi right(int marginRight) {
        this.rightMargin = marginRight;
        return this;
    }

    public PosLi bottom(int marginBottom) {
        this.bottomMargin = marginBottom;
        return this;
    }

    /**
     * Applies left, top, right, bottom in that argument order.
     */
    public PosLi margin(int left, int top, int right, int bottom) {
        return left(left).top(top).right(right).bottom(bottom);
    }

    /**
     * Same margin on all four sides.
     */
    public PosLi margin(int m) {
        return margin(m, m, m, m);
    }
}
