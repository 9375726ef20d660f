/*
 * Callback for a selected item view, index and two strings.
 */
package android.support.attach;

import android.view.View;

public interface OnItemSelect {

	public void run(View item, int i, String present, String last);
}
