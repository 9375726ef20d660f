/*
 * Base activity that adds runtime permission requests with a one-shot callback, a list of
 * activity-result listeners, intent-extra readers with defaults, window and status bar helpers,
 * and an orientation that is restored on resume. onCreate must run before the helpers, because it
 * sets context, screen, the intent id and title, the permission request code and the saved
 * orientation. A permission request keeps its callback in a single slot until an immediate grant
 * or onRequestPermissionsResult runs it and clears it. Helpers that return Activity allow calls to
 * be chained.
 */
package android.support.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.attach.Call;
import android.support.custom.ext;
import android.support.ui.ImageView;
import android.support.ui.TextView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class Activity extends android.app.Activity {
    public Context context;
    public Screen screen;
    /**
     * The request code is derived from the clock in onCreate. onRequestPermissionsResult ignores
     * results carrying any other code.
     */
    private int REQUEST_PERMISSION_ID = 0;
    /**
     * Holds only one pending callback, so a second getPermission call before the first result
     * arrives replaces the first callback.
     */
    private Call<Boolean> permissionTask = null;
    /**
     * Starts as true and flips in onResume and onPause.
     */
    private boolean isPause = true;
    private ArrayList<OnActivityResultListener> onActivityResultListeners;
    public int intentId;
    public String intentTitle;
    /**
     * The orientation that onResume restores. It is set from the requested orientation in onCreate
     * and updated by setOrientation.
     */
    protected int orientationMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dividing milliseconds by 1,000,000 gives a value that changes about once every 16.7
        // minutes.
        REQUEST_PERMISSION_ID = (int) (System.currentTimeMillis() / 1000000L);
        // A missing id extra gives 0, and a missing title gives null.
        intentId = getIntent().getIntExtra("id", 0);
        intentTitle = getIntent().getStringExtra("title");
        // This application context is used later by show, getView and getStatusBarHeight.
        context = getApplicationContext();
        this.screen = new Screen(this);
        this.orientationMode = getRequestedOrientation();
    }

    /**
     * 调用权限回调结果
     *
     * @param isAgree 是否已授权
     */
    private void runPermissionTask(Boolean isAgree) {
        // Clearing the slot after the call makes each callback run at most once. With no callback
        // pending, the result is dropped.
        if (permissionTask != null) {
            permissionTask.run(isAgree);
            permissionTask = null;
        }
    }

    /**
     * 检查权限是否已开启
     *
     * @param permissions 权限代码
     * @return boolean
     */
    private boolean checkPermissions(String[] permissions) {
        // Returns false at the first permission not granted. An empty array returns true.
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请或判断权限是否开启
     *
     * @param permissions      需要申请的权限列表
     * @param permissionResult 申请权限后的回调
     */
    public void getPermission(final String[] permissions, final Call<Boolean> permissionResult) {
        // Stored before branching so that runPermissionTask can fire it for both immediate and
        // deferred outcomes.
        permissionTask = permissionResult;
        int sdk = Sys.getApiVersion();
        // Below API 23 permissions are granted at install time, so the callback receives true at
        // once.
        if (sdk < 23) {
            runPermissionTask(true);
        } else if (checkPermissions(permissions)) {
            runPermissionTask(true);
        } else {
            // The result arrives later in onRequestPermissionsResult, which then runs the stored
            // callback.
            requestPermissions(permissions, REQUEST_PERMISSION_ID);
        }
    }

    /**
     * Any denied entry makes the whole result false. An empty array would return true, but the
     * caller skips empty arrays.
     */
    private boolean checkPermissionsResults(int[] grantResults) {
        boolean isAgree = true;
        for (int status : grantResults) {
            if (status == PackageManager.PERMISSION_DENIED) {
                isAgree = false;
                break;
            }
        }
        return isAgree;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION_ID) {
            // An empty result leaves the callback stored and uncalled.
            if (grantResults.length > 0) {
                boolean isAgree = checkPermissionsResults(grantResults);
                runPermissionTask(isAgree);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every registered listener receives every result, whatever its request code. Each
        // listener must filter by requestCode itself.
        if (onActivityResultListeners != null) {
            for (OnActivityResultListener res : onActivityResultListeners) {
                ext.log("附加回调：requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + data);
                res.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void addOnActivityResultListener(OnActivityResultListener res) {
        // The list is created lazily. Adding the same listener twice stores it twice, and it is
        // then called twice.
        if (onActivityResultListeners == null) {
            onActivityResultListeners = new ArrayList<>();
        }
        onActivityResultListeners.add(res);
    }

    /**
     * Removes all listeners at once; there is no call to remove a single one.
     */
    public void removeOnActivityResultListener() {
        if (onActivityResultListeners != null) {
            onActivityResultListeners.clear();
            onActivityResultListeners = null;
        }
    }

    /**
     * 注册广播监听
     *
     * @param receiver  BroadcastReceiver
     * @param actionAry String[]
     */
    public Intent registerReceiver(BroadcastReceiver receiver, String[] actionAry) {
        // Joins all actions into one filter, so the receiver gets broadcasts for any of them. The
        // return value comes from the platform registerReceiver.
        IntentFilter filter = new IntentFilter();
        for (String action : actionAry) {
            filter.addAction(action);
        }
        return this.registerReceiver(receiver, filter);
    }

    /**
     * 使用默认配置，忽略系统字体缩放
     *
     * @return Resources
     */
    @Override
    public Resources getResources() {
        // Each call resets the Resources to a default Configuration, so fontScale is 1 and sp
        // sizes ignore the user's text size setting.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 计算dp
     *
     * @param number float
     * @return int
     */
    public int dp(float number) {
        return screen.dp(number);
    }

    /**
     * 计算sp
     *
     * @param number float
     * @return float
     */
    public float sp(float number) {
        return screen.sp(number);
    }

    /**
     * 控制台打印
     *
     * @param msg Object
     */
    public Activity log(Object msg) {
        // Tags the message with the runtime class, so subclasses log under their own name.
        ext.log(this.getClass().toString(), String.valueOf(msg));
        return this;
    }

    public Activity show(Object msg) {
        ext.show(context, msg);
        return this;
    }

    /**
     * Restarts with the same intent. Calling overridePendingTransition(0, 0) around finish and
     * startActivity suppresses the transition animations.
     */
    public Activity restart() {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
        return this;
    }

    /**
     * This is an unchecked cast. A wrong T throws ClassCastException at the caller's assignment,
     * not inside this method.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) super.findViewById(id);
    }

    public ImageView findImage(int id) {
        return (ImageView) super.findViewById(id);
    }

    public TextView findText(int id) {
        return (TextView) super.findViewById(id);
    }

    /**
     * Inflates with a null parent, so layout_ attributes on the root tag are not applied. It also
     * uses the application context rather than this activity's theme.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int layoutID) {
        return (T) View.inflate(context, layoutID, null);
    }

    public int getIntentInt(String key, int defaultVal) {
        return getIntent().getIntExtra(key, defaultVal);
    }

    public int getIntentInt(String key) {
        return getIntentInt(key, 0);
    }

    public boolean getIntentBoolean(String key, boolean defaultVal) {
        return getIntent().getBooleanExtra(key, defaultVal);
    }

    public boolean getIntentBoolean(String key) {
        return getIntentBoolean(key, false);
    }

    public String getIntentString(String key, String defaultVal) {
        // A null, empty or whitespace-only extra yields defaultVal. A non-blank value is returned
        // untrimmed, so "  a " comes back as is.
        return getIntent().getStringExtra(key) != null && !getIntent().getStringExtra(key).trim().equals("") ? getIntent().getStringExtra(key) : defaultVal;
    }

    public String getIntentString(String key) {
        return getIntentString(key, "");
    }

    public double getIntentDouble(String key, double defaultVal) {
        return getIntent().getDoubleExtra(key, defaultVal);
    }

    public double getIntentDouble(String key) {
        return getIntentDouble(key, 0D);
    }

    public float getIntentFloat(String key, float defaultVal) {
        return getIntent().getFloatExtra(key, defaultVal);
    }

    public float getIntentFloat(String key) {
        return getIntentFloat(key, 0F);
    }

    public long getIntentLong(String key, long defaultVal) {
        return getIntent().getLongExtra(key, defaultVal);
    }

    public long getIntentLong(String key) {
        return getIntentLong(key, 0L);
    }

    /**
     * 获得主题页面最顶层布局
     *
     * @return View
     */
    public View getRootView() {
        // Returns the content frame that holds the layout set by setContentView, not the whole
        // decor view.
        return getWindow().getDecorView().findViewById(android.R.id.content);
    }

    /**
     * The mode is both saved and applied, so onResume can put it back if something else changes
     * it.
     */
    public Activity setOrientation(int orientationMode) {
        this.orientationMode = orientationMode;
        setRequestedOrientation(orientationMode);
        return this;
    }

    public Activity setVertical() {
        return setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public Activity setHorizontal() {
        return setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Finishes this activity right after starting the next one.
     */
    public void startActivityAndExit(Intent intent) {
        super.startActivity(intent);
        finish();
    }

    /**
     * 设置状态栏颜色，19或以下不支持
     *
     * @param color int e.g.Color.TRANSPARENT
     */
    public void setStatusBarColor(int color) {
        // Below Lollipop this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            //取消状态栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(color);
        }
    }

    /**
     * 设置全屏
     *
     * @return 全屏是否成功
     */
    public boolean fullScreen() {
        // Returns false below KitKat, or if any window call throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Window window = this.getWindow();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    View dView = window.getDecorView();
                    // Lays content under the status bar and asks for dark status bar icons.
                    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only takes effect from API 23.
                    int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    dView.setSystemUiVisibility(uiOptions);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else {
                    WindowManager.LayoutParams winParams = window.getAttributes();
                    // On the KitKat path the status bar becomes translucent, because a transparent
                    // status bar color cannot be set there.
                    winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                    window.setAttributes(winParams);
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension by name. If it is absent, the id is 0 and the result
        // stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public int getNavigationHeight() {
        // 这里获取系统内容窗体高度，Activity 布局不包括底部导航键高度
        int applicationHeight = getWindowManager().getDefaultDisplay().getHeight();
        // 这里获取系统窗体高度，包括可能显示的底部导航栏
        Display d = getWindowManager().getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        int compatibleSystemHeight = 0;
        try {
            Class<?> displayClass = Class.forName("android.view.Display");
            Method mGetRawH = displayClass.getMethod("getRealMetrics", DisplayMetrics.class);
            // Fills realDisplayMetrics with the full display size through reflection. If the call
            // throws, compatibleSystemHeight stays 0.
            mGetRawH.invoke(d, realDisplayMetrics);
            compatibleSystemHeight = realDisplayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Equal heights mean nothing took space from the application area.
        if (applicationHeight == compatibleSystemHeight) {
            return 0;
        }
        //获取NavigationBar的高度
        return compatibleSystemHeight - applicationHeight - getStatusBarHeight();
    }

    /**
     * 恢复设定的屏幕方向
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        // Puts back orientationMode if the requested orientation was changed while the activity
        // was paused.
        if (getRequestedOrientation() != orientationMode) {
            setRequestedOrientation(orientationMode);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    public boolean isPause() {
        return isPause;
    }

    /**
     * Listener type for addOnActivityResultListener. It receives every result that reaches
     * onActivityResult.
     */
    public interface OnActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
