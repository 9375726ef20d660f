/*
 * Draws a circular progress ring: a full background circle in backColor, then an arc of
 * progress*360 degrees in ringColor, starting at the top and running clockwise. Every setter
 * stores its value and calls invalidate so the next onDraw picks it up. The other members are
 * chainable wrappers around View setters that return this. The plain View setters are overridden
 * only to forward to View and carry a deprecation mark. Padding passed through padding() is
 * remembered so that back(Drawable) can reapply it.
 */
package android.support.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.custom.Res;
import android.support.tool.Color;
import android.view.View;
import android.view.animation.Animation;

/*
 * 使用示例：
 * new CircleProgressView(this,10)
 .progress(0.5f)
 */
public class CircleProgressView extends View
{
  /**
   * Fraction of the ring to fill: 1 gives a full circle, and 0.5 gives a half ring from twelve
   * o'clock clockwise.
   */
  protected float progress=0f;
  protected int ringColor=Res.DeepGreen,backColor=Color.LIGHTGRAY;
  /**
   * Last padding passed through padding(), kept so back(Drawable) can restore it after a
   * background change.
   */
  private int pLeft=0,pTop=0,pRight=0,pBottom=0;
  protected final Paint ringPaint=new Paint();
  protected final RectF arcElements;
  /**
   * Stroke width in pixels; onDraw also shrinks the radius by half of it so the stroke stays
   * inside the view.
   */
  protected int ringWidth;
  /**
   * Chooses round or butt stroke caps; round caps extend each end of the arc by half the stroke
   * width.
   */
  protected boolean ringRound;
  public CircleProgressView(Context context,int strokeWidth,boolean ringRound)
  {
    super(context);
    ringPaint.setAntiAlias(true);
    arcElements=new RectF();
    this.ringWidth=strokeWidth;
    this.ringRound=ringRound;
  }

  public CircleProgressView(Context context,int strokeWidth)
  {
    this(context,strokeWidth,true);
  }

