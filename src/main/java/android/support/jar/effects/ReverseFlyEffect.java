/*
 * Mirrors the fly effect: the view starts tipped 135 degrees about X and two heights against the
 * scroll direction. The animation returns both by the same relative amounts.
 */
package android.support.jar.effects;

import android.support.jar.JazzyEffect;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * 反转飞行
 */
public class ReverseFlyEffect implements JazzyEffect {

    private static final int INITIAL_ROTATION_ANGLE = 135;

    @Override
    public void initView(View view, int position, int scrollDirection) {
        view.setPivotX(view.getWidth()/2);
        view.setPivotY(view.getHeight()/ 2);
        view.setRotationX(INITIAL_ROTATION_ANGLE * scrollDirection);
        // With scrollDirection 1 and a 100 px view this is -200 px, above its slot.
        view.setTranslationY(-2 * view.getHeight() * scrollDirection);
    }

    @Override
    public void setupAnimation(View view, int position, int scrollDirection, ViewPropertyAnimator animator) {
        animator
                .rotationXBy(-INITIAL_ROTATION_ANGLE * scrollDirection)
                .translationYBy(2 * view.getHeight() * scrollDirection);
    }
}
