/*
 * Stand-in for Glide's DrawableCrossFadeFactory (see Glide.java): keeps its duration; the stand-in
 * shows each image at once.
 */
package com.bumptech.glide.request.transition;

import android.graphics.drawable.Drawable;

public class DrawableCrossFadeFactory implements TransitionFactory<Drawable> {
    final int duration;

    DrawableCrossFadeFactory(int duration) {
        this.duration = duration;
    }

    public static class Builder {
        private final int duration;

        public Builder(int durationMillis) {
            duration = durationMillis;
        }

        /**
         * The flag is ignored and no fade is drawn, unlike Glide.
         */
        public Builder setCrossFadeEnabled(boolean enabled) {
            return this;
        }

        public DrawableCrossFadeFactory build() {
            return new DrawableCrossFadeFactory(duration);
        }
    }
}
