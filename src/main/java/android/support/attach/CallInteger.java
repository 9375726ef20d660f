package android.support.attach;

/** 有返回值,返回值为int类型的接口 */
public interface CallInteger<T> {

	/** run */
	int run(T t);
}
