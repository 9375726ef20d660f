/*
 * Callback that builds a row view from an index and list.
 */
package android.support.attach;

import android.support.tool.ArrayList;
import android.view.View;
import android.view.ViewGroup;

public interface CallArrayListView<T> {
	public View run(int i, ArrayList<T> items, ViewGroup res);
}
