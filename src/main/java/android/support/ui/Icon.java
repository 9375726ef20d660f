/*
 * Draws simple vector glyphs (a cross, a plus, a minus, chevrons, a magnifier, a ring, dots, a
 * corner frame, an eye and a framed mark) onto a Panel with one round-capped stroke Paint. The
 * base class owns the shared paint and stroke width. onMeasure records the smaller measured side
 * as drawWidth. onDraw passes it to drawIcon(canvas, width, view), which insets by padding and
 * then calls the subclass's two-argument drawIcon on a square of that size. Subclasses can thin
 * the stroke through fitWidth, which is read once in the constructor, and add proportional inset
 * through fitPadding; several reuse drawAngle for rounded corners or rotate the canvas and
 * delegate to Back or Menu.
 */
package android.support.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.support.tool.Color;
import android.view.View;

public abstract class Icon extends Panel {
    /**
     * Every subclass draws with this paint. Menu changes its stroke width in place, while Load and
     * Test copy it before changing colour or style, so the shared settings are kept.
     */
    protected Paint iconPaint;
    /**
     * iconWidth is the stroke width in pixels after the fitWidth scaling. drawWidth is the square
     * side set in onMeasure and stays 0 until the first measure.
     */
    protected int iconColor,iconWidth,drawWidth;

