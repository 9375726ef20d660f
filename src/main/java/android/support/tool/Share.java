/*
 * Wraps one SharedPreferences file, named "share" unless another name is given, with typed
 * getters, chaining setters and short aliases. Every write opens its own editor and commits it
 * synchronously, so each put is stored before it returns and each put in a batch costs its own
 * commit. The generic put and getObject choose the preference type from the runtime class of the
 * value or the default.
 */
package android.support.tool;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class Share{
	private final SharedPreferences data;
	public Share(Context context){this(context,"share");}
	public Share(Context context,String name){data=context.getSharedPreferences(name,Context.MODE_PRIVATE);}
	/**
	 * Stores only String, Integer, Boolean, Float and Long; anything else, such as the Double from
	 * put(k, 1.5) or a null, is ignored and this is still returned.
	 */
	public Share put(String key,Object value){
		if(value instanceof String){data.edit().putString(key,(String)value).commit();}
		else if(value instanceof Integer){data.edit().putInt(key,(Integer)value).commit();}
		else if(value instanceof Boolean){data.edit().putBoolean(key,(Boolean)value).commit();}
		else if(value instanceof Float){data.edit().putFloat(key,(Float)value).commit();}
		else if(value instanceof Long){data.edit().putLong(key,(Long)value).commit();}
		return this;
	}
	/**
	 * The type comes from defValue, so a null default or an unsupported type returns null without
	 * reading. A stored value of another type makes the platform getter throw ClassCastException.
	 */
	public Object getObject(String key, Object defValue){
		if(defValue instanceof String){return data.getString(key,(String) defValue);}
		else if(defValue instanceof Integer){return data.getInt(key,(Integer) defValue);}
		else if(defValue instanceof Boolean){return data.getBoolean(key,(Boolean)defValue);}
		else if(defValue instanceof Float){return data.getFloat(key,(Float)defValue);}
		else if(defValue instanceof Long){return data.getLong(key,(Long)defValue);}
		return null;
	}
	public Object o(String key, Object defValue){return getObject(key,defValue);}
	/**
	 * The cast is unchecked because T is erased, so a type mismatch surfaces only where the caller
	 * uses the result.
	 */
	public<T> T get(String key, T defValue){return (T)getObject(key,defValue);}
	public boolean contains(String key){return data.contains(key);}
	public Map<String,?> getAll(){return data.getAll();}
	public String getString(String key,String defValue){return data.getString(key,defValue);}
	public String s(String key,String defValue){return getString(key,defValue);}
	/**
	 * The short forms without a default fall back to "", 0, 0L, 0F or false.
	 */
	public String s(String key){return s(key,"");}
	public Set<String> getStringSet(String key,Set<String> defValue){return data.getStringSet(key,defValue);}
	public int getInt(String key,int defValue){return data.getInt(key,defValue);}
	public int i(String key,int defValue){return getInt(key,defValue);}
	public int i(String key){return i(key,0);}
	public long getLong(String key,long defValue){return data.getLong(key,defValue);}
	public long l(String key,long defValue){return getLong(key,defValue);}
	public long l(String key){return l(key,0L);}
	public float getFloat(String key,float defValue){return data.getFloat(key,defValue);}
	public float f(String key,float defValue){return getFloat(key,defValue);}
	public float f(String key){return f(key,0F);}
	public boolean getBoolean(String key,boolean defValue){return data.getBoolean(key,defValue);}
	public boolean b(String key,boolean defValue){return getBoolean(key,defValue);}
	public boolean b(String key){return b(key,false);}
	public Share putString(String key,String value){data.edit().putString(key,value).commit();return this;}
	/**
	 * The p setters box their value and go through put(String,Object), which routes it to the
	 * matching typed write.
	 */
	public Share p(String key,String value){return put(key,value);}
	public Share putStringSet(String key,Set<String> values){data.edit().putStringSet(key,values).commit();return this;}
	public Share putInt(String key,int value){data.edit().putInt(key,value).commit();return this;}
	public Share p(String key,int value){return put(key,value);}
	public Share putLong(String key,long value){data.edit().putLong(key,value).commit();return this;}
	public Share p(String key,long value){return put(key,value);}
	public Share putFloat(String key,float value){data.edit().putFloat(key,value).commit();return this;}
	public Share p(String key,float value){return put(key,value);}
	public Share putBoolean(String key,boolean value){data.edit().putBoolean(key,value).commit();return this;}
	public Share p(String key,boolean value){return put(key,value);}
	public Share clear(){data.edit().clear().commit();return this;}
	public Share remove(String key){data.edit().remove(key).commit();return this;}
}
