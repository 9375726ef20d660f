/*
 * Static helpers over Android system services: device and OS identifiers, the soft keyboard, the
 * clipboard, phone dialing, the notification and app settings screens, cache size and folder
 * deletion, stream volume, package version info, call state and network type. Each method looks up
 * its service or package data from the Context or Activity it is given on every call, so the class
 * keeps no state. The one shared value is the request code ACTION_APP_SETTINGS, which both
 * settings launchers use so the caller's onActivityResult can tell when either screen returns.
 * getCacheSize measures through the recursive getFolderSize, and deleteFolderFile recurses into
 * children before deleting its own entry.
 */
package android.support.tool;

import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.attach.Call;
import android.support.custom.ext;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.app.NotificationManagerCompat;

import java.io.File;

public class Sys {

    /**
     * Request code passed to startActivityForResult by openNotifySetting and openSetting, so a
     * result from either screen arrives with this code.
     */
    static final public int ACTION_APP_SETTINGS = 991;

    /** 获取系统版本 **/
    static public int getApiVersion () {
        return android.os.Build.VERSION.SDK_INT;
    }

    /** 获取设备版本 **/
    static public String getAndroidVersion () {
        return android.os.Build.VERSION.RELEASE;
    }

    /** 获取设备型号 **/
    static public String getModel() {
        return Build.MODEL;
    }

