/*
 * Starts the view at 70% scale, half opaque and shifted half its height in the scroll direction.
 * It then animates to full scale and opacity and back to its slot.
 */
package android.support.jar.effects;

import android.support.jar.JazzyEffect;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * 倾斜动画
 */
public class TiltEffect implements JazzyEffect {

    private static final float INITIAL_SCALE_FACTOR = 0.7F;

    @Override
    public void initView(View view, int position, int scrollDirection) {
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(view.getHeight() / 2);
        view.setScaleX(INITIAL_SCALE_FACTOR);
        view.setScaleY(INITIAL_SCALE_FACTOR);
        // setupAnimation moves by the same truncated half height, for example 50 px for a 101 px
        // view, so the view ends in its slot.
        view.setTranslationY(view.getHeight() / 2 * scrollDirection);
        view.setAlpha(0.5F);
    }

    @Override
    public void setupAnimation(View view, int position, int scrollDirection, ViewPropertyAnimator animator) {
        animator
                .translationYBy(-view.getHeight() / 2 * scrollDirection)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .alpha(1.0f);
    }
}
