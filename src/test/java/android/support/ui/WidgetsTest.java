/*
 * Robolectric tests for the UI widgets: containers filled again with new content, chained setters
 * that must not undo earlier ones, and frame, pull and list widgets in single, empty or moved
 * cases. layOut gives a view an exact size at the origin. The tests run it again, or idle the main
 * looper, after each change so the widget applies the change before the assertion.
 */
package android.support.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.custom.FocusPager;
import android.support.custom.ScrollBox;
import android.support.tool.Activity;
import android.support.tool.ArrayList;
import android.support.widget.ToolEdit;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * Gives the view an exact size and puts it at the origin, as a parent's layout pass would.
     */
    private static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void containersTakeTheirContentAgain() {
        Application app = RuntimeEnvironment.getApplication();
        ScrollBox box = new ScrollBox(app);
        box.add(new View(app));
        box.add(new View(app));
        // Both added views land in the box's inner root.
        assertEquals(2, box.root.getChildCount());

        FocusPager banner = new FocusPager(app);
        banner.setContent(new ArrayList<View>().append(new View(app)).append(new View(app)), null);
        banner.setContent(new ArrayList<View>().append(new View(app)).append(new View(app)).append(new View(app)), null);
        // The second setContent replaces the first, so the dots match its three pages rather than
        // five.
        assertEquals(3, banner.dotPanel.getChildCount());

        ViewPager<View> pager = new ViewPager<>(app);
        pager.setContent(new ArrayList<View>().append(new View(app)).append(new View(app)).append(new View(app)));
        layOut(pager, 400, 300);
        // The looper is drained after modify and after select, so any work they post runs before
        // the next step.
        pager.modify();
        shadowOf(Looper.getMainLooper()).idle();
        pager.select(2);
        shadowOf(Looper.getMainLooper()).idle();
        layOut(pager, 400, 300);
        // Page 0 is out of reach of page 2, so only pages 1 and 2 stay.
        assertEquals(2, pager.getChildCount());

        HorizontalScrollView row = new HorizontalScrollView(app);
        row.setContent(new View(app));
        // Wider than the row, so there is room to scroll.
        row.content.setMinimumWidth(5000);
        // Without smooth scrolling the scroll jumps straight to its place, so a single idle is
        // enough before checking the position.
        row.setSmoothScrollingEnabled(false);
        // Attached to an activity so the row gets a real width.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(row);
        shadowOf(Looper.getMainLooper()).idle();
        row.scrollEnd();
        shadowOf(Looper.getMainLooper()).idle();
        // The end position is the content width minus the row width.
        assertEquals(5000 - row.getWidth(), row.getScrollX());
        row.scrollStart();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, row.getScrollX());
    }

    @Test
    public void laterCallsKeepWhatEarlierOnesSet() {
        Application app = RuntimeEnvironment.getApplication();
        // Setting max after progress must keep the progress at 40.
        ProgressBar bar = new ProgressBar(app).progress(40).max(200);
        assertEquals(40, bar.getProgress());

        TextView label = new TextView(app);
        label.setPadding(8, 6, 8, 6);
        // Setting the background must keep the padding set before it.
        label.back(0xffffffff, 0xffcccccc);
        assertEquals(8, label.getPaddingLeft());
        assertEquals(6, label.getPaddingTop());

        java.util.List<String> typed = new java.util.ArrayList<>();
        ToolEdit edit = new ToolEdit(app, "搜索").onChange((text, start, before, count) -> typed.add(text.toString()));
        edit.edit.setText("奶");
        // The change callback must see the text once the field is set.
        assertEquals(java.util.Arrays.asList("奶"), typed);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setContentView(new TextView(activity).txt("内容"));
        // A dialog given a show animation must still be showing after the looper runs.
        dialog.showAni(new Ani().alpha(0, 1)).show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void framesPullsAndListsWorkWhenSingleEmptyOrMoved() {
        Application app = RuntimeEnvironment.getApplication();
        // An immutable copy of the sheet, and the frame built from it must come back with a bitmap
        // that is not recycled.
        Bitmap sheet = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false);
        AniStyle frames = new AniStyle(app).add(sheet, 1, 1, 100);
        assertFalse(((BitmapDrawable) frames.getFrame(0)).getBitmap().isRecycled());

        RefreshLayout pull = new RefreshLayout(app).setContent(new android.widget.ScrollView(app));
        pull.enableRefresh(true);
        long now = SystemClock.uptimeMillis();
        // A 100 px upward move, from y 300 to 200, over an empty ScrollView must be taken by the
        // pull layout.
        pull.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        assertTrue(pull.onInterceptTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, 200, 0)));

        android.widget.FrameLayout page = new android.widget.FrameLayout(app);
        ListView<String> list = new ListView<String>(app).onGetCount(100).onGetArrayListView((position, rows, group) -> new TextView(app).txt("第" + position + "行"));
        list.setContent(new ArrayList<String>());
        android.widget.FrameLayout.LayoutParams below = new android.widget.FrameLayout.LayoutParams(400, 300);
        // The list sits 40 px down a 400 × 400 page and is 300 px tall.
        below.topMargin = 40;
        page.addView(list, below);
        layOut(page, 400, 400);
        list.setSelection(60);
        // Each call is followed by a layout pass so the list applies it. After the jump to row 60,
        // scrollTop must bring row 0 back as the first visible row.
        layOut(page, 400, 400);
        list.scrollTop();
        layOut(page, 400, 400);
        assertEquals(0, list.getFirstVisiblePosition());
    }
}
