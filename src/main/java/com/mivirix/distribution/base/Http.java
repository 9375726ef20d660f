package com.mivirix.distribution.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.attach.Call;
import android.support.tool.HttpPost;
import android.support.tool.Image;
import android.support.tool.Json;

import com.mivirix.distribution.BuildConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A request to the backend: the path under baseurl, with the stored token when the App is given.
 * The settings hostAddress and imageHost (Java system properties) point it at another backend.
 */
public class Http extends HttpPost {
    /**
     * These are read once, when the class loads, so the properties must be set before Http is
     * first used.
     */
    public static String baseurl = System.getProperty("hostAddress", BuildConfig.hostAddress);
    public static String imageHost = System.getProperty("imageHost", BuildConfig.imageHost);

    public Http(App app, String path) {
        super(baseurl + path);
        // With no App, as for the login request, no Authorization header is sent.
        String token = app == null ? null : app.data.getString("token");
        if (token != null) {
            builder.addHeader("Authorization", "Bearer " + token);
        }
    }

    public static Http loadLogin() {
        return new Http(null, "auth/login");
    }

    /** A request whose reply is cached, and read from the cache when the network fails. */
    public static Http cache(App app, String path) {
        Http http = new Http(app, path);
        // Unlike the constructor, this needs a non-null app, because it reads app.data.
        http.onCacheRead(app.data::readCache).onCacheWrite(app.data::writeCache);
        return http;
    }

    /** The address of a stored image: a full URL stays as it is. */
    public static String image(String path) {
        // Any string starting with "http", https included, counts as a full URL. Null stays null.
        return path == null || path.startsWith("http") ? path : imageHost + path;
    }

    /**
     * Scales the image to fit maxWidth x maxHeight (cut round when oval), uploads it as a JPEG and
     * hands the stored path on to onUrl, off the main thread.
     */
    public static void uploadImage(BaseActivity activity, Image image, int maxWidth, int maxHeight, int quality, boolean oval, Call<String> onUrl) {
        // The image is only ever shrunk. One already within both limits keeps its size.
        if (image.bitmap.getWidth() > maxWidth || image.bitmap.getHeight() > maxHeight) {
            image.zoom(maxWidth, maxHeight);
        }
        if (oval) {
            image.oval();
        }
        // Every upload writes over the same file in the cache directory.
        File file = new File(activity.getCacheDir(), "upload.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            // When saving fails, nothing is sent and onUrl is never called.
            activity.failure("图片保存失败");
            return;
        }
        new Http(activity.app, "file/upload").post("file", file)
                .onEnd(onEnd(activity, (code, msg, json) -> onUrl.run(json.j("data").s("url"))))
                .startThread();
    }

    /**
     * Code 200 hands the whole reply to back, on the thread the reply came on; anything else shows
     * its message.
     */
    public static Call<String> onEnd(BaseActivity activity, HttpBack back) {
        return body -> {
            // No body counts as a failed connection and shows the network message below.
            Json json = body == null ? null : Json.load(body);
            if (json != null && json.i("code") == 200) {
                back.run(200, json.s("msg"), json);
            } else {
                String msg = json == null ? "网络连接失败，请稍后再试" : json.s("msg");
                activity.runOnUiThread(() -> activity.failure(msg));
            }
        };
    }

    /** Sends the fields as a form with PUT. */
    public Http put(HttpMap map) {
        // post(map) fills data with the form fields. The request is then switched to PUT with that
        // same body.
        post(map);
        builder.put(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), data));
        return this;
    }

    @Override
    public Http put(Json json) {
        super.put(json);
        return this;
    }

    @Override
    public Http post(Json json) {
        super.post(json);
        return this;
    }

    @Override
    public Http get() {
        super.get();
        return this;
    }

    @Override
    public Http onEnd(Call<String> call) {
        super.onEnd(call);
        return this;
    }

    @Override
    public Http onEnd(Context context, Call<String> call) {
        super.onEnd(context, call);
        return this;
    }
}
