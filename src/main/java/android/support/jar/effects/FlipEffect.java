/*
 * Flips the view about its horizontal center line. initView tilts it 90 degrees against the scroll
 * direction, and the animation rotates it back to flat.
 */
package android.support.jar.effects;

import android.support.jar.JazzyEffect;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * 翻转
 */
public class FlipEffect implements JazzyEffect {

    private static final int INITIAL_ROTATION_ANGLE = 90;

    @Override
    public void initView(View view, int position, int scrollDirection) {
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(view.getHeight() / 2);
        // The sign is opposite to CardsEffect's, so scrollDirection 1 starts at -90 degrees about
        // X.
        view.setRotationX(-INITIAL_ROTATION_ANGLE * scrollDirection);
    }

    @Override
    public void setupAnimation(View view, int position, int scrollDirection, ViewPropertyAnimator animator) {
        animator.rotationXBy(INITIAL_ROTATION_ANGLE * scrollDirection);
    }
}
