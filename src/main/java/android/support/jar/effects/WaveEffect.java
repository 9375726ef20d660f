/*
 * Slides the view in from one full width to the left until it reaches its resting x position.
 */
package android.support.jar.effects;

import android.support.jar.JazzyEffect;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * 波浪动画
 */
public class WaveEffect implements JazzyEffect {
    @Override
    public void initView(View view, int position, int scrollDirection) {
        view.setTranslationX(-view.getWidth());
    }

    @Override
    public void setupAnimation(View view, int position, int scrollDirection, ViewPropertyAnimator animator) {
        // The target is absolute 0, so the end point does not depend on the start offset.
        animator.translationX(0f);
    }
}
