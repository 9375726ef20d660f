/*
 * Stand-in for Glide 4 (com.bumptech.glide), whose androidx dependencies are not served here: the
 * members this project calls. Requests decode their image off the main thread (an http url through
 * the network, kept in a disk cache; a file path; a resource id), apply their transformation and
 * hand the result to the ImageView or target on the main thread.
 */
package com.bumptech.glide;

import android.content.Context;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Glide {
    private static Glide glide;
    final Context context;
    final File diskCache;
    final ExecutorService executor = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "glide-source");
        thread.setDaemon(true);
        return thread;
    });

    private Glide(Context context) {
        this.context = context;
        diskCache = new File(context.getCacheDir(), "image_manager_disk_cache");
    }

    public static synchronized Glide get(Context context) {
        if (glide == null || glide.context != context.getApplicationContext()) {
            glide = new Glide(context.getApplicationContext());
        }
        return glide;
    }

    public static RequestManager with(Context context) {
        return new RequestManager(get(context));
    }

    /** Empties the disk cache; Glide asks for this off the main thread. */
    public void clearDiskCache() {
        File[] files = diskCache.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
