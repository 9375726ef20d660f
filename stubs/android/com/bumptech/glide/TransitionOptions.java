/*
 * Stand-in for Glide's TransitionOptions (see Glide.java): the stand-in shows each image at once,
 * so a transition only keeps its factory.
 */
package com.bumptech.glide;

import com.bumptech.glide.request.transition.TransitionFactory;

public abstract class TransitionOptions<CHILD extends TransitionOptions<CHILD, TranscodeType>, TranscodeType> {
    protected TransitionFactory<? super TranscodeType> factory;
}
