/*
 * Slides even positions in from the left and odd positions in from the right, so alternate items
 * meet like a zipper.
 */
package android.support.jar.effects;

import android.support.jar.JazzyEffect;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * 拉链
 */
public class ZipperEffect implements JazzyEffect {

    @Override
    public void initView(View view, int position, int scrollDirection) {
        // Position 4 starts at -width and position 5 at +width.
        view.setTranslationX(((position % 2 == 0) ? -1 : 1) * view.getWidth());
    }

    @Override
    public void setupAnimation(View view, int position, int scrollDirection, ViewPropertyAnimator animator) {
        animator.translationX(0);
    }
}
