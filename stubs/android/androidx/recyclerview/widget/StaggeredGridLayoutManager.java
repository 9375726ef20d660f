/*
 * Stand-in for androidx.recyclerview.widget.StaggeredGridLayoutManager (androidx is not served
 * here): the RecyclerView stand-in puts each item into the shortest of spanCount columns, and a
 * full-span item across all of them.
 */
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    final int spanCount;

    /**
     * The orientation is ignored here; androidx lays the spans out along it.
     */
    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        this.spanCount = Math.max(1, spanCount);
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        boolean fullSpan;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public void setFullSpan(boolean fullSpan) {
            this.fullSpan = fullSpan;
        }
    }
}
