/*
 * Rotates the view about its top-left corner by 70 degrees in the scroll direction, then animates
 * it back by the same amount.
 */
package android.support.jar.effects;

import android.support.jar.JazzyEffect;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * 扇形动画
 */
public class FanEffect implements JazzyEffect {

    private static final int INITIAL_ROTATION_ANGLE = 70;

    @Override
    public void initView(View view, int position, int scrollDirection) {
        view.setPivotX(0);
        view.setPivotY(0);
        // For scrollDirection -1 this starts at -70 degrees, and setupAnimation adds +70, ending
        // at 0.
        view.setRotation(INITIAL_ROTATION_ANGLE * scrollDirection);
    }

    @Override
    public void setupAnimation(View view, int position, int scrollDirection, ViewPropertyAnimator animator) {
        animator.rotationBy(-INITIAL_ROTATION_ANGLE * scrollDirection);
    }
}
