/*
 * Margin-aware layout params with short names for match-parent and wrap-content, a wrap-content
 * default, and chainable margin setters.
 */
package android.support.ui;

public class LayoutParams extends android.view.ViewGroup.MarginLayoutParams {
    public static int MATCH = LayoutParams.MATCH_PARENT;
    public static int CONTENT = LayoutParams.WRAP_CONTENT;

    public LayoutParams(int w, int h) {
        super(w, h);
    }

    public LayoutParams() {
        this(CONTENT, CONTENT);
    }

    public LayoutParams margin(int left, int top, int right, int bottom) {
        super.setMargins(left, top, right, bottom);
        return this;
    }

    /**
     * Uses one value for all four margins.
     */
    public LayoutParams margin(int m) {
        return margin(m, m, m, m);
    }
}
