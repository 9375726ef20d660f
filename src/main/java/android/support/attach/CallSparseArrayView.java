/*
 * Callback that builds a view from an index and sparse-array items.
 */
package android.support.attach;

import android.support.tool.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public interface CallSparseArrayView<T> {
	public View run(int i, SparseArray<T> items, ViewGroup res);
}
