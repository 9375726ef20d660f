/*
 * Starts the view tipped 135 degrees about X and two heights away in the scroll direction. The
 * animation then moves rotation and translation back by equal relative amounts.
 */
package android.support.jar.effects;

import android.support.jar.JazzyEffect;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class FlyEffect implements JazzyEffect {

    private static final int INITIAL_ROTATION_ANGLE = 135;

    @Override
    public void initView(View view, int position, int scrollDirection) {
        view.setPivotX(view.getWidth()/2);
        view.setPivotY(view.getHeight()/ 2);
        view.setRotationX(-INITIAL_ROTATION_ANGLE * scrollDirection);
        // For a 100 px tall view and scrollDirection 1 this is 200 px down. setupAnimation then
        // moves it -200 px, back to 0.
        view.setTranslationY(2 * view.getHeight() * scrollDirection);
    }

    @Override
    public void setupAnimation(View view, int position, int scrollDirection, ViewPropertyAnimator animator) {
        animator
                .rotationXBy(INITIAL_ROTATION_ANGLE * scrollDirection)
                .translationYBy(-2 * view.getHeight() * scrollDirection);
    }
}
