/*
 * Builds and sends one HTTP request through OkHttp and hands the response body, as a string, to an
 * onEnd callback, with an optional cache fallback. The body and method calls each reconfigure one
 * shared Request.Builder, and the last one called decides what is sent. The text, JSON and form
 * variants also record their payload in data, which is appended to url to form the cache key.
 * start() runs the call on the calling thread and passes the body, or null after an IOException,
 * to onCacheTrigger, which writes, reads or reports the cache before onEnd runs.
 */
package android.support.tool;

import android.content.Context;
import android.net.Uri;
import android.support.attach.Call;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpPost {

    /**
     * A HashMap whose p() puts a pair and returns the map so pairs can be chained; a repeated key
     * keeps its last value.
     */
    public static class HttpMap extends HashMap<String, String> {
        public HttpMap p(String key, String value) {
            put(key, value);
            return this;
        }
    }


    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");
    private static final MediaType XFORM = MediaType.parse("application/x-www-form-urlencoded");
    /**
     * Used by post(String), so that overload sends its string as text/plain, not as JSON.
     */
    private static final MediaType TEXT = MediaType.parse("text/plain");

    public String url;
    protected OkHttpClient okHttpClient;
    protected Request.Builder builder;
    private Context context;
    private Call<String> onEnd;
    private Call<HttpPost> onCacheSuccess;
    private Call<HttpPost> onCacheRecover;
    private OnCacheRead onCacheRead;
    private OnCacheWrite onCacheWrite;
    /**
     * Payload text used as the cache key suffix; byte and multipart bodies leave it unchanged, and
     * get() or delete() keep whatever an earlier body set.
     */
    protected String data = "";

    /**
     * Each instance creates its own OkHttpClient; the builder sends GET, OkHttp's default, until a
     * body or method call changes it.
     */
    public HttpPost(String url) {
        this.url = url;
        this.okHttpClient = new OkHttpClient();
        this.builder = new Request.Builder().url(url);
    }


    public HttpPost post(byte[] data) {
        RequestBody bodyRes = RequestBody.create(STREAM, data);
        builder.post(bodyRes);
        return this;
    }


    /**
     * Sends the bytes as one multipart/form-data part named fileToken with the given file name;
     * data is left unchanged, so the body adds nothing to the cache key.
     */
    public HttpPost post(String fileToken, String fileName, byte[] data) {
        RequestBody file = RequestBody.create(STREAM, data);
        MultipartBody.Builder mb = new MultipartBody.Builder();
        mb.setType(MultipartBody.FORM).addFormDataPart(fileToken, fileName, file);
        MultipartBody mbb = mb.build();
        builder.post(mbb);
        return this;
    }

    /**
     * Same multipart shape, using the file's own name as the part's file name and the file's
     * contents as the part body.
     */
    public HttpPost post(String fileToken, File file) {
        RequestBody file_ = RequestBody.create(STREAM, file);
        MultipartBody.Builder mb = new MultipartBody.Builder();
        mb.setType(MultipartBody.FORM).addFormDataPart(
                fileToken, file.getName(), file_);
        MultipartBody mbb = mb.build();
        builder.post(mbb);
        return this;
    }

    public HttpPost post(Json json) {
        this.data = json.toString();
        RequestBody body = RequestBody.create(JSON, json.toString());
        builder.post(body);
        return this;
    }

    public HttpPost post(String json) {
        this.data = json;
        RequestBody body = RequestBody.create(TEXT, json);
        builder.post(body);
        return this;
    }

    public HttpPost put(Json json) {
        this.data = json.toString();
        RequestBody body = RequestBody.create(JSON, json.toString());
        builder.put(body);
        return this;
    }

    public HttpPost get() {
        builder.get();
        return this;
    }

    public HttpPost delete() {
        builder.delete();
        return this;
    }

    /**
     * The callback runs immediately on the live builder, so its changes apply to every later
     * start().
     */
    public HttpPost onBuilder(OnBuilder onBuilder) {
        onBuilder.run(this, builder);
        return this;
    }

    public interface OnBuilder {
        void run(HttpPost httpPost, Request.Builder builder);
    }

    /**
     * addHeader keeps earlier values, so a name given twice is sent twice.
     */
    public HttpPost header(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        return this;
    }

    public HttpPost header(HttpMap hashMap) {
        return header((Map<String, String>) hashMap);
    }

    public HttpPost post(Map<String, String> map) {
        data = "";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Pairs are joined as key=value with &, in map iteration order, each URL-encoded; an
            // empty map sends an empty form body.
            data = (data.isEmpty() ? "" : data + "&") + Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue());
        }
        // For example, {"a b": "x&y"} is sent as a%20b=x%26y; this same string becomes data for
        // the cache key.
        RequestBody body = RequestBody.create(XFORM, data);
        builder.post(body);

        return this;
    }


    public HttpPost post(HttpMap hashMap) {
        return post((Map<String, String>) hashMap);
    }


    public HttpPost onCacheRead(OnCacheRead onCacheRead) {
        this.onCacheRead = onCacheRead;
        return this;
    }


    public HttpPost onCacheSuccess(Call<HttpPost> call) {
        this.onCacheSuccess = call;
        return this;
    }


    public HttpPost onCacheRecover(Call<HttpPost> call) {
        this.onCacheRecover = call;
        return this;
    }


    public HttpPost onCacheWrite(OnCacheWrite onCacheWrite) {
        this.onCacheWrite = onCacheWrite;
        return this;
    }


    /**
     * Also clears any context set earlier, so onEnd then runs on the thread that performs the
     * request.
     */
    public HttpPost onEnd(Call<String> call) {
        return onEnd(null, call);
    }

    public HttpPost onEnd(Context context, Call<String> call) {
        this.context = context;
        this.onEnd = call;
        return this;
    }

    public HttpPost start() {
        try {
            // The body is read as text whatever the status code, so an error reply reaches onEnd
            // like any other; only an IOException counts as a failure.
            return onCacheTrigger(okHttpClient.newCall(builder.build()).execute().body().string());
        } catch (IOException e) {
            e.printStackTrace();
            return onCacheTrigger(null);
        }
    }

    public HttpPost startThread() {
        new Thread() {
            @Override
            public void run() {
                HttpPost.this.start();
            }
        }.start();
        return this;
    }

    /**
     * Every click starts a new request from the same builder and fires all the callbacks again.
     */
    public View.OnClickListener startThreadClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startThread();
            }
        };
    }

    /**
     * Called only when onEnd is set; with a context the string is handed to Thread.runUI,
     * otherwise it is delivered on the request thread.
     */
    private void onEndTrigger(final String data) {
        if (context == null) {
            onEnd.run(data);
        } else {
            Thread.runUI(context, new Runnable() {
                @Override
                public void run() {
                    onEnd.run(data);
                }
            });
        }
    }

    /**
     * The cache key is url followed by data, e.g. url u with form a=1 gives u + "a=1". A non-null
     * reply is stored first when a writer is set.
     */
    private HttpPost onCacheTrigger(String data) {
        if (onCacheWrite != null && data != null)
            onCacheWrite.write(url + this.data, data);
        if (onCacheRead != null) {
            // On failure the cached copy replaces the null reply, and onCacheSuccess runs only
            // when one was found; onEnd gets null when neither exists.
            if (data == null) {
                data = onCacheRead.read(url + this.data);
                if (data != null && onCacheSuccess != null)
                    onCacheSuccess.run(HttpPost.this);
            } else {
                // A live reply with a reader set runs onCacheRecover instead; both cache callbacks
                // run on the request thread, without the context.
                if (onCacheRecover != null)
                    onCacheRecover.run(HttpPost.this);
            }
        }
        if (onEnd != null)
            onEndTrigger(data);
        return this;
    }

    /**
     * Returns the stored reply for a key, or null when none is cached, which leaves onEnd with
     * null.
     */
    public interface OnCacheRead {
        String read(String url);
    }

    /**
     * Stores a reply under its key; it is called only for non-null network replies.
     */
    public interface OnCacheWrite {
        void write(String url, String content);
    }



}