  @Override
  public void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    // Integer arithmetic: half the shorter side minus half the stroke, both truncated. For a
    // 200x100 canvas and ringWidth 10, r=50-5=45, rr=90, l=55 and t=5, so the ring is centred
    // along the wider axis.
    float r=(Math.min(canvas.getHeight(),canvas.getWidth()))/2-ringWidth/2;
    float w=canvas.getWidth();
    float rr=2*r;
    float l=(w-rr)/2;
    float t=(canvas.getHeight()-rr)/2;
    // The arc bounds are the centreline's square, since the radius is already reduced for the
    // stroke.
    arcElements.set(l,t,l+rr,t+rr);
    // Paint settings are reapplied on every draw, so width, cap and colour changes all show after
    // the next invalidate.
    ringPaint.setStyle(Paint.Style.STROKE);
    ringPaint.setStrokeWidth(ringWidth);
    ringPaint.setStrokeCap(ringRound?Paint.Cap.ROUND:Paint.Cap.BUTT);
    ringPaint.setColor(backColor);
    // The full background ring is drawn first so the progress arc, starting at -90 (the top),
    // paints over it.
    canvas.drawArc(arcElements,0,360,false,ringPaint);
    ringPaint.setColor(ringColor);
    canvas.drawArc(arcElements,-90,progress*360,false,ringPaint);
  }

  public CircleProgressView backColor(int backColor)
  {
    this.backColor=backColor;
    invalidate();
    return this;
  }

  public CircleProgressView progress(float progress)
  {
    this.progress=progress;
    invalidate();
    return this;
  }

  public CircleProgressView ringColor(int ringColor)
  {
    this.ringColor=ringColor;
    invalidate();
    return this;
  }

  /**
   * Invalidates because the radius in onDraw depends on this width.
   */
  public CircleProgressView ringWidth(int ringWidth)
  {
    this.ringWidth=ringWidth;
    invalidate();
    return this;
  }

  public CircleProgressView onClick(OnClickListener l)
  {
    super.setOnClickListener(l);
    return this;
  }

  public CircleProgressView onLongClick(OnLongClickListener l)
  {
    super.setOnLongClickListener(l);
    return this;
  }

  public CircleProgressView onTouch(OnTouchListener l)
  {
    super.setOnTouchListener(l);
    return this;
  }

  public CircleProgressView visible(int v)
  {
    super.setVisibility(v);
    return this;
  }

  public CircleProgressView enabled(boolean e)
  {
    super.setEnabled(e);
    return this;
  }

  public CircleProgressView clickable(boolean c)
  {
    super.setClickable(c);
    return this;
  }

  public CircleProgressView longClickable(boolean l)
  {
    super.setLongClickable(l);
    return this;
  }

  public CircleProgressView rotation(float r)
  {
    super.setRotation(r);
    return this;
  }

  public CircleProgressView alpha(float a)
  {
    super.setAlpha(a);
    return this;
  }

  public CircleProgressView pos(android.view.ViewGroup.LayoutParams pos)
  {
    super.setLayoutParams(pos);
    return this;
  }

  public CircleProgressView back(int color)
  {
    super.setBackgroundColor(color);
    return this;
  }

  /**
   * Delegates to the Drawable overload, so the remembered padding is restored here too.
   */
  public CircleProgressView back(int color,int pressColor)
  {
    return back(new Selector(color,pressColor));
  }

  /**
   * setBackground can replace the view's padding with the drawable's own, so the remembered
   * padding is reapplied afterwards.
   */
  public CircleProgressView back(Drawable back)
  {
    super.setBackground(back);
    padding(pLeft,pTop,pRight,pBottom);
    return this;
  }

  public CircleProgressView back(Drawable back,Drawable backSelect)
  {
    return back(new Selector(back,backSelect));
  }

  public CircleProgressView backResource(int resId)
  {
    setBackgroundResource(resId);
    return this;
  }

  /**
   * Records the values as well as applying them. Padding set through setPadding directly is not
   * recorded and is lost on the next back(Drawable).
   */
  public CircleProgressView padding(int l,int t,int r,int b)
  {
    super.setPadding(l,t,r,b);
    pLeft=l;
    pTop=t;
    pRight=r;
    pBottom=b;
    return this;
  }

  public CircleProgressView padding(int padding)
  {
    return padding(padding,padding,padding,padding);
  }

  public CircleProgressView id(int id)
  {
    super.setId(id);
    return this;
  }

  public CircleProgressView tag(Object tag)
  {
    super.setTag(tag);
    return this;
  }

  public CircleProgressView tag(int key,Object tag)
  {
    super.setTag(key,tag);
    return this;
  }

  public CircleProgressView minHeight(int h)
  {
    super.setMinimumHeight(h);
    return this;
  }

  public CircleProgressView minWidth(int w)
  {
    super.setMinimumWidth(w);
    return this;
  }

  public CircleProgressView ani(Ani a)
  {
    super.startAnimation(a);
    return this;
  }

  /**
   * Each override only forwards to View; the deprecation mark makes calls to the plain setters
   * raise warnings, pointing callers to the chainable forms above, with no change in behaviour.
   */
  @Deprecated
  @Override
  public void setOnLongClickListener(OnLongClickListener l)
  {
    super.setOnLongClickListener(l);
  }

  @Deprecated
  @Override
  public void setOnKeyListener(OnKeyListener l)
  {
    super.setOnKeyListener(l);
  }

  @Deprecated
  @Override
  public void setOnTouchListener(OnTouchListener l)
  {
    super.setOnTouchListener(l);
  }

  @Deprecated
  @Override
  public void setVisibility(int visibility)
  {
    super.setVisibility(visibility);
  }

  @Deprecated
  @Override
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
  }

  @Deprecated
  @Override
  public void setClickable(boolean clickable)
  {
    super.setClickable(clickable);
  }

  @Deprecated
  @Override
  public void setLongClickable(boolean longClickable)
  {
    super.setLongClickable(longClickable);
  }

  @Deprecated
  @Override
  public void setRotation(float rotation)
  {
    super.setRotation(rotation);
  }

  @Deprecated
  @Override
  public void setAlpha(float alpha)
  {
    super.setAlpha(alpha);
  }

  @Deprecated
  @Override
  public void setElevation(float elevation)
  {
    super.setElevation(elevation);
  }

  @Deprecated
  @Override
  public void setLayoutParams(android.view.ViewGroup.LayoutParams params)
  {
    super.setLayoutParams(params);
  }

  @Deprecated
  @Override
  public void setBackgroundColor(int color)
  {
    super.setBackgroundColor(color);
  }

  @Deprecated
  @Override
  public void setBackgroundResource(int resid)
  {
    super.setBackgroundResource(resid);
  }

  @Deprecated
  @Override
  public void setBackground(Drawable background)
  {
    super.setBackground(background);
  }

  @Deprecated
  @Override
  public void setPadding(int left,int top,int right,int bottom)
  {
    super.setPadding(left,top,right,bottom);
  }

  @Deprecated
  @Override
  public void setId(int id)
  {
    super.setId(id);
  }

  @Deprecated
  @Override
  public void setTag(Object tag)
  {
    super.setTag(tag);
  }

  @Deprecated
  @Override
  public void setTag(int key,Object tag)
  {
    super.setTag(key,tag);
  }

  @Deprecated
  @Override
  public void setMinimumHeight(int minHeight)
  {
    super.setMinimumHeight(minHeight);
  }

  @Deprecated
  @Override
  public void setMinimumWidth(int minWidth)
  {
    super.setMinimumWidth(minWidth);
  }

  @Deprecated
  @Override
  public void startAnimation(Animation animation)
  {
    super.startAnimation(animation);
  }


}
