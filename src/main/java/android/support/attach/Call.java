package android.support.attach;

/** 回调接口 */
public interface Call<T> {
	/** 回调函数 */
	void run(T t);
}
