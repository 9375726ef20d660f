/*
 * A Dialog whose content sits in layoutRoot, a full-size RelativeLayout nested in an outer root,
 * inside a full-width window with a 0.2 dim. Content is placed through the contentView overloads:
 * centred, at an explicit Pos, or offset from another view's screen position. show and dismiss
 * each run an immediate callback, then an optional animation on contentView, then a finish
 * callback. aniType fills both animations from presets. contentView must be set before showing or
 * dismissing with an animation, because the animation runs on it.
 */
package android.support.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.support.attach.AniType;
import android.support.attach.Call;
import android.support.custom.ext;
import android.support.tool.Activity;
import android.support.tool.Screen;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;

public class CustomDialog extends Dialog
{
  public Activity activity;
  public Context context;
  protected RelativeLayout layoutRoot;
  protected Screen screen;
  protected View contentView;
  private Call<CustomDialog> onDismiss,onShow,onShowFinish,onDismissFinish;
  /**
   * Duration given to whichever show or dismiss animation runs; the default is 200.
   */
  private int aniTimeCount=200;
  /**
   * Checked by the layoutRoot click handler; cancelable() keeps it in step with the Dialog's own
   * flag.
   */
  private boolean cancelable=true;
  private Ani showAni,dismissAni;

  public CustomDialog(Activity context)
  {
    super(context);
    this.activity=context;
    this.context=activity.context;
    screen=new Screen(this.context);
    // Calls super.setContentView directly because the overrides below write into layoutRoot, which
    // is still null at this point.
    super.setContentView(new RelativeLayout(this.context)
      .add(layoutRoot=new RelativeLayout(this.context),new Pos(Pos.MATCH,Pos.MATCH))
      ,new android.view.ViewGroup.LayoutParams(Pos.MATCH,Pos.MATCH));
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    // Clicks that layoutRoot itself handles close the dialog unless cancelable(false) was called.
    layoutRoot.onClick(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          if(cancelable) dismiss();
        }
      });
    shadow(0.2f);
  }
  
  public CustomDialog shadow(float a)
  {
    getWindow().setDimAmount(a);
    return this;
  }

  protected int dp(float dp)
  {
    return screen.dp(dp);
  }

  protected float sp(float sp)
  {
    return screen.sp(sp);
  }

  public CustomDialog contentView(View v,Pos pos)
  {
    this.contentView=v;
    layoutRoot.removeAllViews();
    layoutRoot.add(v,pos);
    return this;
  }

  /**
   * Places v at the target's on-screen point plus the offset: a target at (100,300) with x=0 and
   * y=50 puts v at left 100, top 350.
   */
  public CustomDialog contentView(View v,View target,int x,int y)
  {
    Point p=ext.getLocationOnScreen(target);
    return contentView(v,new Pos(Pos.CONTENT,Pos.CONTENT).left(p.x+x).top(p.y+y));
  }

  public CustomDialog contentView(View v)
  {
    return contentView(v,new Pos(Pos.CONTENT,Pos.CONTENT).toCenter());
  }

  public CustomDialog cancelable(boolean b)
  {
    setCancelable(b);
    cancelable=b;
    return this;
  }

  public CustomDialog showAni(Ani ani)
  {
    this.showAni=ani;
    return this;
  }

  public CustomDialog dismissAni(Ani ani)
  {
    this.dismissAni=ani;
    return this;
  }

  public CustomDialog aniTimeCount(int c)
  {
    aniTimeCount=c;
    return this;
  }

  public CustomDialog onShow(Call<CustomDialog> call)
  {
    this.onShow=call;
    return this;
  }

  public CustomDialog onDismiss(Call<CustomDialog> call)
  {
    this.onDismiss=call;
    return this;
  }
  
  public CustomDialog onShowFinish(Call<CustomDialog> call)
  {
    this.onShowFinish=call;
    return this;
  }

  public CustomDialog onDismissFinish(Call<CustomDialog> call)
  {
    this.onDismissFinish=call;
    return this;
  }

  /**
   * onDismiss fires at once. onDismissFinish and the real dismissal wait for the end of the
   * dismiss animation when one is set.
   */
  @Override
  public void dismiss()
  {
    if(onDismiss!=null) onDismiss.run(this);
    if(dismissAni!=null) contentView.startAnimation(dismissAni.time(aniTimeCount).onEnd(new Call<Animation>()
          {
            @Override
            public void run(Animation animation)
            {
              dismissEvent();
            }
          }));
    else dismissEvent();
  }
  
  private void dismissEvent()
  {
    // The finish callback runs before super.dismiss, while the window is still attached.
    if(onDismissFinish!=null) onDismissFinish.run(this);
    super.dismiss();
  }

  /**
   * These overrides keep the outer root built in the constructor and replace only layoutRoot's
   * children, recording the view as contentView for the animations.
   */
  @Deprecated
  @Override
  public void setContentView(int layoutResID)
  {
    layoutRoot.removeAllViews();
    layoutRoot.addView(contentView=View.inflate(context,layoutResID,null));
  }

  @Deprecated
  @Override
  public void setContentView(View view)
  {
    layoutRoot.removeAllViews();
    layoutRoot.addView(contentView=view);
  }

  @Deprecated
  @Override
  public void setContentView(View view,android.view.ViewGroup.LayoutParams params)
  {
    layoutRoot.removeAllViews();
    layoutRoot.addView(contentView=view,params);
  }

  /**
   * Adds beside the existing content without updating contentView, so the animations still target
   * the earlier view.
   */
  @Deprecated
  @Override
  public void addContentView(View view,android.view.ViewGroup.LayoutParams params)
  {
    layoutRoot.addView(view,params);
  }

  @Deprecated
  @Override
  public void setCancelable(boolean flag)
  {
    super.setCancelable(flag);
  }

  @Deprecated
  @Override
  public void setOnDismissListener(DialogInterface.OnDismissListener listener)
  {
    super.setOnDismissListener(listener);
  }

  @Deprecated
  @Override
  public void setOnShowListener(DialogInterface.OnShowListener listener)
  {
    super.setOnShowListener(listener);
  }

  @Override
  public void show()
  {
    // The window background, decor padding and full width are applied after super.show on every
    // show.
    super.show();
    Window w=getWindow();
    w.setBackgroundDrawable(new Style(0));
    w.getDecorView().setPadding(0,0,0,0);
    WindowManager.LayoutParams lp=w.getAttributes();
    lp.width=WindowManager.LayoutParams.MATCH_PARENT;
    w.setAttributes(lp);
    if(onShow!=null) onShow.run(this);
    if(showAni!=null) contentView.startAnimation(showAni.time(aniTimeCount).onEnd(new Call<Animation>()
          {
            @Override
            public void run(Animation animation)
            {
              showEvent();
            }
          }));
    else showEvent();
  }
  
  private void showEvent()
  {
    if(onShowFinish!=null) onShowFinish.run(this);
  }

  /**
   * The flip presets start at 90° on the chosen axis and turn to 0 while fading in; the dismiss
   * animation reverses this.
   */
  public CustomDialog aniType(AniType type)
  {
    switch(type)
    {
      case FLIPX:
      case FLIPY:
      case FLIPZ:
        showAni=new Ani()
          .alpha(0f,1f)
          .add(new FlipAnimation()
          .flipX(type==AniType.FLIPX?90:0,0)
          .flipY(type==AniType.FLIPY?90:0,0)
          .flipZ(type==AniType.FLIPZ?90:0,0)
          .translate(0,0,dp(200),false,true));
        dismissAni=new Ani()
          .alpha(1f,0f)
          .add(new FlipAnimation()
          .flipX(0,type==AniType.FLIPX?90:0)
          .flipY(0,type==AniType.FLIPY?90:0)
          .flipZ(0,type==AniType.FLIPZ?90:0)
          .translate(0,0,dp(200),false,false));
        break;
      case FROMLEFT:
      case FROMRIGHT:
      case FROMTOP:
      // FROMLEFT gives x=dp(-200) and y=0. The dismiss move swaps the start and end of the show
      // move, so the view leaves the way it came.
      case FROMBOTTOM:
      {
        int x=type==AniType.FROMLEFT?dp(-200):type==AniType.FROMRIGHT?dp(200):0;
        int y=type==AniType.FROMTOP?dp(-200):type==AniType.FROMBOTTOM?dp(200):0;
        showAni=new Ani()
          .alpha(0f,1f)
          .move(x,0,y,0);
        dismissAni=new Ani()
          .alpha(1f,0f)
          .move(0,x,0,y);
      }
        break;
      // Any other type gets the fade with a 0.8-to-1 scale preset.
      default:
        showAni=new Ani()
          .alpha(0f,1f)
          .type(4)
          .scale(0.8f,1f,0.8f,1f);
        dismissAni=new Ani()
          .alpha(1f,0f)
          .type(5)
          .scale(1f,0.8f,1f,0.8f);
        break;
    }
    return this;
  }
}
