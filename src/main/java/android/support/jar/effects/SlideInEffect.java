/*
 * Offsets the view by half its height in the scroll direction, then slides it back by the same
 * amount.
 */
package android.support.jar.effects;

import android.support.jar.JazzyEffect;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * 滑入
 */
public class SlideInEffect implements JazzyEffect {

    @Override
    public void initView(View view, int position, int scrollDirection) {
        // This uses integer division, so a 101 px view moves 50 px. setupAnimation's (-101)/2 also
        // gives -50, so the view returns exactly to its slot.
        view.setTranslationY(view.getHeight() / 2 * scrollDirection);
    }

    @Override
    public void setupAnimation(View view, int position, int scrollDirection, ViewPropertyAnimator animator) {
        animator.translationYBy(-view.getHeight() / 2 * scrollDirection);
    }

}
