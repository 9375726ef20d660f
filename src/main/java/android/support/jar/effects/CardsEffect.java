/*
 * Sets a view up tilted and shifted, then animates it back into place. initView must run first,
 * because setupAnimation adds relative amounts that undo exactly the offsets initView applied.
 */
package android.support.jar.effects;

import android.support.jar.JazzyEffect;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * 卡片立体效果
 */
public class CardsEffect implements JazzyEffect {

    private static final int INITIAL_ROTATION_ANGLE = 90;

    @Override
    public void initView(View view, int position, int scrollDirection) {
        view.setPivotX(view.getWidth()/2);
        view.setPivotY(view.getHeight() / 2);
        // With scrollDirection 1 the view starts at 90 degrees about X and one full height lower.
        // setupAnimation's By calls then bring both values back to 0.
        view.setRotationX(scrollDirection * INITIAL_ROTATION_ANGLE);
        view.setTranslationY(view.getHeight() * scrollDirection);
    }

    @Override
    public void setupAnimation(View view, int position, int scrollDirection, ViewPropertyAnimator animator) {
        animator
                .rotationXBy(scrollDirection * -INITIAL_ROTATION_ANGLE)
                .translationYBy(-view.getHeight() * scrollDirection);
    }
}
