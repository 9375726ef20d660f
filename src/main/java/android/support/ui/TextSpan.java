package android.support.ui;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

/**
 * UI : 텍스트 스판(구문) 처리 클래스 - SpannableString
 * ----------------------------------------
 * 도움말 참고 : http://developer.android.com/intl/ko/guide/topics/resources/string-resource.html#StyledText
 * ----------------------------------------
 * ---[스타일]----------------------------
 *  p.style( new StyleSpan( Typeface.NORMAL ), 0, 3 );
 *  android.graphics.Typeface.BOLD
 *  android.graphics.Typeface.BOLD_ITALIC
 *  android.graphics.Typeface.ITALIC
 *  android.graphics.Typeface.NORMAL
 *  ---[속성]-----------------------------
 *  p.span( new StyleSpan( Typeface.BOLD ), 0, 3 );
 *  p.span( new ForegroundColorSpan( Color.RED ), 0, 3 );
 *  p.span( new BackgroundColorSpan( Color.RED ), 0, 3 );
 *  p.span( new StrikethroughSpan(), 0, 3 );
 *  p.span( new UnderlineSpan(), 0, 3 );
 *  p.span( new ImageSpan( e.context, R.drawable.ic_launcher ), 0, 3 );
 *  p.span( new SubscriptSpan(), 0, 3 );
 *  p.span( new SuperscriptSpan(), 0, 3 );
 *  ---[사이즈]---------------------------
 *  p.span( new AbsoluteSizeSpan( 20 ), 0, 3 ); // 픽셀값 필요
 *  p.span( new RelativeSizeSpan( 0.5f ), 0, 3 ); // 비율 0 ~1
 *  ----------------------------------------
 *  클릭 이벤트 처리 하기
 *
 *	    TextView t = new TextView( this );
		TextSpan p = new TextSpan( "회사소개 | 대표번호 | 개인정보취급방침" );
		p.click( new TextSpan.TextSpanOnClick() {
			@Override
			public void onClick( View v ) {
				Ui.toast( "회사소개" );
			}
		}, 0, 5 );

		p.click( new TextSpan.TextSpanOnClick() {
			@Override
			public void onClick( View v ) {
				Ui.toast( "대표번호" );
			}
		}, 6, 10 );

		p.click( new TextSpan.TextSpanOnClick() {
			@Override
			public void onClick( View v ) {
				Ui.toast( "개인정보취급방침" );
			}
		}, 13, 19 );

		t.setMovementMethod( LinkMovementMethod.getInstance() ); // 클릭 처리의 핵심입니다! [중요]
		t.setText( p );
		setContentView( t );
 * ----------------------------------------
 */
public class TextSpan extends SpannableString {

    /**
     * This mode applies only to spans added after mode() is called. Spans already set keep the
     * flags they were given.
     */
    private int mMode = Spannable.SPAN_INCLUSIVE_EXCLUSIVE;

    public TextSpan( CharSequence source ) {
        super( source );
    }

    public TextSpan mode( int mode ) { mMode = mode; return this; }
    public TextSpan span( Object span, int start, int end ) {
        // Negative positions and empty or reversed ranges are silently ignored. An end past the
        // text length is not checked here, so setSpan throws.
        if ( start > -1 & end > -1 & end > start ) setSpan( span, start, end, mMode );
        return this;
    }

    public TextSpan color( int color, int start, int end ) {
        return span( new ForegroundColorSpan( color ), start, end );
    }

    public TextSpan colorBack( int color, int start, int end ) {
        return span( new BackgroundColorSpan( color ), start, end );
    }

    public TextSpan size( float size, int start, int end ) {
        // This scales the text relative to the current size; for example, 0.5f gives half size.
        return span( new RelativeSizeSpan( size ), start, end );
    }

    public TextSpan size( int size, int start, int end ) {
        // This size is in pixels, not sp.
        return span( new AbsoluteSizeSpan( size ), start, end );
    }

    public TextSpan bold( int start, int end ) {
        return span( new StyleSpan( Typeface.BOLD ), start, end );
    }

    public TextSpan italic( int start, int end ) {
        return span( new StyleSpan( Typeface.ITALIC ), start, end );
    }

    public TextSpan bold_italic( int start, int end ) {
        return span( new StyleSpan( Typeface.BOLD_ITALIC ), start, end );
    }

    // -- 줄 긋기 --
    public TextSpan lineDelete( int start, int end ) {
        return span( new StrikethroughSpan(), start, end );
    }

    // -- 밑줄 --
    public TextSpan lineUnder( int start, int end ) {
        return span( new UnderlineSpan(), start, end );
    }

    // -- 스타일 --
    public TextSpan style( StyleSpan style, int start, int end ) {
        return span( style, start, end );
    }

    // -- TextSpanOnClick --
    public TextSpan click( TextSpanOnClick click, int start, int end ) {
        // Clicks reach the span only if the TextView uses LinkMovementMethod, as the class example
        // shows.
        return span( click, start, end );
    }

    // -- OnClick 이벤트 --
    public static abstract class TextSpanOnClick extends ClickableSpan {
        @Override public void updateDrawState( TextPaint ds ) {
            super.updateDrawState( ds );
            // ClickableSpan underlines its text by default; this turns that off while keeping the
            // default link colour.
            ds.setUnderlineText( false );
        }
    }

}
