package com.mivirix.distribution.customer.view;

import android.view.animation.Animation;

/**
 * An animation listener that does nothing; subclasses override the events they need.
 */
public class AnimationListenerAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
