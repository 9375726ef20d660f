/*
 * Extends JSONObject with lenient access: parsing helpers print the error and return null instead
 * of throwing. The put variants swallow JSONException and return this for chaining. The get family
 * is remapped onto the opt family, so missing keys give defaults (0, false, "", null) rather than
 * exceptions. Static load methods turn strings, arrays and nested objects into Json or typed
 * lists, and the instance list and nested-object getters are built on them. One-letter aliases
 * forward to the long-named getters.
 */
package android.support.tool;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Json extends JSONObject {
	public Json() {
		super();
	}
	public Json(JSONObject jsonObject, String[] names) throws JSONException {
		super(jsonObject, names);
	}
	public Json(JSONTokener readFrom) throws JSONException {
		super(readFrom);
	}
	public Json(Map copyFrom) {
		super(copyFrom);
	}
	public Json(String json) throws JSONException {
		super(json);
	}
	//==============================================================================================
	/**转换JSON对象*/
	public static Json load(String json){
		try {
			return new Json(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**转换JSON对象*/
	public static Json load(JSONObject json){
		try {
			return load(json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**转换JSON数组对象*/
	public static JSONArray loadArray(String json){
		try {
			return new JSONArray(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**转换JSON对象列表*/
	public static ArrayList<Json> loadList(JSONArray json){
		try {
			ArrayList<Json> list=new ArrayList<Json>();
			for(int i=0;i<json.length();i++){
				list.add(Json.load(json.optJSONObject(i)));
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**转换JSON对象列表*/
	public static ArrayList<Json> loadList(String json){
		try {
			return loadList(new JSONArray(json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**转换字符串列表*/
	public static ArrayList<String> loadStringList(JSONArray json){
		try {
			ArrayList<String> list=new ArrayList<String>();
			for(int i=0;i<json.length();i++){
				list.add(json.optString(i));
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**转换整型列表*/
	public static ArrayList<Integer> loadIntegerList(JSONArray json){
		try {
			ArrayList<Integer> list=new ArrayList<Integer>();
			for(int i=0;i<json.length();i++){
				list.add(json.optInt(i));
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**转换字符串列表*/
	public static ArrayList<String> loadStringList(String json){
		try {
			return loadStringList(new JSONArray(json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**转换整型列表*/
	public static ArrayList<Integer> loadIntegerList(String json){
		try {
			return loadIntegerList(new JSONArray(json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	//==============================================================================================
	/**获取数量*/
	public int length(){
		return super.length();
	}
	/**添加对象*/
	public Json put(String name,boolean value){
		try {
			super.put(name,value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}
	/**添加对象*/
	public Json put(String name,double value){
		try {
			super.put(name,value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}
	/**添加对象*/
	public Json put(String name,int value){
		try {
			super.put(name,value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}
	/**添加对象*/
	public Json put(String name,long value){
		try {
			super.put(name,value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}
	/**添加对象*/
	public Json put(String name,Object value){
		try {
			super.put(name,value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}
	/**添加对象*/
	public Json put(String name,ArrayList<Json> value){
		JSONArray array=new JSONArray();
		for(Json json:value){
			array.put(json);
		}
		put(name,array);
		return this;
	}
	/**添加对象*/
	public Json putOpt(String name,Object value){
		try {
			super.putOpt(name,value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}
	/**累积对象*/
	public Json accumulate(String name,Object value){
		try {
			super.accumulate(name,value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}
	/**删除对象*/
	public Object remove(String name){
		return super.remove(name);
	}
	/**判断是否空*/
	public boolean isNull(String name){
		return super.isNull(name);
	}
	/**判断是否空*/
	public boolean isEmpty(String name){
		if(isNull(name)){
			return true;
		}else{
			return getString(name).equals("");
		}
	}
	/**判断是否包含*/
	public boolean has(String name){
		return super.has(name);
	}
	//----------------------------------------------------------------------------------------------
	/**获取对象*/
	public Object get(String name){
		return super.opt(name);
	}
	/**获取布尔*/
	public boolean getBoolean(String name){
		return super.optBoolean(name);
	}
	/**获取布尔*/
	public boolean b(String name){
		return getBoolean(name);
	}
	/**获取布尔*/
	public boolean getBoolean(String name,boolean defaultValue){
		return super.optBoolean(name,defaultValue);
	}
	/**获取布尔*/
	public boolean b(String name,boolean defaultValue){
		return getBoolean(name,defaultValue);
	}
	/**获取双精度*/
	public double getDouble(String name){
		return super.optDouble(name,0);
	}
	/**获取双精度*/
	public double d(String name){
		return getDouble(name);
	}
	/**获取双精度*/
	public double getDouble(String name,double defaultValue){
		return super.optDouble(name,defaultValue);
	}
	/**获取双精度*/
	public double d(String name,double defaultValue){
		return getDouble(name,defaultValue);
	}
	/**获取单精度*/
	public float getFloat(String name){
		return (float)getDouble(name);
	}
	/**获取单精度*/
	public float f(String name){
		return getFloat(name);
	}
	/**获取单精度*/
	public float getFloat(String name,float defaultValue){
		return (float)getDouble(name,defaultValue);
	}
	/**获取单精度*/
	public float f(String name,float defaultValue){
		return getFloat(name,defaultValue);
	}
	/**获取整型*/
	public int getInt(String name){
		return super.optInt(name);
	}
	/**获取整型*/
	public int i(String name){
		return getInt(name);
	}
	/**获取整型*/
	public int getInt(String name,int defaultValue){
		return super.optInt(name,defaultValue);
	}
	/**获取整型*/
	public int i(String name,int defaultValue){
		return getInt(name,defaultValue);
	}
	/**获取长整型*/
	public long getLong(String name){
		return super.optLong(name);
	}
	/**获取长整型*/
	public long l(String name){
		return getLong(name);
	}
	/**获取长整型*/
	public long getLong(String name,long defaultValue){
		return super.optLong(name,defaultValue);
	}
	/**获取长整型*/
	public long l(String name,long defaultValue){
		return getLong(name,defaultValue);
	}
	/**获取字符串*/
	public String getString(String name){
		return super.optString(name);
	}
	/**获取字符串*/
	public String s(String name){
		return getString(name);
	}
	/**获取字符串*/
	public String getString(String name,String defaultValue){
		return super.optString(name,defaultValue);
	}
	/**获取字符串*/
	public String s(String name,String defaultValue){
		return getString(name,defaultValue);
	}
	/**获取列表*/
	public ArrayList<Json> getJsonList(String name){
		return loadList(super.optJSONArray(name));
	}
	/**获取列表*/
	public ArrayList<String> getStringList(String name){
		return loadStringList(super.optJSONArray(name));
	}
	/**获取列表*/
	public ArrayList<Integer> getIntegerList(String name){
		return loadIntegerList(super.optJSONArray(name));
	}
	/**获取JSON对象*/
	public Json optJSONObject(String name){
		try {
			return load(super.optJSONObject(name));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**获取JSON数组*/
	public JSONArray getJSONArray(String name){
		return super.optJSONArray(name);
	}
	/**获取JSON对象*/
	public Json getJSONObject(String name){
		return optJSONObject(name);
	}
	/**获取JSON对象*/
	public Json getJson(String name){
		return getJSONObject(name);
	}
	/**获取JSON对象*/
	public Json j(String name){
		return getJson(name);
	}
	/**获取字段列表*/
	public ArrayList<String> keyList(){
		ArrayList<String> list=new ArrayList<>();
		Iterator<?> iterator=keys();
		while(iterator.hasNext()){
			list.add(iterator.next().toString());
		}
		return list;
	}
	//----------------------------------------------------------------------------------------------
	/**添加对象*/
	public Json put(Json json){
		ArrayList<String> list=json.keyList();
		for(String key:list){
			put(key,json.get(key));
		}
		return this;
	}
	/**添加对象*/
	public Json put(Json json,String...keys){
		for(String key:keys){
			if(json.has(key)){
				put(key,json.get(key));
			}
		}
		return this;
	}
}
