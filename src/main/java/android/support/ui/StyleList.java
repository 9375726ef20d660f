/*
 * Stacks drawables in a LayerDrawable, with chainable per-layer insets and a ripple wrapper.
 */
package android.support.ui;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

public class StyleList extends LayerDrawable {
    public StyleList( Drawable[] layers ) {
        super( layers );
    }

    public StyleList set( int index, int l, int t, int r, int b ) {
        setLayerInset( index, l, t, r, b );
        return this;
    }

    /**
     * One empty state set matches every state, so the ripple always uses color, with this list as
     * both content and mask.
     */
    public RippleDrawable ripple( int color ) {
        ColorStateList list = new ColorStateList(
            new int[][] { new int[] {}, }, new int[] { color, } );

        return new RippleDrawable( list, this, this );
    }
}
