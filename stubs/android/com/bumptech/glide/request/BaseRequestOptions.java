/*
 * Stand-in for Glide's BaseRequestOptions (see Glide.java): a placeholder and a transformation.
 */
package com.bumptech.glide.request;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> {
    public int placeholder;
    public Transformation<Bitmap> transformation;

    @SuppressWarnings("unchecked")
    public T placeholder(int resourceId) {
        placeholder = resourceId;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T transform(Transformation<Bitmap> transformation) {
        this.transformation = transformation;
        return (T) this;
    }
}
