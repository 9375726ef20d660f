/*
 * Builds GradientDrawable shapes through chainable setters, from a fill color or from a gradient
 * orientation and colors. The corner radius set by radius(int) is kept in mRadius so the shadow
 * and line helpers can give their backing Style the same rounding. Those helpers stack a second
 * Style behind this one in a StyleList and inset the layers, while ripple and clip wrap this shape
 * in other drawables.
 */
package android.support.ui;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.tool.Color;

/**
 * UI : 스타일 드로어블 - 모양 자동 생성
 * *-------------------------------------
 * 사각형/원/그라데이션 등의 이미지를 프로그램에 자동으로 생성할 수 있습니다.
 * 각종 그리기 처리 보다는 위젯(버튼등)의 배경으로 주로 사용되면, 해상도 구애 없이 일관된 모양을 보여줄 수 있습니다.
 * *-------------------------------------
 *
 *  <li> 쉬운 표현
 *  view.back( new Style( 0xff007F30 ).radius( 30 ) ); // 둥근 네모 + 녹색 배경
 *  ---------------------------------------
 *
 */
public class Style extends GradientDrawable {

    /**
     * Only radius(int) writes this; per-corner radii leave it at its last value, 0 if never set.
     */
    private int mRadius = 0;

    public Style() {
    }

    public Style( int bgColor ) {
        color( bgColor );
    }

    public Style( Orientation or, int[] cs ) {
        super( or, cs );
    }

    public Style color( int color ) {
        super.setColor( color );
        return this; // -- 그리기 객체 리턴 --
    }

    public Style alpha( int alpha ) {
        super.setAlpha( alpha );
        return this;
    }

    public Style size( int w, int h ) {
        super.setSize( w, h );
        return this;
    }

    public Style padding( int l, int t, int r, int b ) {
        super.setBounds( l, t, r, b );
        return this;
    }

    public Style radius( int radius ) {
        super.setCornerRadius( radius );
        mRadius = radius;
        return this; // -- 그리기 객체 리턴 --
    }

    public Style radius( float[] radius ) {
        super.setCornerRadii( radius );
        return this; // -- 그리기 객체 리턴 --
    }

    public Style radius( int LT, int RT, int RB, int LB ) {
        // GradientDrawable takes an x and a y radius per corner, clockwise from top-left, so each
        // value is repeated.
        this.setCornerRadii( new float[] { LT, LT, RT, RT, RB, RB, LB, LB } );
        return this;
    }

    public Style stroke( int size, int color ) {
        return stroke( size, color, 0, 0 );
    }

    public Style stroke( int width, int color, int dash ) {
        // Dash length is three times the gap: dash 4 gives 12 px lines with 4 px gaps.
        return stroke( width, color, dash * 3, dash );
    }

    public Style stroke( int width, int color, int len, int gap ) {
        super.setStroke( width, color, len, gap );
        return this; // -- 테두리 객체 리턴 --
    }

    public StyleRipple ripple( int color ) {
        return new StyleRipple( color, this, this );
    }

    public StyleList shadow( int size, int color ) {
        return shadow( size, new Style( color ).radius( mRadius ) );
    }

    public StyleList shadow( int size ) {
        return shadow( size, 0x99000000 );
    }

    /**
     * The shadow layer is inset size from left and top, this shape size from right and bottom;
     * with size 4 the shadow shows 4 px to the right and below.
     */
    public StyleList shadow( int size, Style style ) {
        return new StyleList( new Drawable[] { style, this } )
            .set( 0, size, size, 0, 0 ).set( 1, 0, 0, size, size );
    }

    /**
     * The backing style shows only where this layer is inset, e.g. insets 0,0,0,2 leave a 2 px
     * line at the bottom.
     */
    public StyleList line( Style style, int l, int t, int r, int b ) {
        return new StyleList( new Drawable[] { style, this } ).set( 1, l, t, r, b );
    }

    public StyleList line( int color, int l, int t, int r, int b ) {
        return line( new Style( color ).radius( mRadius ), l, t, r, b );
    }

    public StyleList line( int l, int t, int r, int b ) {
        return line( Color.LINE, l, t, r, b );
    }

    public ClipDrawable clip( int gravity, int orientation ) {
        return new ClipDrawable( this, gravity, orientation );
    }

}
