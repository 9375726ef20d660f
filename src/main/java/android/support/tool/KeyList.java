/*
 * Keeps an ordered list of Key pairs that behaves like a small map. Both add overrides refuse an
 * element whose key is already present, so through add each key appears at most once. Lookups scan
 * from the front with equals, so they cost time in proportion to the list size. The chained add
 * and set helpers wrap the key and value in a new Key.
 */
package android.support.tool;

public class KeyList<K, V> extends java.util.ArrayList<Key<K,V>> {
	private static final long serialVersionUID = -198142247771863477L;
    //==============================================================================================
    public boolean containsKey(K key){
        for(Key<K,V> itemKey:this){
            if(itemKey.key.equals(key)){
                return true;
            }
        }
        return false;
    }
    //----------------------------------------------------------------------------------------------
    public boolean containsValue(V value){
        for(Key<K,V> itemKey:this){
            if(itemKey.value.equals(value)){
                return true;
            }
        }
        return false;
    }
    //----------------------------------------------------------------------------------------------
    public V getValue(K key){
        for(Key<K,V> itemKey:this){
            if(itemKey.key.equals(key)){
                return itemKey.value;
            }
        }
        return null;
    }
    //----------------------------------------------------------------------------------------------
    public ArrayList<K> keys(){
        ArrayList<K> array=new ArrayList<>();
        for(Key<K,V> itemKey:this){
            array.add(itemKey.key);
        }
        return array;
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public boolean add(Key<K,V> key) {
        if(!containsKey(key.key)){
            return super.add(key);
        }else{
            return false;
        }
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public void add(int i,Key<K,V> key) {
        if(!containsKey(key.key)){
            super.add(i,key);
        }
    }
    //----------------------------------------------------------------------------------------------
    public KeyList<K,V> add(K key,V value) {
        this.add(new Key<K,V>(key,value));
        return this;
    }
    //----------------------------------------------------------------------------------------------
    public KeyList<K,V> add(int i,K key,V value) {
        this.add(i,new Key<K,V>(key,value));
        return this;
    }
    //==============================================================================================
    @Override
    public Key<K,V> set(int index,Key<K,V> element) {
        return super.set(index,element);
    }
    //----------------------------------------------------------------------------------------------
    public KeyList<K,V> set(int index,K key,V value) {
        this.set(index,new Key<K,V>(key,value));
        return this;
    }
    //----------------------------------------------------------------------------------------------
    public KeyList<K,V> set(Key<K,V> element) {
        for(Key<K,V> itemKey:this){
            if(itemKey.key.equals(element.key)){
                itemKey.value=element.value;
            }
        }
        return this;
    }
    //----------------------------------------------------------------------------------------------
    public KeyList<K,V> set(K key,V value) {
        return this.set(new Key<K,V>(key,value));
    }
}
