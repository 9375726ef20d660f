/*
 * A download holds a url and a file, the progress and end callbacks, and the running OkHttp call.
 * start() enqueues the request on the shared client, and the response is streamed to the file on
 * OkHttp's background thread. report() and the end callback are posted to the main looper through
 * a Handler. The callbacks are read on the background thread while it runs, so set them before
 * start(). cancel() stops the copy loop at its next read.
 */
package android.support.tool;

import android.os.Handler;
import android.os.Looper;
import android.support.attach.Call;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HttpDown's twin over OkHttp: start() returns at once and downloads the url into file in the
 * background; the progress (0 to 100) and the end are reported on the main thread.
 */
public class OkHttpDown {
    /**
     * One static client is shared by every download.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Call<Integer> onProgress;
    private Call<OkHttpDown> onEnd;
    private okhttp3.Call call;
    /**
     * Holds the last percent posted, or -1 before any, so report posts each value only once.
     */
    private int progress = -1;

    public String url;
    public File file;

    public OkHttpDown(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public OkHttpDown onProgress(Call<Integer> call) {
        this.onProgress = call;
        return this;
    }

    public OkHttpDown onEnd(Call<OkHttpDown> call) {
        this.onEnd = call;
        return this;
    }

    public OkHttpDown start() {
        call = client.newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call c, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(okhttp3.Call c, Response response) throws IOException {
                // try-with-resources closes the response, the body stream and the file, even when
                // the status check throws.
                try (Response r = response; InputStream in = r.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code() + " for " + url);
                    }
                    // contentLength is -1 when the size is unknown; then only the final 100 is
                    // reported.
                    long total = r.body().contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    // The loop stops when the stream ends or the call is cancelled; a cancelled
                    // copy also skips the 100 and the end callback below.
                    for (int n; (n = in.read(buffer)) > 0 && !c.isCanceled(); ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            // E.g. 3 MB done out of 12 MB gives 25.
                            report((int) (done * 100 / total));
                        }
                    }
                }
                if (!c.isCanceled()) {
                    report(100);
                    if (onEnd != null) {
                        main.post(() -> onEnd.run(OkHttpDown.this));
                    }
                }
            }
        });
        return this;
    }

    /**
     * Runs on the background thread; percent is captured, so each posted task keeps its own value.
     */
    private void report(int percent) {
        if (percent != progress && onProgress != null) {
            progress = percent;
            main.post(() -> onProgress.run(percent));
        }
    }

    public OkHttpDown cancel() {
        if (call != null) {
            call.cancel();
        }
        return this;
    }
}
