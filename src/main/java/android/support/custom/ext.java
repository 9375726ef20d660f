/*
 * Static helpers for Android apps: logging and toasts, calendar arithmetic, view traversal and
 * rendering, reflection on fields and methods, app storage paths, APK installation and
 * notifications. The class keeps no mutable state; each method works from its arguments, the
 * Context it is given and the NAME and COMPANY constants, which serve as the default log tag and
 * the notification channel prefix. Helpers call each other: put writes through storageFile,
 * tempfile builds on cacheFile, and the public installApk checks install permission before the
 * private overload builds the install Intent.
 */
package android.support.custom;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.attach.Call;
import android.support.attach.OnFinishDrawing;
import android.support.tool.Activity;
import android.support.tool.ArrayList;
import android.support.tool.Bytes;
import android.support.tool.Str;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;

public class ext {
	/**
	 * Default tag for the single-argument log and error overloads.
	 */
	public static final String NAME = "android.support.ext";
	/**
	 * Prefix for the notification channel id and name built in notice.
	 */
	public static final String COMPANY = "android.support";
	public static final String AUTHOR = "jdoe";
	public static final int VERSION = 4;
	public static String version() {
		return "2.0";
	}
	///////////////////////////////////////////////////
	public static void log(String tag, Object msg) {
		Log.i(tag, String.valueOf(msg));
	}
	public static void log(Object msg) {
		log(NAME, msg);
	}
	public static void put(Object data, String filename) {
		// The text is written to the root of external storage with ".txt" appended, so put("x",
		// "trace") targets trace.txt there; repeated calls with the same name write to the same
		// file.
		new Bytes().fromString(String.valueOf(data)).toFile(storageFile(filename + ".txt"));
	}
	public static void put(Object data, Context context) {
		// The file is named after the package, for example a package com.example.app writes
		// com.example.app.txt.
		put(data, context.getPackageName());
	}
	public static void error(String tag, Object err) {
		Log.e(tag, String.valueOf(err));
	}
	public static void error(Object err) {
		error(NAME, err);
	}
	public static void logMemory() {
		logMemory(null);
	}
	public static void logMemory(Object tag) {
		// When a tag is given it is appended as " tag(...)" so entries from several call sites can
		// be told apart.
		String _tag = (tag == null ? "" : " tag(" + tag + ")");
		final int _MB = 1024 * 1024;
		// Logs used/total/max heap in whole megabytes; integer division truncates, so 1.9 MB used
		// shows as 1.
		log("memory("
				+ (Runtime.getRuntime().totalMemory() - Runtime.getRuntime()
						.freeMemory())
				/ _MB
				+ "/"
				+ Runtime.getRuntime().totalMemory()
				/ _MB
				+ "/"
				+ Runtime.getRuntime().maxMemory()
				/ _MB
				+ ")"
				+ _tag);
	}
	///////////////////////////////////////////////////
	public static void show(final Context context, final Object text) {
		show(context, text, Toast.LENGTH_SHORT);
	}
	public static void show(final Context context, final Object text,final int duration) {
		// The toast is wrapped in a Runnable and handed to Thread.runUI with the context, so
		// duration must be a Toast length constant such as LENGTH_SHORT.
		android.support.tool.Thread.runUI(context, new Runnable() {
			public void run() {
				Toast.makeText(context, String.valueOf(text), duration).show();
			}
		});
	}

