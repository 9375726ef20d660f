/*
 * Scroll callback receiving new and previous offsets per axis.
 */
package android.support.attach;

/** 滚动监听 */
public interface OnScrollListener {
	void onScroll(int dx, int dy, int oldx, int oldy);
}
