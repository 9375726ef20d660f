/*
 * Robolectric tests for the toolkit helpers: string encryption, hashing and stream round trips,
 * field storage through Share, a swipeable pager, form posts and downloads against a local HTTP
 * server, a line-based socket client, network and input helpers, media players and image colour
 * averaging. Each test builds its own objects. Tests that post work drain the main looper with
 * shadowOf(...).idle() before they assert.
 */
package android.support.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.ui.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ToolkitTest {

    /**
     * Stores its public fields in a Share: the constructor loads them with getAll, and save writes
     * them back with setAll.
     */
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
        // The ciphertext must be lower-case hex and decrypt back with the same key, and another
        // key must not give the plain text back.
        assertTrue(secret.matches("[0-9a-f]+"));
        assertEquals("{\"phone\":\"13800000000\"}", Str.httpDecrypt(secret, "key"));
        assertNotEquals("{\"phone\":\"13800000000\"}", Str.httpDecrypt(secret, "other key"));
    }

    @Test
    public void shareClassKeepsASubclassesFieldsAcrossInstances() {
        Application app = RuntimeEnvironment.getApplication();
        Profile profile = new Profile(new Share(app, "profile"));
        // A fresh store leaves the string field empty rather than null.
        assertEquals("", profile.name);
        profile.name = "张三";
        profile.age = 31;
        profile.rest = true;
        profile.save();

        // A second instance over the same store name reads what the first one saved.
        Profile again = new Profile(new Share(app, "profile"));
        assertEquals("张三", again.name);
        assertEquals(31, again.age);
        assertTrue(again.rest);
        // After clear, a new instance reads rest as false again.
        again.clear();
        assertFalse(new Profile(new Share(app, "profile")).rest);
    }

    @Test
    public void pagerSelectsBySelectAndBySwipe() {
        Application app = RuntimeEnvironment.getApplication();
        // ArrayList here is the toolkit's own list, whose append returns the list so calls can
        // chain.
        ArrayList<View> pages = new ArrayList<View>().append(new View(app)).append(new View(app)).append(new View(app));
        ArrayList<Integer> selected = new ArrayList<>();
        ViewPager<View> pager = new ViewPager<View>(app).onSelect(selected::add);
        pager.setContent(pages);
        pager.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 400, 300);

        pager.select(2);
        assertEquals(2, pager.getCurrentItem());
        // Page 2 at 400 px per page gives a scroll of 2 × 400 = 800.
        assertEquals(800, pager.getScrollX());

        long now = SystemClock.uptimeMillis();
        // A 200 px drag to the right, from x 100 to 300, moves back one page.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 150, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 200, 150, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 300, 150, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 300, 150, 0));
        // Lets the settle finish before checking. onSelect saw 2 from select, then 1 from the
        // swipe.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(java.util.Arrays.asList(2, 1), selected);
    }

    /**
     * Each helper must finish and keep every character. The split runs off the test thread with a
     * ten-second limit, so a split that never ends fails the test instead of hanging it.
     */
    @Test
    public void textHelpersEndAndKeepEveryCharacter() throws Exception {
        // A letter wider than the line still takes a line of its own.
        assertEquals("a\nb", CompletableFuture.supplyAsync(() -> Str.splitWithWidth("ab", 12, 1, 1)).get(10, TimeUnit.SECONDS));

        // Multi-byte characters placed right after a long single-byte run must survive the round
        // trip through a stream.
        String text = "a".repeat(1023) + "中文";
        assertEquals(text, Str.loadStream(Str.toStream(text)));

        File file = File.createTempFile("md5", ".txt");
        Files.write(file.toPath(), "file 4".getBytes(StandardCharsets.UTF_8));
        // Compares the file's digest with a fixed expected hex value.
        assertEquals("0330356a133d698961cd9889c337f6df", Str.getMd5(file));
    }

    @Test
    public void formsReachTheServerWholeAndDownloadsEndWhole() throws Exception {
        java.util.List<String> bodies = new java.util.ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Like a server that ignores Range, every reply is the whole file.
            byte[] body = "0123456789".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            // An empty form must send an empty body. The second form must arrive percent-encoded,
            // with the space as %20 and with & and = escaped so they stay inside the value.
            new HttpPost(url).post(new HttpPost.HttpMap()).start();
            new HttpPost(url).post(new HttpPost.HttpMap().p("remark", "门口 A&B=1")).start();
            assertEquals(java.util.Arrays.asList("", "remark=%E9%97%A8%E5%8F%A3%20A%26B%3D1"), bodies);

            File file = File.createTempFile("down", ".bin");
            // A five-byte partial file is already there, yet after the download the file must hold
            // only the ten-byte reply, not the reply added to the old bytes.
            Files.write(file.toPath(), "01234".getBytes(StandardCharsets.UTF_8));
            // The test expects state 4 after a download the server answered.
            assertEquals(4, new HttpDown(url, file).start().state);
            assertEquals("0123456789", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } finally {
            server.stop(0);
        }
        ArrayList<Integer> ends = new ArrayList<>();
        // Runs after the server has stopped, so the request fails and onEnd receives state 3.
        new HttpDown(url, File.createTempFile("down", ".bin")).onEnd(down -> ends.add(down.state)).start();
        assertEquals(java.util.Arrays.asList(3), ends);
    }

    @Test
    public void socketClientReadsLinesThatArriveTogether() throws Exception {
        // Counts down once per line read, so the two lines sent in one write must both come
        // through.
        CountDownLatch replies = new CountDownLatch(2);
        try (ServerSocket server = new ServerSocket(0)) {
            SocketClient client = new SocketClient("127.0.0.1", server.getLocalPort()).onRead(json -> replies.countDown());
            client.start(new Json().put("action", "login"));
            try (Socket socket = server.accept()) {
                // Reads the opening line the client sent with its start Json before replying.
                new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
                OutputStream out = socket.getOutputStream();
                out.write("{\"n\":1}\n{\"n\":2}\n".getBytes(StandardCharsets.UTF_8));
                out.flush();
                assertTrue(replies.await(5, TimeUnit.SECONDS));
                client.stop();
            }
        }
    }

    @Test
    public void systemHelpersAnswerWithNoNetworkAndNoFocus() {
        Application app = RuntimeEnvironment.getApplication();
        // With no active network the helper answers -1, and openInput on a freshly set-up activity
        // must return without throwing.
        shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(-1, Sys.getNetworkState(app));
        Sys.openInput(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void playersStopFromAPauseAndAverageFilteredColours() throws Exception {
        DataSource song = DataSource.toDataSource("song.mp3");
        ShadowMediaPlayer.addMediaInfo(song, new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("song.mp3");
        player.prepare();
        player.start();
        player.pause();
        player.stop();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());

        // Started again after a pause, then stopped: no progress timer keeps ticking.
        MediaPlayer ticking = new MediaPlayer();
        // Counts every progress callback, to show when the ticking stops.
        int[] ticks = {0};
        ticking.setOnProgressListener(RuntimeEnvironment.getApplication(), progress -> ticks[0]++);
        ticking.setDataSource("song.mp3");
        ticking.prepare();
        ticking.start();
        ticking.pause();
        ticking.start();
        ticking.stop();
        // A tick already on its way when stop ran may still land; later ones may not.
        java.lang.Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // Only ticks after this reset are counted, so one already queued when stop ran cannot fail
        // the test.
        ticks[0] = 0;
        java.lang.Thread.sleep(350);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ticks[0]);

        Bitmap white = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        white.eraseColor(0xffffffff);
        // With white as the argument and the only pixel white, the result must be 0.
        assertEquals(0, new Image(white).getRectColor(0xffffffff));
        // A photo of nine megapixels averages without overflowing.
        Bitmap photo = Bitmap.createBitmap(3000, 3000, Bitmap.Config.ARGB_8888);
        // 9,000,000 pixels of 255 in one channel add up to 2,295,000,000, which is above the int
        // maximum of 2,147,483,647, yet the average must still come out white.
        photo.eraseColor(0xffffffff);
        assertEquals(0xffffffff, new Image(photo).getRectColor());
    }
}
