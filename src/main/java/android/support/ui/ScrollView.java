/*
 * Extends the platform vertical scroll view with chainable setters that call the matching platform
 * setter and return this, so a view can be built in one expression. One direct child is held
 * through setContent, and add puts further views into that child when it is a ViewGroup. Scroll
 * callbacks go to one stored listener, and maxHeight caps the measured height. Padding set through
 * padding is remembered so back can restore it after a background change. Scrollbars and edge
 * effects start off because every constructor runs initClass.
 */
package android.support.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.attach.OnScrollListener;
import android.support.tool.Screen;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

/**
 * UI : 세로 스크롤 뷰 컨테이너 - 스크롤 가능한 레이아웃 영역
 * ----------------------------------------
 * 하나의 뷰 컨테이너(이 레이아웃)만 단독으로 자식(여러개) 뷰를 담을 수 있습니다.
 * 이 레이아웃의 내용(컨텐츠)은 화면 영역을 벗어나면 스크롤 처리 됩니다.
 * ----------------------------------------
 * ∷ 사용예
 *
 * 		new ScrollView( context ).setContent( layout );
 *
 */
public class ScrollView extends android.widget.ScrollView {
    /**
     * The context passed to the constructor, also used to build screen.
     */
    public Context  context;
    public Screen   screen;
    /**
     * The direct child added by setContent; while it is null, add puts views straight into the
     * scroll view.
     */
    public View     content;

    /**
     * Height cap in pixels for onMeasure; 0 or less means no cap.
     */
    private int             maxHeight  = 0;
    private OnScrollListener onScroll;

    /**
     * Last values passed to padding(...), reapplied by back(Drawable); setPadding does not update
     * them.
     */
    private int pLeft   = 0;
    private int pTop    = 0;
    private int pRight  = 0;
    private int pBottom = 0;

    public ScrollView( Context ctx ) {
        super( ctx );
        initClass( ctx );
    }

    public ScrollView( Context ctx, AttributeSet atr ) {
        super( ctx, atr );
        initClass( ctx );
    }

    public ScrollView( Context ctx, AttributeSet atr, int defStyle ) {
        super( ctx, atr, defStyle );
        initClass( ctx );
    }

    /**
     * Shared by all three constructors, so the fields are set and the scroll decorations are off
     * however the view is created or inflated.
     */
    private void initClass( Context ctx ) {
        context = ctx;

        screen = new Screen(context);
        shadow( false );
    }

    /**
     * Delegates to screen; the result suits pixel-based calls such as padding or maxHeight.
     */
    protected int dp( float size ) {
        return screen.dp( size );
    }

    protected float sp( float size ) {
        return screen.sp( size );
    }

    // 스크롤바/가장자리 효과 표시 여부 설정
    public ScrollView shadow ( boolean visible ) {
        // NEVER removes the overscroll glow at the edges; ALWAYS shows it even when the content is
        // shorter than the view.
        super.setOverScrollMode( visible ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER );
        super.setVerticalScrollBarEnabled( visible );
        super.setHorizontalScrollBarEnabled( visible );
        super.setVerticalFadingEdgeEnabled( visible );
        super.setHorizontalFadingEdgeEnabled( visible );
        return this;
    }

    // 스크롤 리스너 등록하기
    public ScrollView onScroll( OnScrollListener e ) {
        onScroll = e;
        return this;
    }

    @Override
    protected void onScrollChanged( int l, int t, int ol, int ot ) {
        super.onScrollChanged( l, t, ol, ot );
        // 스크롤 할때마다 호출됩니다.
        OnScrollListener e = onScroll;
        // Passes the new and old horizontal and vertical offsets in pixels, after the platform has
        // updated its own scroll state.
        if ( e != null ) e.onScroll( l, t, ol, ot );
    }

    // 강제로 스크롤을 최대로(end) 이동 처리
    public ScrollView scrollEnd() {
        // Posted so it runs after the pending layout pass; called right after content is added,
        // the child height would still be the old one and fullScroll would stop short.
        post( new Runnable() {
            @Override
            public void run() {
                fullScroll( ScrollView.FOCUS_DOWN );
            }
        } );
        return this;
    }

