package android.support.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * ☆ Selector
 * 버튼등 다양한 위젯의 이미지상태(선택/일반 등)를 순간 전환 처리 합니다.
 * 뷰의 상태가 선택(터치된) 상태인 경우 설정한 이미지로 순간 변경해 줍니다.
 * --------------------------------------
 * ∷ 사용예 1 - Drawable
 * <p>
 * <li> Drawable p = Drawable.createFromPath( "assets://path/png_05.png" );
 * <li> Drawable n = Drawable.createFromPath( "assets://path/png_06.png" );
 * <li> Drawable s = Drawable.createFromPath( "assets://path/png_07.png" );
 * <li> mHomeMenu.back( new Selector( p, n, s ) );
 * --------------------------------------
 * ∷ 사용예 2 - Color
 * <p>
 * <li> mHomeMenu.back( new Selector ( 0xff000000, 0xffff0000 ) );
 * --------------------------------------
 */
public class Selector extends StateListDrawable {
    // -- 빈 드로어블 객체 --
    public Selector() {
    }

    // -- 드로어블 등록 과정 --
    public Selector( Drawable prs, Drawable mod, Drawable nor ) {
        // Order matters: StateListDrawable uses the first state set that matches. The normal entry
        // has an empty set that matches every state, so it must be added last or it would hide the
        // selected and pressed entries. Note that prs is used as the normal drawable, mod as
        // pressed, and nor as selected.
        select( nor );
        press( mod );
        normal( prs );
    }

    // -- 2상태 드로어블 등록 과정 --
    public Selector( Drawable prs, Drawable mod ) {
        // The second drawable is used for both the pressed and the selected states.
        this( prs, mod, mod );
    }

    // -- 색상 강조 --
    public Selector( int n, int p, int lt, int rt, int rb, int lb, int line, int nline, int pline ) {
        this( new Style( n ).radius( lt, rt, rb, lb ).stroke( line, nline ), new Style( p ).radius( lt, rt, rb, lb ).stroke( line, pline ) );
    }

    // -- 색상 강조 --
    public Selector( int n, int p, int lt, int rt, int rb, int lb ) {
        this( new Style( n ).radius( lt, rt, rb, lb ), new Style( p ).radius( lt, rt, rb, lb ) );
    }

    // -- 색상 강조 --
    public Selector( int c, int r, int line, int nline, int pline ) {
        // The same colour c is used for both states, so only the stroke colour changes between
        // normal (nline) and pressed (pline).
        this( c, c, r, r, r, r, line, nline, pline );
    }

    // -- 색상 강조 --
    public Selector( int n, int p, int r ) {
        this( new Style( n ).radius( r ), new Style( p ).radius( r ) );
    }

    // -- Res 버전 --
    public Selector( Context context, int prs, int mod ) {
        // Follows the same order rule as the three-drawable constructor: the catch-all normal
        // state is added last. mod serves both pressed and selected.
        select( context.getResources().getDrawable( mod ) );
        press( context.getResources().getDrawable( mod ) );
        normal( context.getResources().getDrawable( prs ) );
    }

    // -- Color 버전 --
    public Selector( int prs, int mod ) {
        // prs is the normal colour and mod is used for both pressed and selected. Normal is added
        // last because its empty state set matches everything.
        select( new Style( mod ) );
        press( new Style( mod ) );
        normal( new Style( prs ) );
    }

    // -- BMP 버전 --
    public Selector( Bitmap prs, Bitmap mod ) {
        this( new BitmapDrawable( null, prs ), new BitmapDrawable( null, mod ), new BitmapDrawable( null, mod ) );
    }

    // -- 일반 상태 --
    public Selector normal( Drawable drawable ) {
        // An empty state array matches any state, so this entry must come after the more specific
        // ones.
        super.addState( new int[] { }, drawable );
        return this;
    }

    // -- 눌렀을때 상태 --
    public Selector press( Drawable drawable ) {
        super.addState( new int[] { android.R.attr.state_pressed }, drawable );
        return this;
    }

    // -- 선택 상태 --
    public Selector select( Drawable drawable ) {
        super.addState( new int[] {android.R.attr.state_selected }, drawable );
        return this;
    }

}