    /** 获取设备ID */
    public static String getDeviceId(Context context) {
        // Q and later always use ANDROID_ID. Older releases return "" when READ_PHONE_STATE is
        // missing on M and up. Otherwise they use the telephony ID (getImei on O and up,
        // getDeviceId below), falling back to ANDROID_ID when getDeviceId is null.
        String uniqueId;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            uniqueId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            if (telephonyManager.getDeviceId() != null) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    uniqueId = telephonyManager.getImei();
                } else {
                    uniqueId = telephonyManager.getDeviceId();
                }
            } else {
                uniqueId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }
        return uniqueId;
    }

    /** 返回设备品牌 **/
    public static String getBrand() {
        return Build.BRAND;
    }

    /** 获取这个 Activity 的 InputMethodManager ( 判断是否开启键盘 ) **/
    static public boolean getInputState(Activity activity) {
        // isActive() with no view argument reports whether any view is active in the input method,
        // not strictly whether the keyboard is on screen.
        return ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive();
    }

    /** 设置剪贴板内容 **/
    static public void setClipboard(Context context, CharSequence text) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        //获取剪贴板管理器
        ClipData cData = ClipData.newPlainText("text", text);
        cmb.setPrimaryClip(cData);
    }

    /** 获取剪贴板内容 **/
    static public CharSequence getClipboard(Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        //获取剪贴板管理器
        ClipData cData = cmb.getPrimaryClip();
        //获取数据
        if (cData != null && cData.getItemCount() > 0) {
            // The first clip item is used. getText can be null when that item holds an intent or
            // URI instead of text. An empty or missing clip gives "" below.
            return cData.getItemAt(0).getText();
        }
        return "";
    }

    /** 关闭输入法 */
    static public void closeInput(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** 关闭输入法 */
    static public void closeInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // getCurrentFocus() is null when nothing has focus; the resulting NullPointerException
            // is swallowed here, so the call then does nothing.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /** 打开输入法 */
    static public void openInput(Context context, EditText editText) {
        editText.requestFocus();
        //获取焦点
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    /** 打开输入法 */
    static public void openInput(Activity activity) {
        // Does nothing when nothing has focus, like closeInput(Activity).
        if (activity.getCurrentFocus() == null) return;
        activity.getCurrentFocus().requestFocus();
        //获取焦点
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(activity.getCurrentFocus(), 0);
    }

    /** 打开或者关闭输入法 */
    static public void openOrCloseInput(Context context) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Show flags 0 and hide flag HIDE_NOT_ALWAYS: a keyboard that is showing is hidden and a
        // hidden one is shown.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /** 获取拨号接口 **/
    static public void callPhoto(Activity context, String numberStr)
    {
        // 动态获取权限
        context.getPermission(new String[]{ android.Manifest.permission.CALL_PHONE }, new Call<Boolean>() {
            @Override
            public void run(Boolean granted) {
                try {
                    // numberStr goes into the Uri unchanged, so the caller must include the
                    // scheme, e.g. "tel:10086". The callback ignores granted and always tries the
                    // call; a refused start is caught and reported through ext.show.
                    Intent call = new Intent(Intent.ACTION_CALL, Uri.parse(numberStr));
                    context.startActivity(call);
                } catch (Exception e) {
                    ext.show( context, "无可用拨号设置" );
                }
            }
        });
    }

    // 获取通知栏管理
    static public NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** 开启通知权限设置界面，失败时打开应用设置界面 */
    static public void openNotifySetting(final Activity activity) {
        try {
            // Any failure to start this screen, such as no activity handling the action, falls
            // through to openSetting, the app details page.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, activity.getApplicationInfo().uid);
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
            activity.startActivityForResult(intent, ACTION_APP_SETTINGS);
        } catch (Exception e) {
            e.printStackTrace();
            openSetting(activity);
        }
    }

    /** 开启设置界面 */
    static public void openSetting(Activity activity) {
        Intent localIntent = new Intent();
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(localIntent, ACTION_APP_SETTINGS);
    }


    /** 判定通知是否关闭 */
    static public boolean checkNotifySetting(Context mContext) {
        // Returns true when notifications are enabled for this app.
        NotificationManagerCompat notify = NotificationManagerCompat.from(mContext);
        return notify.areNotificationsEnabled();
    }

    /** 获取缓存大小 */
    public static long getCacheSize(Context cxt) {
        try {
            // Measures only the image_manager_disk_cache folder under the app cache dir. Any
            // exception gives 0.
            return getFolderSize(new File(cxt.getCacheDir() + "/image_manager_disk_cache"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /** 缓存大小（格式化） */
    public static String getCacheSizeFormat(Context cxt) {
        // getCacheSize's byte count is handed to Str.sizeFormat for display.
        return Str.sizeFormat(getCacheSize(cxt));
    }

    /** 取得文件夹大小 **/
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            //如果下面还有文件
            for (File f : file.listFiles()) {
                size = size + (f.isDirectory() ? getFolderSize(f) : f.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 删除目录及其里面的文件
     * @param filePath 目录
     * @param root     是否删除根
     */
    public static void deleteFolderFile(String filePath, boolean root) {
        // A null or empty path does nothing.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    //遍历dir目录下所有的文件
                    for (File file2 : files) {
                        // Children are always deleted with root true, so every nested file and
                        // empty subfolder goes.
                        deleteFolderFile(file2.getAbsolutePath(), true);
                    }
                }
                // With root false the top folder is kept, emptied. With root true a folder is
                // removed only if it is empty after recursion, so one undeletable child keeps it.
                if (root) {
                    //如果不保留dir
                    if (!file.isDirectory()) {
                        //不是目录,直接删除文件
                        file.delete();
                    } else if (file.listFiles().length == 0) {
                        //目录里面没有文件时则直接删除
                        file.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除目录及其里面的文件
     * @param filePath 目录
     */
    public static void deleteFolderFile(String filePath) {
        deleteFolderFile(filePath, true);
    }

    /** 获取一种用户流的声音大小 */
    static public int getAudioVolume(Context context, int type) {
        // type is an AudioManager stream constant such as STREAM_MUSIC.
        return ((AudioManager)context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(type);
    }

    /** 设置一种用户流的声音大小 */
    static public void setAudioVolume(Context context, int type, int value) {
        ((AudioManager)context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(type, value, AudioManager.FLAG_SHOW_UI);
    }

    /** 获取应用版本名称 **/
    static public String getVersionName( Context context ){
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // Returns null if the package lookup fails.
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** 获取应用版本号 **/
    static public int getVersionCode( Context context ){
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // versionCode is the int field; 0 is returned if the lookup fails.
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /** 获取 APP 名称 */
    public static CharSequence getAppName(Context context) {
        return context.getApplicationInfo().loadLabel( context.getPackageManager() );
    }

    /** 获取当前通话状态 **/
    public static int getCallState(Context context) {
        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns one of the TelephonyManager CALL_STATE_ values.
        return tManager.getCallState();
    }

    /** 获取当前网络类型 **/
    public static int getNetworkState(Context context) {
        // getActiveNetworkInfo is null with no active network, which gives -1 (no network type).
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }

}
