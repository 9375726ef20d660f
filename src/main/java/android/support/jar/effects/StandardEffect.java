/*
 * Leaves both the view and the animator unchanged in both steps. Items therefore appear in place
 * with no added effect.
 */
package android.support.jar.effects;

import android.support.jar.JazzyEffect;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * 标准的动画
 */
public class StandardEffect implements JazzyEffect {
    @Override
    public void initView(View view, int position, int scrollDirection) {

    }

    @Override
    public void setupAnimation(View view, int position, int scrollDirection, ViewPropertyAnimator animator) {

    }
}