    public Icon(Context context, int iconColor, int iconWidth) {
        super(context);
        this.iconColor = iconColor;
        // A width of 0 selects dp(2.3f). The result is scaled by 1 - fitWidth() and truncated: a
        // Qrcode given 10 gets 10 * 0.92 = 9.2, stored as 9. fitWidth is dispatched to the
        // subclass here, before its constructor body runs; this works because every override
        // returns a constant.
        this.iconWidth = (int) ((iconWidth == 0 ? dp(2.3f) : iconWidth) * (1f - fitWidth()));
        iconPaint = new Paint();
        iconPaint.setColor(this.iconColor);
        iconPaint.setStyle(Paint.Style.STROKE);
        iconPaint.setAntiAlias(true);
        iconPaint.setDither(true);
        iconPaint.setStrokeWidth(this.iconWidth);
        // Round caps extend each line by half the stroke past its end points, which is why the
        // subclasses inset coordinates by iconWidth / 2.
        iconPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public Icon(Context context, int iconColor) {
        this(context, iconColor, 0);
    }

    /**
     * Updates both the field and the paint, so Load's faint colour and Test's paint copies follow
     * the new colour on the next draw.
     */
    public Icon color(int color) {
        iconColor = color;
        iconPaint.setColor(iconColor);
        invalidate();
        return this;
    }

    /**
     * Sets the stroke width directly, without the fitWidth scaling the constructor applies, and
     * replaces any width that Menu left on the paint.
     */
    public Icon width(int width) {
        iconWidth = width;
        iconPaint.setStrokeWidth(iconWidth);
        invalidate();
        return this;
    }

    /**
     * Draws into a width-by-width square at the canvas origin. Implementations rotate or translate
     * the canvas without restoring it.
     */
    public abstract void drawIcon(Canvas canvas, int width);

    // Insets the drawing area by the largest view padding plus the icon's own fit padding
    public void drawIcon(Canvas canvas, int width, View view) {
        int padding = Math.max(Math.max(view.getPaddingLeft(), view.getPaddingTop()),
        Math.max(view.getPaddingRight(), view.getPaddingBottom()));
        // The fit padding is a fraction of the side left after the view padding. For width 100,
        // largest padding 10 and fitPadding 0.09 this gives 10 + (int)(80 * 0.09) = 17, so the
        // glyph is drawn in a 66 pixel square offset 17 pixels on both axes.
        padding += (int) ((width - padding * 2) * fitPadding());
        canvas.translate(padding, padding);
        drawIcon(canvas, width - padding * 2);
    }

    /**
     * Draws with the shared iconPaint; the five-argument form takes any paint.
     */
    public void drawAngle(Canvas canvas, float iconWd, float lineXd, float lineYd) {
        drawAngle(canvas, iconWd, lineXd, lineYd, iconPaint);
    }

    /**
     * Draws a rounded corner at the top-left of the current canvas: a horizontal arm along y =
     * iconWidth / 2 ending at lineXd, a vertical arm along x = iconWidth / 2 ending at lineYd, and
     * a quarter arc from -90 to -180 degrees joining them. Both arms start at iconWidth * (iconWd
     * + 1), which is where the arc ends. For iconWidth 4 and iconWd 0.5, the arc's box is 2..10
     * (centre 6, radius 4) and it meets the arms at (6, 2) and (2, 6).
     */
    public void drawAngle(Canvas canvas, float iconWd, float lineXd, float lineYd, Paint paint) {
        float low = iconWidth / 2f;
        canvas.drawLine(iconWidth * (iconWd + 1), low, lineXd, low, paint);
        canvas.drawLine(low, iconWidth * (iconWd + 1), low, lineYd, paint);
        canvas.drawArc(low, low, iconWidth * 2 * (iconWd + 1) - low, iconWidth * 2 * (iconWd + 1) - low, -90, -90, false, paint);
    }

    /**
     * Always draws at drawWidth with this view's own padding, so the glyph stays square and
     * anchored to the top-left when the view is not square.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIcon(canvas, drawWidth, this);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Taking the smaller side keeps the square glyph inside both dimensions.
        drawWidth = Math.min(getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Fraction removed from the stroke width at construction; 0 keeps the full width.
     */
    public float fitWidth(){
        return 0f;
    }

    /**
     * Fraction of the padded side added as extra inset in drawIcon(canvas, width, view); 0 adds
     * none.
     */
    public float fitPadding(){
        return 0f;
    }

    /**
     * Redeclared so chained calls keep the Icon type; it invalidates so the new padding takes
     * effect in drawIcon on the next draw.
     */
    public Icon padding(int padding) {
        super.padding(padding);
        invalidate();
        return this;
    }

    /**
     * Returns Panel rather than Icon and does not call invalidate itself.
     */
    @Deprecated
    public Panel padding(int paddingL,int paddingT,int paddingR,int paddingB) {
        return super.padding(paddingL, paddingT, paddingR, paddingB);
    }

    public static class Del extends Icon {
        public Del(Context context, int iconColor, int iconWidth) {
            super(context, iconColor, iconWidth);
        }

        public Del(Context context, int iconColor) {
            super(context, iconColor);
        }

        @Override
        public void drawIcon(Canvas canvas, int width) {
            float low = iconWidth / 2f;
            // Both diagonals run from corner to corner, inset by half the stroke so the round caps
            // stay inside the square.
            canvas.drawLine(low, low, width - low, width - low, iconPaint);
            canvas.drawLine(width - low, low, low, width - low, iconPaint);
        }

        @Override
        public float fitPadding() {
            return 0.09f;
        }
    }

    public static class Add extends Icon {
        public Add(Context context, int iconColor, int iconWidth) {
            super(context, iconColor, iconWidth);
        }

        public Add(Context context, int iconColor) {
            super(context, iconColor);
        }

        @Override
        public void drawIcon(Canvas canvas, int width) {
            float low = iconWidth / 2f;
            // A horizontal and a vertical line cross at the centre, each inset at its ends by half
            // the stroke.
            canvas.drawLine(low, width / 2f, width - low, width / 2f, iconPaint);
            canvas.drawLine(width / 2f, low, width / 2f, width - low, iconPaint);
        }

        @Override
        public float fitPadding() {
            return 0.02f;
        }
    }

    public static class Sub extends Icon {
        public Sub(Context context, int iconColor, int iconWidth) {
            super(context, iconColor, iconWidth);
        }

        public Sub(Context context, int iconColor) {
            super(context, iconColor);
        }

        @Override
        public void drawIcon(Canvas canvas, int width) {
            float low = iconWidth / 2f;
            // This is only the horizontal stroke of Add; its larger fitPadding of 0.1 makes it a
            // little shorter than the plus.
            canvas.drawLine(low + 0, width / 2f, width - low, width / 2f, iconPaint);
        }

        @Override
        public float fitPadding() {
            return 0.1f;
        }
    }

    public static class Back extends Icon {
        public Back(Context context, int iconColor, int iconWidth) {
            super(context, iconColor, iconWidth);
        }

        public Back(Context context, int iconColor) {
            super(context, iconColor);
        }

        @Override
        public void drawIcon(Canvas canvas, int width) {
            // add is iconWidth * sqrt(2) / 2, about 2.83 for a stroke of 4. The arms end add
            // pixels in from the top and bottom edges.
            float add = (float) (iconWidth * Math.sqrt(2.) / 2f);
            // Shifts the chevron a quarter width to the right, so its point sits near width / 4 +
            // add and its arm ends near 3 * width / 4 - add.
            canvas.translate(width / 4f, 0);
            // The upper arm runs from just above the vertical middle up to the top, and the next
            // line mirrors it downward, giving a chevron whose point faces left.
            canvas.drawLine(add, width / 2f - add, width / 2f - add, add, iconPaint);
            canvas.drawLine(add, width / 2f + add, width / 2f - add, width - add, iconPaint);
            // A 90 degree arc of radius iconWidth, centred at (2 * add, width / 2) and sweeping
            // from -135 to -225 degrees, rounds the point where the arms meet.
            canvas.drawArc(add * 2 - iconWidth, width / 2f - iconWidth, add * 2 + iconWidth, width / 2f + iconWidth, -135, -90, false, iconPaint);
        }
    }

    public static class Into extends Back {
        public Into(Context context, int iconColor, int iconWidth) {
            super(context, iconColor, iconWidth);
        }

        public Into(Context context, int iconColor) {
            super(context, iconColor);
        }

        @Override
        public void drawIcon(Canvas canvas, int width) {
            // Turns the canvas half a turn about the centre before Back applies its own shift, so
            // the point faces right.
            canvas.rotate(180f, width / 2f, width / 2f);
            super.drawIcon(canvas, width);
        }
    }

    public static class Up extends Back {
        public Up(Context context, int iconColor, int iconWidth) {
            super(context, iconColor, iconWidth);
        }

        public Up(Context context, int iconColor) {
            super(context, iconColor);
        }

        @Override
        public void drawIcon(Canvas canvas, int width) {
            // A quarter turn clockwise about the centre moves Back's left-facing point to the top.
            canvas.rotate(90f, width / 2f, width / 2f);
            super.drawIcon(canvas, width);
        }
    }

    public static class Down extends Back {
        public Down(Context context, int iconColor, int iconWidth) {
            super(context, iconColor, iconWidth);
        }

        public Down(Context context, int iconColor) {
            super(context, iconColor);
        }

        @Override
        public void drawIcon(Canvas canvas, int width) {
            // A quarter turn anticlockwise about the centre moves Back's left-facing point to the
            // bottom.
            canvas.rotate(-90f, width / 2f, width / 2f);
            super.drawIcon(canvas, width);
        }
    }

    public static class Right extends Icon {
        public Right(Context context, int iconColor, int iconWidth) {
            super(context, iconColor, iconWidth);
        }

        public Right(Context context, int iconColor) {
            super(context, iconColor);
        }

        @Override
        public void drawIcon(Canvas canvas, int width) {
            // The corner from drawAngle is turned -135 degrees about the centre and shifted. Its
            // arms are cut to about 0.52 and 0.92 of the width, so the two strokes differ in
            // length.
            canvas.rotate(-135, width / 2f, width / 2f);
            canvas.translate(width / 4f, width / 20f);
            drawAngle(canvas, 0.5f, width * 0.52f - iconWidth / 2f, width * 0.92f - iconWidth / 2f);
        }
    }

    public static class Search extends Icon {
        public Search(Context context, int iconColor, int iconWidth) {
            super(context, iconColor, iconWidth);
        }

        public Search(Context context, int iconColor) {
            super(context, iconColor);
        }

        @Override
        public void drawIcon(Canvas canvas, int width) {
            float low = iconWidth / 2f;
            // The ring fits in the top-left 0.93 of the square, inset by half the stroke, which
            // leaves the bottom-right corner for the handle.
            canvas.drawArc(low, low, 0.93f * width - low, 0.93f * width - low, 0, -360f, false, iconPaint);
            // end is the ring centre, low + r, plus r / sqrt(2), where r = (0.93 * width -
            // iconWidth) / 2; this is the point of the ring at 45 degrees toward the bottom-right.
            // For width 100 and stroke 4, r = 44.5 and end is about 2 + 44.5 + 31.5 = 78.
            float end = (float) ((0.93f * width - iconWidth) / 2f * (1 / Math.sqrt(2) + 1.) + low);
            canvas.drawLine(end, end, width - low, width - low, iconPaint);
        }

        @Override
        public float fitPadding() {
            return 0.03f;
        }
    }

    public static class Load extends Icon {
        public Load(Context context, int iconColor, int iconWidth) {
            super(context, iconColor, iconWidth);
        }

        public Load(Context context, int iconColor) {
            super(context, iconColor);
        }

        @Override
        public void drawIcon(Canvas canvas, int width) {
            float low = iconWidth / 2f;
            // The copy takes the colour Color.setAlpha(iconColor, 50) for the background ring,
            // leaving iconPaint unchanged for the arc drawn over it.
            Paint paint = new Paint(iconPaint);
            paint.setColor(Color.setAlpha(iconColor, 50));
            canvas.drawArc(low, low, width - low, width - low, 0f, -360f, false, paint);
            // The quarter from 0 to -90 degrees, from 3 o'clock back to 12 o'clock, is drawn over
            // the ring in full colour.
            canvas.drawArc(low, low, width - low, width - low, 0f, -90f, false, iconPaint);
        }

        @Override
        public float fitPadding() {
            return 0.03f;
        }
    }

    public static class Set extends Menu {
        public Set(Context context, int iconColor, int iconWidth) {
            super(context, iconColor, iconWidth);
        }

        public Set(Context context, int iconColor) {
            super(context, iconColor);
        }

        @Override
        public void drawIcon(Canvas canvas, int width) {
            // Turns Menu's vertical column of dots a quarter turn so they lie in a row.
            canvas.rotate(-90f, width / 2f, width / 2f);
            super.drawIcon(canvas, width);
        }
    }

    public static class Menu extends Icon {
        public Menu(Context context, int iconColor, int iconWidth) {
            super(context, iconColor, iconWidth);
        }

        public Menu(Context context, int iconColor) {
            super(context, iconColor);
        }

        @Override
        public void drawIcon(Canvas canvas, int width) {
            // Three dots of diameter 2 * iconWidth take up 6 * iconWidth, and low is the equal gap
            // left above, between and below them. For width 60 and stroke 4, low = 9 and the
            // centres fall at 13, 30 and 47. A width under 6 * iconWidth makes low negative and
            // the dots overlap.
            float low = (width - iconWidth * 6) / 4f;
            // Round-capped points drawn with a stroke of twice iconWidth become dots of radius
            // iconWidth. This width stays on iconPaint after the draw.
            iconPaint.setStrokeWidth(iconWidth * 2f);
            canvas.drawPoint(width / 2f, iconWidth + low, iconPaint);
            canvas.drawPoint(width / 2f, iconWidth * 3 + low * 2, iconPaint);
            canvas.drawPoint(width / 2f, iconWidth * 5 + low * 3, iconPaint);
        }
    }

    public static class Qrcode extends Icon {

        public Qrcode(Context context, int iconColor, int iconWidth) {
            super(context, iconColor, iconWidth);
        }

        public Qrcode(Context context, int iconColor) {
            super(context, iconColor);
        }

        @Override
        public void drawIcon(Canvas canvas, int width) {
            float low = iconWidth / 2f;
            // Each pass turns the canvas another -90 degrees before drawing a corner, so the four
            // corners land in all four corners of the square and the canvas ends a full turn
            // round.
            for (int i = 0; i < 4; i++) {
                canvas.rotate(-90, width / 2f, width / 2f);
                // The arms reach width / 3.3 minus half the stroke, which leaves the middle of
                // each side open.
                drawAngle(canvas, 0.5f, width / 3.3f - low, width / 3.3f - low);
            }
            // The horizontal line across the middle is inset from each side by 0.2 * width plus
            // half the stroke.
            float add = low + width * 0.2f;
            canvas.drawLine(add, width / 2f, width - add, width / 2f, iconPaint);
        }

        @Override
        public float fitPadding() {
            return 0.08f;
        }

        @Override
        public float fitWidth() {
            return 0.08f;
        }
    }

    public static class Eye extends Icon {
        public Eye(Context context, int iconColor, int iconWidth) {
            super(context, iconColor, iconWidth);
        }

        public Eye(Context context, int iconColor) {
            super(context, iconColor);
        }

        @Override
        public void drawIcon(Canvas canvas, int width) {
            Path path = new Path();
            // Intersecting two circles of radius width / 2, centred a quarter width above and
            // below the middle, leaves a lens from y = width / 4 to 3 * width / 4 that is about
            // 0.87 * width across.
            path.addCircle(width / 2f, width / 4f, width / 2f, Path.Direction.CCW);
            canvas.clipPath(path);
            path = new Path();
            path.addCircle(width / 2f, width * 0.75f, width / 2f, Path.Direction.CCW);
            canvas.clipPath(path);
            path = new Path();
            path.addCircle(width / 2f, width / 2f, width / 6f, Path.Direction.CCW);
            // DIFFERENCE removes a pupil of radius width / 6 from the lens, so the fill below
            // leaves that hole empty.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            // Fills the clipped area with Color.WHITE; this glyph uses neither iconColor nor
            // iconPaint.
            canvas.drawColor(Color.WHITE);
        }
    }

    public static class Test extends Icon{
        /**
         * Colour of the mark drawn over the filled square; color() does not change it.
         */
        protected int secColor;

        public Test(Context context, int iconColor,int secColor, int iconWidth) {
            super(context, iconColor, iconWidth);
            this.secColor=secColor;
        }

        public Test(Context context, int iconColor,int secColor) {
            super(context, iconColor);
            this.secColor=secColor;
        }

        @Override
        public void drawIcon(Canvas canvas, int width) {
            // With iconWd 0, each corner's arc has radius iconWidth / 2 and its arms reach the
            // middle of each side, so the four passes join into a rounded square outline.
            for (int i = 0; i < 4; i++) {
                canvas.rotate(-90, width / 2f, width / 2f);
                drawAngle(canvas, 0.0f, width / 2f, width / 2f);
            }
            // A filled copy of the paint covers the inside of the outline, inset by iconWidth.
            Paint paint=new Paint(iconPaint);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(iconWidth,iconWidth,width-iconWidth,width-iconWidth,paint);
            paint=new Paint(iconPaint);
            paint.setColor(secColor);
            // After four -90 degree turns the canvas is back at its start. It is now turned -145
            // degrees and shifted, and a corner in secColor, with arms of about 0.4 and 0.6 of the
            // width, is drawn over the fill.
            canvas.rotate(-145,width / 2f, width / 2f);
            canvas.translate(width/3f,width/4f);
            drawAngle(canvas, 0.f, width*0.4f - iconWidth / 2f, width*0.6f - iconWidth / 2f,paint);
        }

        @Override
        public float fitPadding() {
            return 0.1f;
        }

        @Override
        public float fitWidth() {
            return 0.1f;
        }
    }
}
