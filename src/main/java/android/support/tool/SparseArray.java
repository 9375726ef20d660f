/*
 * Adds chainable add methods to Android's SparseArray. One appends a single pair, and the other
 * copies every entry of another array with put, so equal keys are overwritten.
 */
package android.support.tool;

public class SparseArray<E> extends android.util.SparseArray<E> {
    public SparseArray() {
    }

    public SparseArray(int initialCapacity) {
        super(initialCapacity);
    }

    public SparseArray<E> add(int key, E value) {
        super.append(key, value);
        return this;
    }

    public SparseArray<E> add(SparseArray<E> sparseArray) {
        for (int i = 0; i < sparseArray.size(); i++) {
            super.put(sparseArray.keyAt(i), sparseArray.valueAt(i));
        }
        return this;
    }
}
