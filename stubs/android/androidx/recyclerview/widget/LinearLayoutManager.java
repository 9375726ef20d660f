/*
 * Stand-in for androidx.recyclerview.widget.LinearLayoutManager (androidx is not served here): it
 * tells the RecyclerView stand-in to lay its items out in a column or a row.
 */
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    int orientation = VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
