package android.support.jar;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * An effect that sets up a list item before it scrolls in and animates it into place.
 */
public interface JazzyEffect {

    /**
     * Called before the item scrolls in; sets the state the animation starts from.
     */
    void initView(View item, int position, int scrollDirection);

    void setupAnimation(View item, int position, int scrollDirection, ViewPropertyAnimator animator);
}
