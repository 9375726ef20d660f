package android.support.jar;

import android.content.Context;
import android.support.ui.ViewPager;
import android.view.View;

/**
 * The toolkit's ViewPager that transforms the two pages in view while they move, as its
 * transition effect says.
 */
public class JazzyViewPager<T> extends ViewPager<T> {

    public enum TransitionEffect {
        Standard, Tablet, ZoomIn, ZoomOut
    }

    private TransitionEffect effect = TransitionEffect.Standard;

    public JazzyViewPager(Context context) {
        super(context);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        // Before layout this is 0 and every child is skipped.
        int page = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; page > 0 && i < getChildCount(); i++) {
            View child = getChildAt(i);
            // E.g. with page 1080, a left edge 2160 past the padding is position 2.
            int childPosition = Math.round((child.getLeft() - getPaddingLeft()) / (float) page);
            // At offset 0 the pager rests, so every page is cleared of the effect.
            if (offset == 0 || (childPosition != position && childPosition != position + 1)) {
                reset(child);
            } else {
                // The left page goes out as offset grows from 0 to 1 and the right page comes in.
                transform(child, childPosition == position ? -offset : 1 - offset);
            }
        }
        super.onPageScrolled(position, offset, offsetPixels);
    }

    // share: 0 for the page in place, -1 fully out to the left, 1 fully out to the right.
    private void transform(View view, float share) {
        // The leaving page turns about its right edge, the entering one about its left: the edge
        // they share.
        view.setPivotX(share < 0 ? view.getWidth() : 0);
        view.setPivotY(view.getHeight() / 2f);
        switch (effect) {
            case Tablet:
                view.setRotationY(30 * share);
                break;
            case ZoomIn:
                // Half size when fully out; ZoomOut grows to 1.5x and fades out.
                view.setScaleX(1 - Math.abs(share) / 2);
                view.setScaleY(1 - Math.abs(share) / 2);
                break;
            case ZoomOut:
                view.setScaleX(1 + Math.abs(share) / 2);
                view.setScaleY(1 + Math.abs(share) / 2);
                view.setAlpha(1 - Math.abs(share));
                break;
            default:
                break;
        }
    }

    /**
     * Clears rotation, scale and alpha, the properties any effect changes.
     */
    private void reset(View view) {
        view.setRotationY(0);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setAlpha(1);
    }
}
