/*
 * Stand-in for Glide's TransitionFactory (see Glide.java).
 */
package com.bumptech.glide.request.transition;

public interface TransitionFactory<R> {
}
