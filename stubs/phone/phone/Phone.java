/*
 * The phone's part, for running the app under Robolectric: it starts the manifest's launcher
 * activity, keeps the stack of activities the app starts and finishes, and does what a user does
 * (tap, type, back, wait, grant, gps) one command at a time, telling what follows each: the toasts
 * shown, the activities started and finished, and the screen when asked. Start.java runs it from
 * standard input or a file; the job tests run it line by line.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Phone {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Intent extras = new Intent();
    private final Set<Object> reported = new HashSet<>();
    private final java.util.Map<View, String> loadedPages = new java.util.WeakHashMap<>();
    private final Set<Object> answered = new HashSet<>();
    private int toastsSeen;
    private StringBuilder out = new StringBuilder();

    private final Gallery gallery = new Gallery();

    public Phone() {
        // Frames come every 16 ms, as on a phone: an endless animation then waits for time to pass.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(android.provider.MediaStore.AUTHORITY, gallery);
    }

    /** The phone's picture gallery: the images put on it, as MediaStore lists them. */
    private static class Gallery extends android.content.ContentProvider {
        private final List<Object[]> rows = new ArrayList<>();

        void add(java.io.File file) {
            long now = System.currentTimeMillis() / 1000;
            // Every picture gets bucket_id 1 and the bucket name Camera, whatever folder it lies
            // in, where MediaStore takes the bucket from the picture's own folder.
            rows.add(new Object[]{rows.size() + 1, file.getPath(), file.getName(), now, now, 1, "Camera"});
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // The projection, selection, arguments and sort order are all ignored: each query gets
            // these seven columns and every row, newest first, where MediaStore honours them.
            String[] columns = {"_id", "_data", "_display_name", "date_added", "date_modified", "bucket_id", "bucket_display_name"};
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            for (int i = rows.size() - 1; i >= 0; i--) {
                cursor.addRow(rows.get(i));
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "image/*";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // Nothing is stored and null comes back, whereas MediaStore adds a row and returns its
            // uri; pictures reach this gallery only through the photo command.
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            // Nothing is removed and 0 comes back, whereas MediaStore deletes the matching rows.
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            // Nothing changes and 0 comes back, whereas MediaStore updates the matching rows.
            return 0;
        }
    }

    /** Puts a picture on the phone's gallery. */
    private void photo(String file) throws IOException {
        java.io.File pictures = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        java.io.File copy = new java.io.File(pictures, new java.io.File(file).getName());
        java.nio.file.Files.copy(java.nio.file.Paths.get(file), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        gallery.add(copy);
        say("photo: " + copy.getName());
    }

    /** Opens the app through its manifest's launcher intent, as the phone's launcher does. */
    public String launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launcher == null) {
            launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            launcher.setComponent(new ComponentName(app, app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name));
        }
        open(launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        settle();
        return flush();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Does one command and tells what followed it. */
    public String command(String line) {
        String[] words = line.trim().split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        try {
            switch (words[0]) {
                case "screen": screen(); break;
                case "tap": if (rest.matches("\\d+ \\d+")) tapAt(rest); else tap(find(rest), false); break;
                case "long": tap(find(rest), true); break;
                case "type": type(rest); break;
                case "swipe": swipe(rest); break;
                case "back": back(); break;
                case "wait": waitFor(Long.parseLong(rest)); break;
                case "extra": extra(rest); break;
                case "start": startClass(rest); break;
                case "gps": gps(rest); break;
                case "grant": grant(rest); break;
                case "shot": shot(rest); break;
                case "photo": photo(rest); break;
                case "": case "#": break;
                default: say("unknown command: " + words[0]);
            }
            settle();
        } catch (Throwable e) {
            say("exception: " + stackTrace(e));
            try {
                settle();
            } catch (Throwable again) {
                say("exception: " + stackTrace(again));
            }
        }
        return flush();
    }

    /** The exception and the first frames of its stack, its causes' too. */
    private static String stackTrace(Throwable e) {
        StringBuilder text = new StringBuilder();
        for (Throwable t = e; t != null; t = t.getCause()) {
            text.append(t == e ? "" : "caused by: ").append(t).append('\n');
            StackTraceElement[] frames = t.getStackTrace();
            for (int i = 0; i < Math.min(frames.length, 12); i++) {
                text.append("\tat ").append(frames[i]).append('\n');
            }
        }
        return text.toString();
    }

    private void say(String text) {
        out.append(text).append('\n');
    }

    private String flush() {
        String text = out.toString();
        out = new StringBuilder();
        return text;
    }

    // ---------------------------------------------------------------------------------------
    /** Lets the main looper run, then starts and finishes activities until nothing changes. */
    private void settle() {
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            reportToasts();
            reportPermissionRequests();
            finishPageLoads();
            boolean changed = false;
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                open(next);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    close(i);
                    changed = true;
                }
            }
            if (!changed) {
                return;
            }
        }
    }

    private void open(Intent intent) {
        ComponentName component = intent.getComponent();
        ActivityInfo info = null;
        try {
            info = component == null ? null : app.getPackageManager().getActivityInfo(component, 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (info == null) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                return; // the permission question, told as "permission asked"
            }
            // An intent that none of this app's activities answers is only told, not sent on: no
            // other app runs here, so no result ever comes back from one.
            say("intent for another app: " + intent.getAction() + " " + (intent.getData() == null ? "" : intent.getData()) + (intent.getType() == null ? "" : " " + intent.getType()));
            return;
        }
        boolean single = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        // On a device, singleTop reuses an instance only when it is already on top. Here each of
        // these modes searches the whole stack and finishes every activity above a match, as
        // singleTask would.
        for (int i = stack.size() - 1; single && i >= 0; i--) {
            if (stack.get(i).get().getClass().getName().equals(component.getClassName())) {
                while (stack.size() > i + 1) {
                    stack.get(stack.size() - 1).get().finish();
                    close(stack.size() - 1);
                }
                stack.get(i).newIntent(intent);
                say("brought to front: " + component.getClassName());
                return;
            }
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause();
            }
            say("started: " + component.getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            stack.add(controller);
            controller.setup();
            if (stack.size() > 1 && stack.indexOf(controller) == stack.size() - 1) {
                stack.get(stack.size() - 2).stop();
            }
        } catch (ClassNotFoundException e) {
            say("no such activity: " + component.getClassName());
        }
    }

    private void close(int index) {
        ActivityController<? extends Activity> controller = stack.remove(index);
        say("finished: " + controller.get().getClass().getName());
        controller.pause().stop().destroy();
        if (index == stack.size() && !stack.isEmpty()) {
            stack.get(stack.size() - 1).restart().resume();
        }
    }

    /** The web engine's part: a page handed to a web view finishes loading, and its client hears of it. */
    private void finishPageLoads() {
        for (View root : windows()) {
            for (View v : all(root)) {
                if (v instanceof android.webkit.WebView) {
                    android.webkit.WebView view = (android.webkit.WebView) v;
                    org.robolectric.shadows.ShadowWebView web = shadowOf(view);
                    String page = web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data : web.getLastLoadData() != null ? web.getLastLoadData().data : web.getLastLoadedUrl();
                    android.webkit.WebViewClient client = view.getWebViewClient();
                    // For each new page content the client hears onPageStarted, with a null
                    // favicon, and then onPageFinished at once, in the same pass. No page is
                    // fetched or laid out, whereas a device calls these as its engine loads the
                    // page.
                    if (page != null && !page.equals(loadedPages.put(v, page)) && client != null) {
                        client.onPageStarted(view, view.getUrl(), null);
                        client.onPageFinished(view, view.getUrl());
                    }
                }
            }
        }
    }

    private void reportToasts() {
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Toast toast = toasts.get(toastsSeen);
            StringBuilder text = new StringBuilder();
            if (toast.getView() != null) {
                for (View v : visible(toast.getView(), false)) {
                    if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                        text.append(text.length() > 0 ? " " : "").append(((TextView) v).getText());
                    }
                }
            }
            if (text.length() == 0) {
                text.append(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            say("toast: " + text);
        }
    }

    private void reportPermissionRequests() {
        Activity top = top();
        ShadowActivity.PermissionsRequest request = top == null ? null : shadowOf(top).getLastRequestedPermission();
        if (request != null && reported.add(request)) {
            say("permission asked: " + String.join(" ", request.requestedPermissions) + " (answer with grant)");
        }
    }

    // ---------------------------------------------------------------------------------------
    /** The windows of the top activity, its dialogs and popups included, bottom first. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        if (top() == null) {
            return windows;
        }
        // The activity's own window lies under its dialogs and popups, whenever they were added.
        View decor = top().getWindow().getDecorView();
        if (decor.isAttachedToWindow()) {
            windows.add(decor);
        }
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root != decor && root.isAttachedToWindow() && root.getVisibility() == View.VISIBLE && belongsToTop(root)) {
                windows.add(root);
            }
        }
        return windows;
    }

    /** A dialog of the top activity, or a popup over its window. */
    private boolean belongsToTop(View root) {
        android.os.IBinder token = root.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                ? ((android.view.WindowManager.LayoutParams) root.getLayoutParams()).token : null;
        return owner(root.getContext()) == top() || (token != null
                && (token == top().getWindow().getDecorView().getWindowToken() || token == top().getWindow().getAttributes().token));
    }

    private static Activity owner(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private static List<View> all(View view) {
        List<View> views = new ArrayList<>();
        views.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views.addAll(all(((ViewGroup) view).getChildAt(i)));
        }
        return views;
    }

    private static List<View> visible(View view, boolean needSize) {
        List<View> views = new ArrayList<>();
        // A web view has no size here, as no engine lays its page out.
        if (view.getVisibility() != View.VISIBLE || (needSize && !(view instanceof android.webkit.WebView) && !view.getGlobalVisibleRect(new android.graphics.Rect()))) {
            return views;
        }
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views.addAll(visible(((ViewGroup) view).getChildAt(i), needSize));
            }
        }
        return views;
    }

    private String idName(View view) {
        try {
            return view.getId() == View.NO_ID || (view.getId() >>> 24) != 0x7f ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void screen() {
        say("activity: " + (top() == null ? "none" : top().getClass().getName()));
        List<View> windows = windows();
        for (int w = 0; w < windows.size(); w++) {
            say("window " + (w + 1) + (w == 0 ? "" : " (" + windows.get(w).getClass().getSimpleName() + ")") + ":");
            for (View v : visible(windows.get(w), true)) {
                StringBuilder line = new StringBuilder();
                if (v instanceof TextView) {
                    TextView t = (TextView) v;
                    if (t.getText().length() > 0) {
                        line.append('"').append(t.getText()).append('"');
                    }
                    if (t.getHint() != null && t.getHint().length() > 0 && (t.getText().length() == 0 || v instanceof EditText)) {
                        line.append(" hint \"").append(t.getHint()).append('"');
                    }
                    if (v instanceof EditText) {
                        line.insert(0, "[edit] ");
                    }
                }
                if (v instanceof android.webkit.WebView) {
                    // A web page's text, as the page shows it.
                    org.robolectric.shadows.ShadowWebView web = shadowOf((android.webkit.WebView) v);
                    String page = web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data
                            : web.getLastLoadData() != null ? web.getLastLoadData().data : web.getLastLoadedUrl();
                    line.append("[web] ").append(page == null ? "" : android.text.Html.fromHtml(page, 0).toString().trim().replace("\n\n", "\n"));
                }
                if (v.getContentDescription() != null) {
                    line.append(" desc \"").append(v.getContentDescription()).append('"');
                }
                if (v instanceof Checkable) {
                    line.insert(0, ((Checkable) v).isChecked() ? "[x] " : "[ ] ");
                }
                String id = idName(v);
                if (id != null) {
                    line.append(" @").append(id);
                }
                if (line.length() > 0) {
                    say("  " + line.toString().trim());
                }
            }
        }
    }

    /** The view with this text (or, while empty, hint), content description or @id, on top in the top-most window that has one. */
    private View find(String what) {
        List<View> windows = windows();
        for (int w = windows.size() - 1; w >= 0; w--) {
            // The last one drawn lies on top.
            List<View> views = visible(windows.get(w), true);
            java.util.Collections.reverse(views);
            for (View v : views) {
                boolean match = what.startsWith("@") ? what.substring(1).equals(idName(v))
                        : (v instanceof TextView && (what.equals(((TextView) v).getText().toString())
                        || (((TextView) v).getText().length() == 0 && what.equals(String.valueOf(((TextView) v).getHint())))))
                        || what.equals(String.valueOf(v.getContentDescription()));
                if (match) {
                    return v;
                }
            }
        }
        throw new IllegalArgumentException("no visible view " + what);
    }

    /** A finger's touch on the view; failing that, a click on its nearest clickable ancestor. */
    private void tap(View view, boolean longPress) {
        View target = view;
        while (target != null && !(longPress ? target.isLongClickable() : target.isClickable())) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        // A long press calls performLongClick on the nearest long-clickable view, or on the view
        // itself, instead of holding a finger down, so touch listeners see no events for it.
        if (longPress) {
            (target == null ? view : target).performLongClick();
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // On a text's first words (not a link in its middle); elsewhere the view's centre.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        if (view instanceof TextView && ((TextView) view).getLayout() != null && ((TextView) view).getText().length() > 0) {
            TextView text = (TextView) view;
            x = at[0] + text.getTotalPaddingLeft() + text.getLayout().getLineLeft(0) + Math.min(text.getLayout().getLineWidth(0) / 2, 8 * view.getResources().getDisplayMetrics().density);
        }
        // If no view takes the touch, the nearest clickable ancestor is clicked anyway, which a
        // real finger would not do.
        if (!fingerTap(view.getRootView(), x, y) && target != null) {
            target.performClick();
        }
    }

    /** A finger drawn across the top window (or from a view in it) to the left, right, up or down. */
    private void swipe(String rest) {
        String[] parts = rest.split("\\s+", 2);
        List<View> windows = windows();
        View view = parts.length > 1 ? find(parts[1]) : windows.get(windows.size() - 1);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        // A finger travels most of the way across the view, or across the window from a view in it.
        View span = parts.length > 1 ? root : view;
        float dx = parts[0].equals("left") ? -0.6f * span.getWidth() : parts[0].equals("right") ? 0.6f * span.getWidth() : 0;
        float dy = parts[0].equals("up") ? -0.4f * span.getHeight() : parts[0].equals("down") ? 0.4f * span.getHeight() : 0;
        long start = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.dispatchTouchEvent(MotionEvent.obtain(start, start + 16 * step, MotionEvent.ACTION_MOVE, x + dx * step / 10, y + dy * step / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(start, start + 200, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** A tap at X Y dp from the top left of the top-most window, as a finger on an icon gives it. */
    private void tapAt(String rest) {
        List<View> windows = windows();
        View root = windows.get(windows.size() - 1);
        float density = root.getResources().getDisplayMetrics().density;
        String[] xy = rest.split(" ");
        fingerTap(root, Integer.parseInt(xy[0]) * density, Integer.parseInt(xy[1]) * density);
    }

    /** A finger down and, 50 ms later, up at x y of the window; whether the window took it. */
    private static boolean fingerTap(View root, float x, float y) {
        long now = SystemClock.uptimeMillis();
        boolean taken = root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0)) & taken;
    }

    private void type(String rest) {
        View field;
        String text = rest;
        if (rest.startsWith("@")) {
            String[] parts = rest.split("\\s+", 2);
            field = find(parts[0]);
            text = parts.length > 1 ? parts[1] : "";
        } else {
            field = null;
            List<View> windows = windows();
            for (int w = windows.size() - 1; w >= 0 && field == null; w--) {
                field = windows.get(w).findFocus();
            }
        }
        if (!(field instanceof EditText)) {
            throw new IllegalStateException("no edit field to type into");
        }
        field.requestFocus();
        ((EditText) field).setText(text);
    }

    private void back() {
        List<View> windows = windows();
        View root = windows.isEmpty() ? null : windows.get(windows.size() - 1);
        if (root == null) {
            say("nothing to go back from");
            return;
        }
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Lets real time pass for the app's threads, and the same time for the main looper. */
    private void waitFor(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            settle();
        }
    }

    private void extra(String rest) {
        String[] kv = rest.split("\\s+", 2);
        String value = kv.length > 1 ? kv[1] : "";
        if (value.matches("-?\\d+")) {
            extras.putExtra(kv[0], Integer.parseInt(value));
        } else if (value.matches("-?\\d+\\.\\d+")) {
            extras.putExtra(kv[0], Double.parseDouble(value));
        } else if (value.equals("true") || value.equals("false")) {
            extras.putExtra(kv[0], Boolean.parseBoolean(value));
        } else {
            extras.putExtra(kv[0], value);
        }
    }

    private void startClass(String name) {
        Intent intent = new Intent(extras).setComponent(new ComponentName(app, name.startsWith(".") ? app.getPackageName() + name : name));
        extras.replaceExtras((android.os.Bundle) null);
        if (top() == null) {
            open(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            top().startActivity(intent);
        }
    }

    private void gps(String rest) {
        String[] parts = rest.split("\\s+");
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(Double.parseDouble(parts[0]));
            location.setLongitude(Double.parseDouble(parts[1]));
            location.setTime(System.currentTimeMillis());
            shadowOf(manager).setProviderEnabled(provider, true);
            shadowOf(manager).setLastKnownLocation(provider, location);
        }
    }

    /** Grants these permissions and answers the request the app is waiting on: what is granted now, allowed, the rest denied. */
    private void grant(String rest) {
        String[] permissions = rest.trim().isEmpty() ? new String[0] : rest.trim().split("\\s+");
        for (int i = 0; i < permissions.length; i++) {
            permissions[i] = permissions[i].contains(".") ? permissions[i] : "android.permission." + permissions[i];
        }
        shadowOf(app).grantPermissions(permissions);
        Activity top = top();
        ShadowActivity.PermissionsRequest request = top == null ? null : shadowOf(top).getLastRequestedPermission();
        if (request != null && answered.add(request)) {
            int[] results = new int[request.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                results[i] = app.checkSelfPermission(request.requestedPermissions[i]);
            }
            // No permission dialog is shown: each requested permission is answered by whether it
            // is granted at this moment, so one that no grant command has named is reported as
            // denied.
            top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
    }

    private void shot(String file) throws IOException {
        android.util.DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The picture starts black and shows only the top activity's windows, with no status bar
        // or navigation bar drawn over them.
        canvas.drawColor(0xff000000);
        for (View root : windows()) {
            // The window manager places each window by its gravity and dims behind a dialog.
            android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) root.getLayoutParams();
            android.graphics.Rect place = new android.graphics.Rect();
            android.view.Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(), new android.graphics.Rect(0, 0, metrics.widthPixels, metrics.heightPixels), lp.x, lp.y, place);
            if ((lp.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor((int) (lp.dimAmount * 255) << 24);
            }
            // A device's next frame drops the views whose exit animation has ended; Robolectric ends it undrawn.
            for (View view : all(root)) {
                if (view instanceof ViewGroup) ((ViewGroup) view).clearDisappearingChildren();
            }
            canvas.save();
            canvas.translate(place.left, place.top);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream png = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        say("shot: " + file);
    }
}
