package android.support.attach;

/** 有返回值,返回值为String类型的接口 */
public interface CallString<T> {

	/** run */
	String run(T t);
}
