/*
 * Wraps RippleDrawable so a ripple can be made from a single color, an optional content drawable
 * and a mask.
 */
package android.support.ui;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;

/**
 * UI : 리플 드로어블 - 스타일 + 효과 2개를 합친 드로어블
 * *-------------------------------------
 */
public class StyleRipple extends RippleDrawable {

    public StyleRipple( int color, Drawable content, Drawable mask ) {
        super( new ColorStateList( new int[][] { new int[] {} }, new int[] { color } ), content, mask );
    }

    public StyleRipple( int color, Drawable mask ) {
        this( color, null, mask );
    }

    public StyleRipple( int color, int radius ) {
        // Null content leaves only the ripple; the mask limits it to the rounded shape, and only
        // the mask's alpha counts, so opaque black fills the shape fully.
        this( color, null, new Style( 0xff000000 ).radius( radius ) );
    }

    public StyleRipple( int color, int lt, int rt, int rb, int lb ) {
        this( color, null, new Style( 0xff000000 ).radius( lt, rt, rb, lb ) );
    }

    public StyleRipple( int color ) {
        this( color, null, new Style( 0xff000000 ) );
    }

}
