package android.support.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.support.ui.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToolkitTest {

    public static class Profile extends ShareClass {
        public String name;
        public int age;
        public boolean rest;

        Profile(Share share) {
            super(share);
            getAll(this);
        }

        void save() {
            setAll(this);
        }
    }

    @Test
    public void httpEncryptionRoundTripsThroughHex() {
        String secret = Str.httpEncrypt("{\"phone\":\"13800000000\"}", "key");
        assertTrue(secret.matches("[0-9a-f]+"));
        assertEquals("{\"phone\":\"13800000000\"}", Str.httpDecrypt(secret, "key"));
        assertNotEquals("{\"phone\":\"13800000000\"}", Str.httpDecrypt(secret, "other key"));
    }

    @Test
    public void shareClassKeepsASubclassesFieldsAcrossInstances() {
        Application app = RuntimeEnvironment.getApplication();
        Profile profile = new Profile(new Share(app, "profile"));
        assertEquals("", profile.name);
        profile.name = "张三";
        profile.age = 31;
        profile.rest = true;
        profile.save();

        Profile again = new Profile(new Share(app, "profile"));
        assertEquals("张三", again.name);
        assertEquals(31, again.age);
        assertTrue(again.rest);
        again.clear();
        assertFalse(new Profile(new Share(app, "profile")).rest);
    }

    @Test
    public void pagerSelectsBySelectAndBySwipe() {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<View> pages = new ArrayList<View>().append(new View(app)).append(new View(app)).append(new View(app));
        ArrayList<Integer> selected = new ArrayList<>();
        ViewPager<View> pager = new ViewPager<View>(app).onSelect(selected::add);
        pager.setContent(pages);
        pager.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 400, 300);

        pager.select(2);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(800, pager.getScrollX());

        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 150, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 200, 150, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 300, 150, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 300, 150, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(java.util.Arrays.asList(2, 1), selected);
    }
}