	///////////////////////////////////////////////////
	/**
	 * 构造ArrayList对象
	 * @param data 对象,例：list("name","id")
	 * @return 返回构造的ArrayList对象
	 */
	public static <T> ArrayList<T> list(T ... data){
		// An empty argument list yields an empty list; items keep their argument order and
		// duplicates are kept.
		ArrayList<T> list = new ArrayList<T>();
		for (T t : data) {
			list.add(t);			
		}
		return list;		
	}
	/***
	 * 遍历所有子控件
	 * 
	 * @param view
	 *            需要查询的控件对象
	 * @param call
	 *            遍历回调事件
	 */
	public static void read(View view, Call<View> call) {
		View item = view;
		// Recursion descends through every ViewGroup, so the callback sees only leaf views, never
		// a group itself, and an empty ViewGroup produces no calls.
		if (item instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) item;
			for (int j = 0; j < parent.getChildCount(); j++) {
				read(parent.getChildAt(j), call);
			}
		} else {
			call.run(item);
		}
	}
	/**
	 * 获取控件在屏幕上的位置
	 * @param v 需要查找的控件
	 * @return 返回坐标
	 */
	public static Point getLocationOnScreen(final View v) {
		Point point = new Point();
		int[] i = new int[2];
		// Fills the array with the absolute screen x and y of the view's top-left corner.
		v.getLocationOnScreen(i);
		point.set(i[0], i[1]);
		return point;
	}

	/***
	 * 设置日期，传入-1的项保持不变
	 * 
	 * @param year
	 *            年
	 * @param month
	 *            月份，从1开始
	 * @param dayOfMonth
	 *            日期，从1开始
	 * @param hourOfDay
	 *            小时
	 * @param minute
	 *            分钟
	 * @param second
	 *            秒
	 */
	public static Calendar setCalendar(int year, int month, int dayOfMonth,
			int hourOfDay, int minute, int second) {
		Calendar instance = Calendar.getInstance();
		// Any negative argument leaves that field at the current time, while zero is applied, so
		// setCalendar(-1, 3, -1, 0, 0, 0) gives midnight on today's day of March this year.
		if (year > -1)
			instance.set(Calendar.YEAR, year);
		if (month > -1)
			instance.set(Calendar.MONTH, month - 1);
		if (dayOfMonth > -1)
			instance.set(Calendar.DATE, dayOfMonth);
		if (hourOfDay > -1)
			instance.set(Calendar.HOUR_OF_DAY, hourOfDay);
		if (minute > -1)
			instance.set(Calendar.MINUTE, minute);
		if (second > -1)
			instance.set(Calendar.SECOND, second);
		return instance;
	}

	/***
	 * 获取时间的各项值
	 * 
	 * @param calendar
	 *            日期对象
	 * @param type
	 *            需要查看值: 0 年, 1 月(从1开始), 2 日, 3 小时, 4 分钟, 5 秒,
	 *            6 星期几(1:一,2:二,...,7:日)
	 */
	public static int getCalendarIndex(Calendar calendar, int type) {
		// Types outside 0 to 6 fall to the default and return 0.
		switch (type) {
		case 0:
			return calendar.get(Calendar.YEAR);
		case 1:
			return calendar.get(Calendar.MONTH) + 1;
		case 2:
			return calendar.get(Calendar.DAY_OF_MONTH);
		case 3:
			return calendar.get(Calendar.HOUR_OF_DAY);
		case 4:
			return calendar.get(Calendar.MINUTE);
		case 5:
			return calendar.get(Calendar.SECOND);
		case 6:
			// Calendar counts Sunday as 1, so subtracting one maps Monday (2) to 1 and Saturday
			// (7) to 6, and Sunday is moved to 7 to make the week Monday-based.
			if (calendar.get(Calendar.DAY_OF_WEEK) != 1) {
				return calendar.get(Calendar.DAY_OF_WEEK) - 1;
			} else {
				return 7;
			}
		default:
			break;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param index 0年,1月,2日,3时,4分,5秒,6星期
	 */
	public static int getCalendarIndex(int index){
		Calendar calendar = Calendar.getInstance();
		return getCalendarIndex(calendar, index);
	}

	/**
	 * 累加天数
	 */
	public static Calendar getCalendarOffset(Calendar calendar, int count) {
		// The passed calendar is changed in place and returned; the default lenient calendar
		// carries overflow across years, so day 365 plus 1 in a 365-day year lands on January 1 of
		// the next year, and a negative count moves backwards.
		calendar.set(Calendar.DAY_OF_YEAR,
				calendar.get(Calendar.DAY_OF_YEAR) + count);
		return calendar;
	}

	public static Calendar getCalendarOffset(int count) {
		return getCalendarOffset(Calendar.getInstance(), count);
	}

	public static int getDaysCount(int year, int month) {
		// Only year, month and date are set, so the current time of day remains but does not
		// affect the day count.
		Calendar time = Calendar.getInstance();
		time.set(Calendar.YEAR, year);
		time.set(Calendar.MONTH, month - 1);
		time.set(Calendar.DATE, 1);
		// roll wraps within the month without changing it, so stepping back one day from the 1st
		// gives the last day: year 2024, month 2 returns 29.
		time.roll(Calendar.DATE, -1);
		int maxDate = time.get(Calendar.DATE);
		return maxDate;
	}

	public static Calendar setCalendar(int hourOfDay, int minute,
			int second) {
		return setCalendar(-1, -1, -1, hourOfDay, minute, second);
	}

	public static boolean isLeapYear(int year) {
		// Century years must divide by 400 and other years by 4: 1900 gives false, 2000 and 2024
		// give true.
		int r = year % 100, l = 4;
		if (r == 0)
			l = 400;
		if (year % l == 0)
			return true;
		return false;
	}

	public static int firstOfWeek(int year, int month) {
		Calendar instance = Calendar.getInstance();
		// The returned value uses getWeek numbering, 0 for Sunday through 6 for Saturday.
		instance.set(year, month - 1, 1);
		return getWeek(instance);
	}

	public static int getWeek(Calendar calendar) {
		// Unlike getCalendarIndex type 6, this is Sunday-based: Sunday 0, Monday 1, Saturday 6.
		return calendar.get(Calendar.DAY_OF_WEEK) - 1;
	}

	public static String getWeekText(int weekOfDay) {
		switch (weekOfDay) {
		case 0:
		// Both 0 and 7 map to Sunday so this accepts getWeek and getCalendarIndex numbering alike;
		// other values give an empty string.
		case 7:
			return "日";
		case 1:
			return "一";
		case 2:
			return "二";
		case 3:
			return "三";
		case 4:
			return "四";
		case 5:
			return "五";
		case 6:
			return "六";
		}
		return "";
	}

	public static String getWeekText(Calendar calendar) {
		return getWeekText(getWeek(calendar));
	}
	///////////////////////////////////////////////////////////
	public static Bitmap getBitmap(View view) {
		// The view must already be laid out; a zero width or height makes createBitmap throw.
		// ARGB_4444 stores fewer color bits than ARGB_8888.
		Bitmap image = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(image);
		view.draw(canvas);
		return image;
	}

	public static void setViewGray(View view) {
		Paint paint = new Paint(); // 新建一个画笔
		ColorMatrix cm = new ColorMatrix(); // 新建一个 颜色过滤矩阵（处理颜色滤镜效果）
		cm.setSaturation(0); // 0为去色，1为原图
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		// Drawing the view through a hardware layer with this paint applies the zero-saturation
		// filter to all of its content, rendering it in grey.
		view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
	}

	public static long time(Runnable run) {
		// Measures wall-clock milliseconds; if the runnable throws, the exception passes through
		// and no time is returned.
		long time = System.currentTimeMillis();
		run.run();
		time = System.currentTimeMillis() - time;
		return time;
	}
	
	public static Point relativePos(Point start, int angle, int length) {
		// The angle runs clockwise from straight up in screen coordinates: from (100, 100) with
		// length 10, angle 0 gives (100, 90) and angle 90 gives (110, 100).
		double radian = Math.PI / 180 * angle;
		// Coordinates are truncated toward zero by the int casts.
		return new Point((int) (start.x + length * Math.sin(radian)), (int) (start.y - length * Math.cos(radian)));
	}

	public static <V extends View> V drawFinish(final V view, final OnFinishDrawing onFinish){
		// Posting defers the callback to the view's message queue, after the current layout work,
		// so the bounds it reports are relative to the parent rather than zero for an unmeasured
		// view.
		view.post(new Runnable() {
			
			@Override
			public void run() {
				onFinish.onFinish(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
			}
		});
		return view;
	}
	/**
	 * 获取对象私有变量
	 * @param obj 私有变量所在对象
	 * @param name 名称
	 * @return 返回对象当前值
	 */
	public static Object getValue(Object obj,String name){
		try {
			// getDeclaredField finds only fields declared on the object's own runtime class, not
			// inherited ones.
			Field f = obj.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(obj);
		} catch (IllegalAccessException | IllegalArgumentException
				| NoSuchFieldException e) {
			e.printStackTrace();
		}
		// A null result means either the field holds null or it could not be read; callers cannot
		// tell these apart.
		return null;
	}
	/***
	 * 设置对象私有变量
	 * @param obj 私有变量所在对象
	 * @param name 名称
	 * @param val 需要设置的对象值
	 * @return 是否设置成功
	 */
	public static boolean setValue(Object obj,String name,Object val){
		try {
			Field f = obj.getClass().getDeclaredField(name);
			f.setAccessible(true);
			// A value of the wrong type raises IllegalArgumentException, which is caught and
			// reported as false.
			f.set(obj, val);
		} catch (IllegalAccessException | IllegalArgumentException
				| NoSuchFieldException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	public static File storageFile(){
		return Environment.getExternalStorageDirectory();
	}
	public static File storageFile(String name){
		return new File(storageFile(),name);
	}
	
	
	/**
	 * 获取存储地址
	 */
	public static File dataFile(Context context,String name){
		return context.getDatabasePath(name);
	}
	public static File rootFile(Context context){
		return context.getFilesDir();
	}
	public static File rootFile(Context context,String name){
		return new File(context.getFilesDir(), name);
	}
	public static File externalFile(Context context){
		// An empty type string asks for the root of the app-specific external files directory.
		return context.getExternalFilesDir("");
	}
	public static File externalFile(Context context,String name){
		return new File(context.getExternalFilesDir(""), name);
	}
	public static File externalFile(Context context,String dir,String name){
		return new File(context.getExternalFilesDir(dir), name);
	}
	public static File cacheFile(Context context){
		return context.getCacheDir();
	}
	public static File cacheFile(Context context,String name){
		return new File(context.getCacheDir(), name);
	}
	public static File externalCacheFile(Context context){
		return context.getExternalCacheDir();
	}
	public static File externalCacheFile(Context context,String name){
		return new File(context.getExternalCacheDir(), name);
	}
	public static File tempfile(Context context) {
		return tempfile(context, Str.getCurrentTime());
	}
	public static File tempfile(Context context, String name) {
		return tempfile(context, name, null);
	}
	public static File tempfile(Context context, String name, String exName) {
		// The name gets a fixed prefix and is passed through Str.getMd5, so the same name always
		// maps to the same cache file; the extension is added only when exName is not null.
		String file = "fly" + name;
		return cacheFile(context, Str.getMd5(file)
				+ (exName == null ? "" : "." + exName));
	}
	public static void installApk(final Activity activity,final File file){  
		// From API 26 the app needs permission to request package installs, so when it lacks it
		// the user is sent to the unknown-sources settings screen for this package first.
		if (Build.VERSION.SDK_INT >= 26) {
			if(activity.context.getPackageManager().canRequestPackageInstalls()){
				installApk(activity.context, file);				
			}else{
				Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.context.getPackageName()));
				
				activity.addOnActivityResultListener(new Activity.OnActivityResultListener() {
					
					@Override
					public void onActivityResult(int requestCode, int resultCode, Intent data) {
						// The install runs only when settings returns RESULT_OK for request code
						// 999, the same code passed to startActivityForResult below; the listener
						// is removed after any result.
						if (resultCode == android.support.tool.Activity.RESULT_OK && requestCode == 999) {
							installApk(activity.context, file);
						}
						activity.removeOnActivityResultListener();
					}
				});
				activity.startActivityForResult(intent, 999);				
			}
		}
		else {
			installApk(activity.context, file);			
		}
	}
	private static void installApk(Context context,File file){
		Intent intent=new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// NEW_TASK is needed because the context passed in need not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		if (Build.VERSION.SDK_INT>=24) { //判读版本是否在7.0以上
			// Needs a FileProvider registered with the authority package name plus ".fileprovider"
			// that covers the file's directory.
			Uri apkUri =FileProvider.getUriForFile(context, context.getPackageName()+".fileprovider", file);//应用授权
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
			intent.setDataAndType(apkUri,"application/vnd.android.package-archive");
		}else{
			intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
		}
		context.startActivity(intent);
	}
	/**
	 * 计算距离
	 * 
	 * @param lng1 第一点经度
	 * @param lat1 第一点纬度
	 * @param lng2 第二点经度
	 * @param lat2 第二点纬度
	 * @return (float)两点距离(单位为米)
	 */
	public static float calculateDistance(double lng1, double lat1, double lng2,
			double lat2) {
		double EARTH_RADIUS = 6371000.7899272;
		// Each coordinate in degrees is scaled to radians before the vector math below.
		double radLat1 = lat1 * 0.01745329251994329;
		double radLng1 = lng1 * 0.01745329251994329;
		double radLat2 = lat2 * 0.01745329251994329;
		double radLng2 = lng2 * 0.01745329251994329;
		// a, b是两点到地心的矢量, c是ab的差矢量, 即两点间的直线
		double ax = Math.cos(radLat1) * Math.cos(radLng1);
		double ay = Math.cos(radLat1) * Math.sin(radLng1);
		double az = Math.sin(radLat1);
		double bx = Math.cos(radLat2) * Math.cos(radLng2);
		double by = Math.cos(radLat2) * Math.sin(radLng2);
		double bz = Math.sin(radLat2);

		double cx = ax - bx;
		double cy = ay - by;
		double cz = az - bz;

		// c is the straight chord between the two points on a unit sphere.
		double c = Math.sqrt(cx * cx + cy * cy + cz * cz);

		// Turns the chord into an arc: angle = 2·asin(c/2), times the radius in meters; identical
		// points give c = 0 and a distance of 0.
		return (float) (EARTH_RADIUS * 2 * Math.asin(c / 2));
	}
	public static void method(Object obj, String method, Object ... values) {
		try {
			Class<?>[] types = new Class[values.length];
			for (int i = 0; i < values.length; i++) {
				// Parameter types come from the values' runtime classes, with null mapped to
				// Object, so only public methods whose declared types match these classes exactly
				// are found; an int parameter does not match an Integer value.
				types[i] = values[i] == null ? Object.class : values[i].getClass();
			}
			Method target = obj.getClass().getMethod(method, types);
			target.setAccessible(true);
			target.invoke(obj, values);
		} catch (NoSuchMethodException e) {
			e.getStackTrace();
		} catch (IllegalAccessException e) {
			e.getStackTrace();
		} catch (InvocationTargetException e) {
			e.getStackTrace();
		}
	}


	public static void notice(Context c, String title, String text, int picResId, Intent i, int where) {
		NotificationManager manager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = null;
		// Before API 26 no channel is needed; from API 26 every notification must name a channel,
		// so one is created with high importance.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			builder = new Notification.Builder(c);
		}else {
			String ID = COMPANY + ".id";
			String name = COMPANY + ".friend";
			NotificationChannel channel = new NotificationChannel(ID,name,NotificationManager.IMPORTANCE_HIGH);
			// Creating a channel whose id already exists leaves it in place, so calling notice
			// repeatedly is harmless.
			manager.createNotificationChannel(channel);
			builder = new Notification.Builder(c, ID);
		}
		
		// where serves as both the PendingIntent request code and the notification id, so a second
		// call with the same where replaces the earlier notification and updates the pending
		// intent's extras.
		PendingIntent intent = PendingIntent.getActivity(c, where, i, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = builder.setContentTitle(title).setContentText(text).setTicker(text).setContentIntent(intent).setSmallIcon(picResId).build();
		notification.defaults |= Notification.DEFAULT_LIGHTS; // 发光
		// AUTO_CANCEL dismisses the notification when the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		
		notification.defaults |= Notification.DEFAULT_SOUND; // 声音
		notification.defaults |= Notification.DEFAULT_VIBRATE; // 震动

		notification.icon = picResId;
		// Assigned after build, this replaces the ticker set from text with the title.
		notification.tickerText = title;

		manager.notify(where, notification);
	}
}
