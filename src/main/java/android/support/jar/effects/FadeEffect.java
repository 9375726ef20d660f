/*
 * Hides the view, then fades it to full opacity over a long animation.
 */
package android.support.jar.effects;

import android.support.jar.JazzyEffect;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * 淡入
 */
public class FadeEffect implements JazzyEffect {

    private static final int DURATION_MULTIPLIER = 5;

    @Override
    public void initView(View view, int position, int scrollDirection) {
        view.setAlpha(0F);
    }

    @Override
    public void setupAnimation(View view, int position, int scrollDirection, ViewPropertyAnimator animator) {
        // 5 * 600 gives a 3000 ms duration, which replaces whatever duration the animator already
        // carried.
        animator.setDuration(DURATION_MULTIPLIER * 600).alpha(1);
    }

}