    // 강제로 스크롤을 최소(top) 이동 처리
    public ScrollView scrollStart() {
        post( new Runnable() {
            @Override
            public void run() {
                fullScroll( ScrollView.FOCUS_UP );
            }
        } );
        return this;
    }

    // 컨테이너(컨텐트) 레이아웃 등록하기
    public ScrollView setContent( View v ) {
        content = v;
        // The platform scroll view accepts only one direct child and throws IllegalStateException
        // on a second, so a second setContent, or one after add placed a view directly, fails.
        super.addView( v, new Pos( Pos.MATCH, Pos.CONTENT ) );
        return this;
    }

    // 컨테이너 레이아웃에 추가하기
    public ScrollView add( View v ) {
        // With a ViewGroup content the view joins that layout; otherwise it becomes the scroll
        // view's own child, which only works while no child exists yet.
        if ( content instanceof android.view.ViewGroup ) {
            ((android.view.ViewGroup) content ).addView( v );
        }
        else {
            super.addView( v );
        }
        return this;
    }

    // 컨테이너 레이아웃에 추가하기
    public ScrollView add( View v, android.view.ViewGroup.LayoutParams p ) {
        if ( content instanceof android.view.ViewGroup ) {
            ((android.view.ViewGroup) content ).addView( v, p );
        }
        else {
            super.addView( v, p );
        }
        return this;
    }

    /**
     * Takes pixels; pass dp(...) for a density-independent cap.
     */
    public ScrollView maxHeight( int h ) {
        maxHeight = h;
        return this;
    }

    /**
     * The platform uses this delta to scroll a focused or resized child into view; returning 0
     * keeps the scroll position where it is when focus moves.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen( Rect rect ) {
        return 0;
    }

    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        // The parent's height spec is replaced outright, so the view takes at most maxHeight
        // pixels even under a larger exact spec; e.g. maxHeight 300 with content 800 tall measures
        // 300 and scrolls the rest.
        if ( maxHeight > 0 ) {
            try {
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec( maxHeight, View.MeasureSpec.AT_MOST );
            }
            catch ( Exception e ) {
                e.printStackTrace();
            }
        }
        super.onMeasure( widthMeasureSpec, heightMeasureSpec );
    }

    public ScrollView onClick( View.OnClickListener e ) {
        super.setOnClickListener( e );
        return this;
    }

    public ScrollView onLongClick( View.OnLongClickListener e ) {
        super.setOnLongClickListener( e );
        return this;
    }

    public ScrollView onTouch( View.OnTouchListener e ) {
        super.setOnTouchListener( e );
        return this;
    }

    public ScrollView visible( int visible ) {
        super.setVisibility( visible );
        return this;
    }

    public ScrollView enabled( boolean enable ) {
        super.setEnabled( enable );
        return this;
    }

    public ScrollView clickable( boolean enable ) {
        super.setClickable( enable );
        return this;
    }

    public ScrollView longClickable( boolean enable ) {
        super.setLongClickable( enable );
        return this;
    }

    public ScrollView rotation( float degree ) {
        super.setRotation( degree );
        return this;
    }

    /**
     * alpha - 뷰의 투명도 설정(0 ~ 1) 단위 (float)
     * @param alpha 투명도
     * @return this
     */
    public ScrollView alpha( float alpha ) {
        super.setAlpha( alpha );
        return this;
    }

    public ScrollView pos( android.view.ViewGroup.LayoutParams lp ) {
        super.setLayoutParams( lp );
        return this;
    }

    public ScrollView back( int backColor ) {
        super.setBackgroundColor( backColor );
        return this;
    }

    /**
     * The Selector draws defaultColor normally and pressColor while pressed or selected.
     */
    public ScrollView back( int defaultColor, int pressColor ) {
        return back( new Selector( defaultColor, pressColor ) );
    }

    /**
     * A drawable that carries its own padding changes the view padding when set, so the values
     * kept from padding(...) are put back right after.
     */
    public ScrollView back( Drawable backDrawable ) {
        super.setBackground( backDrawable );
        padding( pLeft, pTop, pRight, pBottom );
        return this;
    }

