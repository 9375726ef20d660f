/*
 * Stand-in for Glide's DrawableTransitionOptions (see Glide.java).
 */
package com.bumptech.glide.load.resource.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.transition.TransitionFactory;

public class DrawableTransitionOptions extends TransitionOptions<DrawableTransitionOptions, Drawable> {
    public static DrawableTransitionOptions with(TransitionFactory<Drawable> factory) {
        DrawableTransitionOptions options = new DrawableTransitionOptions();
        options.factory = factory;
        return options;
    }
}
