/*
 * Shrinks the view to 1% of its size about its center, then animates both scales to full size.
 * Position and scroll direction are unused.
 */
package android.support.jar.effects;

import android.support.jar.JazzyEffect;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class GrowEffect implements JazzyEffect {

    /**
     * A view 300 px wide starts 3 px wide.
     */
    private static final float INITIAL_SCALE_FACTOR = 0.01F;

    @Override
    public void initView(View view, int position, int scrollDirection) {
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(view.getHeight() / 2);
        view.setScaleX(INITIAL_SCALE_FACTOR);
        view.setScaleY(INITIAL_SCALE_FACTOR);
    }

    @Override
    public void setupAnimation(View view, int position, int scrollDirection, ViewPropertyAnimator animator) {
        // These are absolute targets, so the view ends at full size whatever scale it started
        // from.
        animator.scaleX(1.0f).scaleY(1.0f);
    }

}