    public ScrollView back( Drawable defaultDrawable, Drawable pressDrawable ) {
        return back( new Selector( defaultDrawable, pressDrawable ) );
    }

    public ScrollView backResource( int resId ) {
        super.setBackgroundResource( resId );
        return this;
    }

    /**
     * Stores the values as well so a later back(Drawable) can restore them.
     */
    public ScrollView padding( int left, int top, int right, int bottom ) {
        super.setPadding( left, top, right, bottom );

        pLeft   = left;
        pTop    = top;
        pRight  = right;
        pBottom = bottom;
        return this;
    }

    public ScrollView padding( int padding ) {
        return padding( padding, padding, padding, padding );
    }

    public ScrollView id( int id ) {
        super.setId( id );
        return this;
    }

    public ScrollView tag( Object tag ) {
        super.setTag( tag );
        return this;
    }

    public ScrollView tag( int key, Object tag ) {
        super.setTag( key, tag );
        return this;
    }

    public ScrollView minHeight( int height ) {
        super.setMinimumHeight( height );
        return this;
    }

    public ScrollView minWidth( int width ) {
        super.setMinimumWidth( width );
        return this;
    }

    /**
     * Starts the animation at once on this view.
     */
    public ScrollView ani( Ani ani ) {
        super.startAnimation( ani );
        return this;
    }

    /**
     * Each deprecated override only calls super, so behavior is unchanged; the annotation makes
     * the compiler warn where the platform setter is called directly instead of the chainable
     * methods.
     */
    @Deprecated
    @Override
    public void setOnLongClickListener( View.OnLongClickListener l ) {
        super.setOnLongClickListener( l );
    }

    @Deprecated
    @Override
    public void setOnKeyListener( View.OnKeyListener l ) {
        super.setOnKeyListener( l );
    }

    @Deprecated
    @Override
    public void setOnTouchListener( View.OnTouchListener l ) {
        super.setOnTouchListener( l );
    }

    @Deprecated
    @Override
    public void setVisibility( int visibility ) {
        super.setVisibility( visibility );
    }

    @Deprecated
    @Override
    public void setEnabled( boolean enabled ) {
        super.setEnabled( enabled );
    }

    @Deprecated
    @Override
    public void setClickable( boolean clickable ) {
        super.setClickable( clickable );
    }

    @Deprecated
    @Override
    public void setLongClickable( boolean longClickable ) {
        super.setLongClickable( longClickable );
    }

    @Deprecated
    @Override
    public void setRotation( float rotation ) {
        super.setRotation( rotation );
    }

    @Deprecated
    @Override
    public void setAlpha( float alpha ) {
        super.setAlpha( alpha );
    }

    @Deprecated
    @Override
    public void setElevation( float elevation ) {
        super.setElevation( elevation );
    }

    @Deprecated
    @Override
    public void setLayoutParams( android.view.ViewGroup.LayoutParams params ) {
        super.setLayoutParams( params );
    }

    @Deprecated
    @Override
    public void setBackgroundColor( int color ) {
        super.setBackgroundColor( color );
    }

    @Deprecated
    @Override
    public void setBackgroundResource( int resid ) {
        super.setBackgroundResource( resid );
    }

    @Deprecated
    @Override
    public void setBackground( Drawable background ) {
        super.setBackground( background );
    }

    @Deprecated
    @Override
    public void setPadding( int left, int top, int right, int bottom ) {
        super.setPadding( left, top, right, bottom );
    }

    @Deprecated
    @Override
    public void setId( int id ) {
        super.setId( id );
    }

    @Deprecated
    @Override
    public void setTag( Object tag ) {
        super.setTag( tag );
    }

    @Deprecated
    @Override
    public void setTag( int key, Object tag ) {
        super.setTag( key, tag );
    }

    @Deprecated
    @Override
    public void setMinimumHeight( int minHeight ) {
        super.setMinimumHeight( minHeight );
    }

    @Deprecated
    @Override
    public void setMinimumWidth( int minWidth ) {
        super.setMinimumWidth( minWidth );
    }

    @Deprecated
    @Override
    public void startAnimation( Animation animation ) {
        super.startAnimation( animation );
    }
}
