/*
 * Mutable pair holding one key and one value, the element type of KeyList.
 */
package android.support.tool;

public class Key<K,V> {
	public K key;
	public V value;
	public Key(K key,V value){
		this.key=key;
		this.value=value;
	}
}
