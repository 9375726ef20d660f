/*
 * Starts the view turned 180 degrees about Y and spins it a further 180 degrees in the scroll
 * direction.
 */
package android.support.jar.effects;

import android.support.jar.JazzyEffect;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * 螺旋
 */
public class HelixEffect implements JazzyEffect {

    private static final int INITIAL_ROTATION_ANGLE = 180;

    @Override
    public void initView(View view, int position, int scrollDirection) {
        view.setRotationY(INITIAL_ROTATION_ANGLE);
    }

    @Override
    public void setupAnimation(View view, int position, int scrollDirection, ViewPropertyAnimator animator) {
        // This is a relative turn. With direction 1 it ends at 360, which looks the same as 0;
        // with -1 it ends at 0.
        animator.rotationYBy(INITIAL_ROTATION_ANGLE * scrollDirection);

    }
}
