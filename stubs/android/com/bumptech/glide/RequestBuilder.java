/*
 * Stand-in for Glide's RequestBuilder (see Glide.java): loads its model on Glide's threads and
 * delivers the transformed image on the main thread.
 */
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestBuilder<TranscodeType> extends BaseRequestOptions<RequestBuilder<TranscodeType>> {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Map<ImageView, RequestBuilder<?>> current = new WeakHashMap<>();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private final Glide glide;
    private final boolean asBitmap;
    private Object model;

    RequestBuilder(Glide glide, boolean asBitmap) {
        this.glide = glide;
        this.asBitmap = asBitmap;
    }

    public RequestBuilder<TranscodeType> load(String url) {
        model = url;
        return this;
    }

    RequestBuilder<TranscodeType> load(Integer resourceId) {
        model = resourceId;
        return this;
    }

    public RequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        if (options.placeholder != 0) {
            placeholder = options.placeholder;
        }
        if (options.transformation != null) {
            transformation = options.transformation;
        }
        return this;
    }

    /**
     * Ignored: the image appears at once, where Glide would run the transition.
     */
    public RequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> options) {
        return this;
    }

    public void into(ImageView view) {
        // Without a placeholder the view keeps its old image while loading, whereas Glide clears
        // it.
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        synchronized (current) {
            current.put(view, this);
        }
        glide.executor.execute(() -> {
            Bitmap bitmap = decodeOrLog();
            main.post(() -> {
                synchronized (current) {
                    // A later into() on the same view wins: the earlier load still runs but its
                    // bitmap is dropped, whereas Glide cancels it.
                    if (current.get(view) != this) {
                        return;
                    }
                    current.remove(view);
                }
                if (bitmap != null) {
                    view.setImageDrawable(new BitmapDrawable(glide.context.getResources(), bitmap));
                }
            });
        });
    }

    public <Y extends Target<TranscodeType>> Y into(Y target) {
        glide.executor.execute(() -> {
            Bitmap bitmap = decodeOrLog();
            // On failure the target hears nothing, whereas Glide calls its onLoadFailed.
            if (bitmap != null) {
                main.post(() -> target.onResourceReady(result(bitmap), null));
            }
        });
        return target;
    }

    public FutureTarget<TranscodeType> submit() {
        Future<TranscodeType> future = glide.executor.submit(() -> result(decode()));
        return new FutureTarget<TranscodeType>() {
            public boolean cancel(boolean mayInterrupt) {
                return future.cancel(mayInterrupt);
            }

            public boolean isCancelled() {
                return future.isCancelled();
            }

            public boolean isDone() {
                return future.isDone();
            }

            public TranscodeType get() throws InterruptedException, ExecutionException {
                return future.get();
            }

            public TranscodeType get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
                return future.get(timeout, unit);
            }
        };
    }

    @SuppressWarnings("unchecked")
    private TranscodeType result(Bitmap bitmap) {
        return (TranscodeType) (asBitmap ? bitmap : new BitmapDrawable(glide.context.getResources(), bitmap));
    }

    private Bitmap decodeOrLog() {
        try {
            return decode();
        } catch (IOException e) {
            Log.w("Glide", "Load failed for " + model, e);
            return null;
        }
    }

    /**
     * Decodes at full size, whereas Glide downsamples to the target's size.
     */
    private Bitmap decode() throws IOException {
        Bitmap bitmap;
        if (model instanceof Integer) {
            bitmap = BitmapFactory.decodeResource(glide.context.getResources(), (Integer) model);
        } else if (model == null) {
            throw new IOException("No model to load");
        } else if (((String) model).startsWith("http://") || ((String) model).startsWith("https://")) {
            bitmap = BitmapFactory.decodeFile(fetch((String) model).getPath());
        } else {
            bitmap = BitmapFactory.decodeFile((String) model);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + model);
        }
        return transformation == null ? bitmap : transformation.transform(bitmap);
    }

    /** The url's bytes, from the disk cache or else the network. */
    private File fetch(String url) throws IOException {
        // The cache has no size limit or eviction, unlike Glide's default 250 MB LRU disk cache.
        File cached = new File(glide.diskCache, Integer.toHexString(url.hashCode()));
        if (cached.isFile()) {
            return cached;
        }
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            glide.diskCache.mkdirs();
            try (FileOutputStream out = new FileOutputStream(cached)) {
                out.write(response.body().bytes());
            }
        }
        return cached;
    }
}
