/*
 * Builds an AnimationSet fluently. add puts each child both into the set and into list, so back,
 * count and mode can apply repeat settings to every child. Those three only affect children
 * already added, so call them after the channel methods. time, inEnd, interpolator, type and delay
 * act on the set itself. aniType maps 0 to 7 to interpolators and is shared with AniValue. onEnd
 * and onEndHide post their callback through a Handler once the set finishes.
 */
package android.support.ui;

import android.content.Context;
import android.os.Handler;
import android.support.attach.Call;
import android.support.tool.ArrayList;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class Ani extends AnimationSet {

    /**
     * Mirrors the set's children for the per-child repeat setters.
     */
    final private ArrayList<android.view.animation.Animation> list = new ArrayList<>();
    /**
     * Holds the last duration passed to time(); 0 until then.
     */
    public long time = 0;

    public Ani () {
        // true makes the children share the set's interpolator.
        super(true);
    }

    public Ani (boolean flag) {
        super(flag);
    }

    public Ani(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 持续时间ms **/
    public Ani time (long time) {
        this.time = time;
        super.setDuration(time);
        return this;
    }

    /* 动画结束后停留在终点位置 **/
    public Ani inEnd() {
        super.setFillAfter(true);
        return this;
    }

    /* 回退动画（恢复） **/
    public Ani back() {
        for (android.view.animation.Animation ani : list) {
            // REVERSE only shows when a repeat count above 0 is also set with count().
            ani.setRepeatMode( Animation.REVERSE );
        }
        return this;
    }

    /* 循环次数 **/
    public Ani count (int count) {
        for (android.view.animation.Animation ani : list) {
            // Number of extra plays per child; Animation.INFINITE repeats forever.
            ani.setRepeatCount(count);
        }
        return this;
    }

    /* 重复模式 **/
    public Ani mode (int mode) {
        for (android.view.animation.Animation ani : list) {
            ani.setRepeatMode(mode);
        }
        return this;
    }

    /* 添加新的动画 **/
    public Ani add (android.view.animation.Animation animation) {
        super.addAnimation(animation);
        list.add(animation);
        return this;
    }

    /* 动画通道·透明度  **/
    public Ani alpha (float poA, float poB) {
        return add(new AlphaAnimation(poA, poB));
    }

    /* 动画通道·移动  **/
    public Ani move (int poA, int poB, int poC, int poD) {
        // From-X, to-X, from-Y, to-Y as absolute pixel offsets.
        return add( new TranslateAnimation(poA, poB, poC, poD) );
    }

    /* 动画通道·旋转  **/
    public Ani rotate (float poA, float poB) {
        // Rotates around the view's centre, 0.5 of its own width and height.
        return add(new RotateAnimation(poA, poB, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F));
    }

    /* 动画通道·仿射 **/
    public Ani scale (float poA, float poB, float poC, float poD) {
        // From and to scale for X, then Y, centred on the view, e.g. scale(0, 1, 0, 1) grows from
        // the centre.
        return scale( poA, poB, poC, poD, 0.5F, 0.5F );
    }

    /**
     * 动画通道·仿射
     * x:PivotX,y:PivotY 仿射动画的中心位置（相对自身的比例），比如以view的中心为缩放中心，
     * 那么动画向四周扩散，反之则向一个顶角扩散
     */
    public Ani scale (float poA, float poB, float poC, float poD, float poX, float poY) {
        return scale( poA, poB, poC, poD, ScaleAnimation.RELATIVE_TO_SELF, poX, ScaleAnimation.RELATIVE_TO_SELF, poY );
    }

    /** 动画通道·仿射 **/
    public Ani scale (float poA, float poB, float poC, float poD, int paA, float poX, int paB, float poY) {
        return add(new ScaleAnimation(poA, poB, poC, poD, paA, poX, paB, poY));
    }

    /** 动画类型数据 **/
    public static Interpolator aniType (int type) {
        // Example: type(3) gives an accelerate-then-decelerate curve. Values outside 0 to 7 fall
        // through to null.
        switch (type) {
            /* 等速运动效果 **/
            case 0:
                return new LinearInterpolator();
            /* 从初始位置越来越快加速移动 **/
            case 1:
                return new AccelerateInterpolator();
            /* 越来越慢减速移动 **/
            case 2:
                return new DecelerateInterpolator();
            /* 平滑，先加速动画再减速 **/
            case 3:
                return new AccelerateDecelerateInterpolator();
            /* 超过终点再收缩回来 **/
            case 4:
                return new OvershootInterpolator();
            /* 从相反起始点反向运动 - 加速移动 - 超过终点后再收缩回来 **/
            case 5:
                return new AnticipateOvershootInterpolator();
            /* 以终点反弹效果 **/
            case 6:
                return new BounceInterpolator();
            /* 在终点来回反弹效果（定义次数） **/
            case 7:
                // One full sine cycle over the duration.
                return new CycleInterpolator(1);
        }
        return null;
    }

    /* 动画·样式 **/
    public Ani type (int type) {
        return interpolator( aniType(type) );
    }

    public Ani interpolator (Interpolator interpolator) {
        super.setInterpolator(interpolator);
        return this;
    }

    /* 动画·延时 **/
    public Ani delay (long time) {
        // Delays the start of the whole set by time ms.
        super.setStartOffset(time);
        return this;
    }

    /* 动画·终点隐藏 */
    public Ani onEndHide (final View viewID) {
        return onEnd(new Call<android.view.animation.Animation>() {
            @Override
            public void run(android.view.animation.Animation animation) {
                // GONE also removes the view from layout, not only from sight.
                viewID.setVisibility(View.GONE);
            }
        });
    }

    /** 绑定动画结束后的函数接口 */
    public Ani onEnd (final Call<android.view.animation.Animation> run) {
        // setAnimationListener keeps one listener, so onEnd and onEndHide replace each other and
        // the last call wins.
        super.setAnimationListener(new android.view.animation.Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final android.view.animation.Animation animation) {

            }

            @Override
            public void onAnimationEnd(final android.view.animation.Animation animation) {
                // new Handler() binds to the calling thread's looper, normally the UI thread here.
                // The callback runs after onAnimationEnd returns, not inside it.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (run != null)
                            run.run(animation);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(android.view.animation.Animation animation) {

            }
        });
        return this;
    }


}
