package android.support.attach;

/** 完成绘制回调 */
public interface OnFinishDrawing {
	/** 绘制完成后的处理 */
	void onFinish(int left, int top, int right, int bottom);
}
