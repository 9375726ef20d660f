package android.support.attach;

/** 有返回值,返回值为true或false的接口 */
public interface CallBoolean<T> {

	/** run */
	boolean run(T t);
}
