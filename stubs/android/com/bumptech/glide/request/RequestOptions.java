/*
 * Stand-in for Glide's RequestOptions (see Glide.java).
 */
package com.bumptech.glide.request;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public class RequestOptions extends BaseRequestOptions<RequestOptions> {
    public static RequestOptions bitmapTransform(Transformation<Bitmap> transformation) {
        return new RequestOptions().transform(transformation);
    }
}
