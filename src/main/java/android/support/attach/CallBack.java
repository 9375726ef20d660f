package android.support.attach;

/** 有返回值的回调接口 */
public interface CallBack<T> {
	/** 回调函数 */
	T run(T t);
}
