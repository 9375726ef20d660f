/*
 * Stand-in for Glide's Transition (see Glide.java): the stand-in shows images without one.
 */
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
