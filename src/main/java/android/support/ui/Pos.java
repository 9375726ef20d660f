/*
 * Layout parameters for RelativeLayout children, with setters that change this object and return
 * it for chaining. Methods taking an id place or align the view against the sibling with that id.
 * The parameterless ones pin it to a parent edge or centre, and their one-argument forms also set
 * that edge's margin.
 */
package android.support.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class Pos extends RelativeLayout.LayoutParams {

    /**
     * Aliases for WRAP_CONTENT and MATCH_PARENT, for width and height.
     */
    public static int CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
    public static int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;

    public Pos(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public Pos(ViewGroup.LayoutParams source) {
        super(source);
    }

    public Pos(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    /**
     * Wraps content in both directions.
     */
    public Pos() {
        super(CONTENT, CONTENT);
    }

    public Pos(int w, int h) {
        super(w, h);
    }

    /**
     * For rules with no anchor, such as the parent-edge and centring rules.
     */
    public Pos rule(int rule) {
        addRule(rule);
        return this;
    }

    /**
     * id names a sibling in the same RelativeLayout.
     */
    public Pos rule(int rule, int id) {
        addRule(rule, id);
        return this;
    }

    public Pos leftOf(int id) {
        return rule(RelativeLayout.LEFT_OF, id);
    }

    public Pos rightOf(int id) {
        return rule(RelativeLayout.RIGHT_OF, id);
    }

    /**
     * ABOVE puts this view above the sibling; bottomOf uses BELOW.
     */
    public Pos topOf(int id) {
        return rule(RelativeLayout.ABOVE, id);
    }

    public Pos bottomOf(int id) {
        return rule(RelativeLayout.BELOW, id);
    }

    public Pos leftAlign(int id) {
        return rule(RelativeLayout.ALIGN_LEFT, id);
    }

    public Pos rightAlign(int id) {
        return rule(RelativeLayout.ALIGN_RIGHT, id);
    }

    public Pos topAlign(int id) {
        return rule(RelativeLayout.ALIGN_TOP, id);
    }

    public Pos bottomAlign(int id) {
        return rule(RelativeLayout.ALIGN_BOTTOM, id);
    }

    public Pos toLeft() {
        return rule(RelativeLayout.ALIGN_PARENT_LEFT);
    }

    /**
     * Pins to the parent's left edge and sets leftMargin: toLeft(16) keeps the view 16 from that
     * edge.
     */
    public Pos toLeft(int marginLeft) {
        return toLeft().left(marginLeft);
    }

    public Pos toTop() {
        return rule(RelativeLayout.ALIGN_PARENT_TOP);
    }

    public Pos toTop(int marginTop) {
        return toTop().top(marginTop);
    }

    public Pos toRight() {
        return rule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }

    public Pos toRight(int marginRight) {
        return toRight().right(marginRight);
    }

    public Pos toBottom() {
        return rule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

    public Pos toBottom(int marginBottom) {
        return toBottom().bottom(marginBottom);
    }

    /**
     * Centres both ways; toHcenter and toVcenter centre on one axis only.
     */
    public Pos toCenter() {
        return rule(RelativeLayout.CENTER_IN_PARENT);
    }

    public Pos toHcenter() {
        return rule(RelativeLayout.CENTER_HORIZONTAL);
    }

    public Pos toVcenter() {
        return rule(RelativeLayout.CENTER_VERTICAL);
    }

    /**
     * Sets only the margin and adds no rule.
     */
    public Pos left(int marginLeft) {
        this.leftMargin = marginLeft;
        return this;
    }

    public Pos top(int marginTop) {
        this.topMargin = marginTop;
        return this;
    }

    public Pos right(int marginRight) {
        this.rightMargin = marginRight;
        return this;
    }

    public Pos bottom(int marginBottom) {
        this.bottomMargin = marginBottom;
        return this;
    }

    public Pos margin(int left, int top, int right, int bottom) {
        return left(left).top(top).right(right).bottom(bottom);
    }

    /**
     * Same margin on all four sides, e.g. margin(8) sets 8 on each.
     */
    public Pos margin(int m) {
        return margin(m, m, m, m);
    }
}
