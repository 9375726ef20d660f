/*
 * Downloads a URL into a local file over HttpURLConnection, appending to whatever the file already
 * holds by asking the server for a byte range that starts at the current file length. Setters
 * called before start() store callbacks, a speed interval and an optional Context. start() runs
 * the whole transfer on the calling thread, and startThread() runs it on a new thread. During the
 * transfer the read loop reports whole-percent progress, a Timer samples file growth for the speed
 * callback, and the public state field records the outcome that onEnd receives. When a Context is
 * set, each callback is handed to Thread.runUI with it instead of being called directly.
 */
package android.support.tool;

import android.content.Context;
import android.support.attach.Call;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.TimerTask;

public class HttpDown {

    /**
     * Last reported whole percent; the progress callback fires only when the newly computed
     * percent differs from it.
     */
    private int progress = 0;
    /**
     * Period in milliseconds of the speed Timer; it must be set before start() to take effect.
     */
    private int speedTime = 1000;
    /**
     * File length at the previous speed sample; speed is the growth since then, e.g. 5000 then
     * 7048 bytes gives 2048 per interval.
     */
    private long speedSize = 0;
    private long speed = 0;
    /**
     * Set by cancel() from any thread and checked by the read loop; start() clears it just before
     * streaming, so a cancel made before that point is dropped.
     */
    private boolean cancel = false;
    private Call<HttpDown> onEnd;
    private Context context;
    private Call<Integer> onProgress;
    private Call<Long> onSpeed;
    private RandomAccessFile randomFile;
    /**
     * Created only when onSpeed is set; it cancels itself on the first tick after state leaves 1.
     */
    private java.util.Timer timer;
    private HttpURLConnection connection;

    /**
     * 0 before any start and 1 while bytes are streaming; the outcome values are set at the end of
     * start().
     */
    public int state = 0;

    public String url;
    public File file;

    public HttpDown(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public HttpDown onEnd(Call<HttpDown> call) {
        this.onEnd = call;
        return this;
    }

    public HttpDown onProgress(Call<Integer> call) {
        this.onProgress = call;
        return this;
    }

    public HttpDown onSpeed(Call<Long> call) {
        this.onSpeed = call;
        return this;
    }

    /**
     * Context handed to Thread.runUI for every callback; when it is null, callbacks run on
     * whichever thread runs start() or the Timer.
     */
    public HttpDown onUI(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Passing false deletes an existing file so the next start() downloads from byte zero; true
     * keeps it, and the download continues after its last byte. Call it before start().
     */
    public HttpDown resume(boolean bool) {
        if (!bool & file.exists())
            file.delete();
        return this;
    }

    public HttpDown speedTime(int time) {
        this.speedTime = time;
        return this;
    }

    public HttpDown cancel() {
        this.cancel = true;
        return this;
    }

    public HttpDown start() {
        try {
            // In "rwd" mode content writes go synchronously to storage, and seeking to the end
            // makes every write append, so length() always equals the bytes held so far.
            randomFile = new RandomAccessFile(file, "rwd");
            randomFile.seek(randomFile.length());

            URL downloadUrl = new URL(url);
            connection = (HttpURLConnection) downloadUrl.openConnection();
            // Only the connect phase is limited to 3000 ms; no read timeout is set here.
            connection.setConnectTimeout(3000);
            connection.setRequestMethod("GET");
            // For example, a 400-byte file asks for bytes=400- and receives only the remainder.
            connection.setRequestProperty("Range", "bytes=" + this.randomFile.length() + "-");
            // A server that ignores Range sends the whole file, so the kept part is dropped first.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) randomFile.setLength(0);
            // A body with no known length, or an empty one, skips the transfer entirely, yet state
            // still ends as finished below.
            if (connection.getContentLength() > 0)
            {
                state = 1;
                cancel = false;
                InputStream inputStream = connection.getInputStream();

                // Speed sampling starts only if onSpeed was set before start(); the first tick
                // runs at once.
                if (onSpeed != null) {
                    timer = new java.util.Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (state != 1) {
                                timer.cancel();
                            } else {
                                try {
                                    // speedSize starts at 0, so the first sample counts every byte
                                    // already in the file as speed.
                                    speed = randomFile.length() - speedSize;
                                    speedSize = randomFile.length();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (context == null) {
                                    onSpeed.run(speed);
                                } else {
                                    Thread.runUI(context, new Runnable() {
                                        @Override
                                        public void run() {
                                            onSpeed.run(speed);
                                        }
                                    });
                                }
                            }
                        }
                    }, 0, speedTime);
                }
                // Total size is the remaining body plus the bytes already held: a 400-byte file
                // with a 600-byte ranged body gives 1000. After a full 200 reply the file was
                // truncated, so count is simply the full length.
                int count = (int) (connection.getContentLength() + this.randomFile.length());

                byte[] buffer = new byte[1024];
                int offset = 0;

                // Both sides of & are evaluated, so a read happens before cancel is checked; a
                // chunk read after cancel is not written. The loop ends at end of stream or on
                // cancel.
                while ((offset = inputStream.read(buffer)) > 0 & !cancel) {
                    randomFile.write(buffer, 0, offset);
                    // With count 1000 and 500 bytes on disk this gives 50; the multiplication is
                    // done in long arithmetic before the cast.
                    int now_progress = (int) (this.randomFile.length() * 100 / count);
                    if (this.progress != now_progress) {
                        this.progress = now_progress;
                        if (this.onProgress != null) {
                            if (context == null) {
                                onProgress.run(now_progress);
                            } else {
                                Thread.runUI(context, new Runnable() {
                                    @Override
                                    public void run() {
                                        // The posted Runnable reads the progress field when it
                                        // runs, so it can report a later percent than the one that
                                        // triggered it.
                                        onProgress.run(progress);
                                    }
                                });
                            }
                        }
                    }
                }
                inputStream.close();
            }
            // Reached on both completion and cancel; the file is closed and the connection
            // released before state is set.
            randomFile.close();
            connection.disconnect();
            // State 2 means cancelled and 4 means finished; 3 is set on IOException. onEnd hears
            // each of them below.
            state = cancel ? 2 : 4;
        } catch (IOException e) {
            state = 3;
            e.printStackTrace();
            // The file and the connection are let go of on a failure too.
            try { if (randomFile != null) randomFile.close(); } catch (IOException ignored) { }
            if (connection != null) connection.disconnect();
        }
        // onEnd runs after every outcome, failure included, and receives this instance so the
        // listener can read state, url and file.
        if (onEnd != null) {
            if (context == null) {
                onEnd.run(HttpDown.this);
            } else {
                Thread.runUI(context, new Runnable() {
                    @Override
                    public void run() {
                        onEnd.run(HttpDown.this);
                    }
                });
            }
        }
        return this;
    }

    /**
     * Returns at once; the caller learns the result only through the callbacks or by polling
     * state.
     */
    public HttpDown startThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                start();
            }
        }).start();
        return this;
    }
}
