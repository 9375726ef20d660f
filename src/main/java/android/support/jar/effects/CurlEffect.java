/*
 * Starts the view turned 90 degrees about Y, pivoting on its left edge, and the animation turns it
 * back by 90. Position and scroll direction are ignored.
 */
package android.support.jar.effects;

import android.support.jar.JazzyEffect;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * 卷轴动画
 */
public class CurlEffect implements JazzyEffect {

    private static final int INITIAL_ROTATION_ANGLE = 90;

    @Override
    public void initView(View view, int position, int scrollDirection) {
        // Pivoting on the left edge makes the view swing open like a page.
        view.setPivotX(0);
        view.setPivotY(view.getHeight() / 2);
        view.setRotationY(INITIAL_ROTATION_ANGLE);
    }

    @Override
    public void setupAnimation(View view, int position, int scrollDirection, ViewPropertyAnimator animator) {
        animator.rotationYBy(-INITIAL_ROTATION_ANGLE);
    }
}
