/*
 * Adds chainable forms of addAll, add and sort that return this list, so calls can be strung
 * together, e.g. new ArrayList<T>().append(a).append(b).
 */
package android.support.tool;

import java.util.Collections;
import java.util.Comparator;

/**
 * A java.util.ArrayList with the toolkit's chainable additions.
 */
public class ArrayList<T> extends java.util.ArrayList<T> {

    public ArrayList<T> add(ArrayList<T> list) {
        addAll(list);
        return this;
    }

    public ArrayList<T> append(T item) {
        add(item);
        return this;
    }

    public ArrayList<T> sortlist(Comparator<? super T> comparator) {
        Collections.sort(this, comparator);
        return this;
    }
}
