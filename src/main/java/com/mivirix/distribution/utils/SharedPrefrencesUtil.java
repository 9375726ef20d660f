/*
 * Reads and writes single typed values in a named private SharedPreferences file. The getter or
 * putter is picked from the runtime class of the value or default passed in.
 */
package com.mivirix.distribution.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefrencesUtil {
	/**
	 * Only Integer, Boolean, String, Float and Long are stored; any other type writes nothing but
	 * still commits. commit blocks until the write finishes, and value must be non-null because
	 * its class is read first.
	 */
	public static void saveData(Context context, String fileName, String key, Object value) {
		String type = value.getClass().getSimpleName();
		SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();

		if ("Integer".equals(type)) {
			edit.putInt(key, (Integer) value);
		} else if ("Boolean".equals(type)) {
			edit.putBoolean(key, (Boolean) value);
		} else if ("String".equals(type)) {
			edit.putString(key, (String) value);
		} else if ("Float".equals(type)) {
			edit.putFloat(key, (Float) value);
		} else if ("Long".equals(type)) {
			edit.putLong(key, (Long) value);
		}
		edit.commit();
	}
	/**
	 * T is an unchecked cast chosen by the caller, so asking for a String with an Integer default
	 * fails with ClassCastException where the result is assigned. defaultValue must be non-null
	 * and of a supported type, or the exception below is thrown.
	 */
	public static <T> T getData(Context context, String fileName, String key, Object defaultValue) {
		String type = defaultValue.getClass().getSimpleName();
		SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		if ("Integer".equals(type)) {
			try {
				return (T) Integer.valueOf(sharedPreferences.getInt(key, (Integer) defaultValue));

			} catch (Exception e) {
				// If the key holds a long, getInt fails and this falls back to getLong, read as
				// an Integer like the default.
				return (T) Integer.valueOf((int) sharedPreferences.getLong(key, (Integer) defaultValue));
			}
		} else if ("Boolean".equals(type)) {
			return (T) Boolean.valueOf(sharedPreferences.getBoolean(key, (Boolean) defaultValue));
		} else if ("String".equals(type)) {
			return (T) sharedPreferences.getString(key, (String) defaultValue);
		} else if ("Float".equals(type)) {
			return (T) Float.valueOf(sharedPreferences.getFloat(key, (Float) defaultValue));
		} else if ("Long".equals(type)) {
			return (T) Long.valueOf(sharedPreferences.getLong(key, (Long) defaultValue));
		}
		throw new RuntimeException("get SharedPrefrences error!!");
	}
}
