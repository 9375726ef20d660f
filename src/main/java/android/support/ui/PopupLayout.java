/*
 * Shows a fixed-size popup at an anchor view's screen position, with an optional fade that the
 * four Draw types pair with a slide. The window holds a root layout that takes the content; taps
 * on the root, outside touches and window close requests all lead to dismiss. Start listeners fire
 * at once, and finish listeners fire when the root's fade ends. The isAni flag is set for the
 * length of that animation and cleared in its onEnd, and until then show and dismiss return
 * without doing anything.
 */
package android.support.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.support.attach.Call;
import android.support.custom.ext;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.PopupWindow;

public class PopupLayout {
    private Call<PopupLayout>
            onShowListener,
            onDismissListener,
            onShowFinishListener,
            onDismissFinishListener;
    private final View anchor;
    private final mPopupWindow window;
    protected Context context;
    public View contentView;
    protected RelativeLayout layoutRoot;
    /**
     * Null means no animation: show and dismiss act at once and isAni is never set.
     */
    private PopupAni ani;
    private boolean isAni = false;
    public enum PopupAni{
        Default,
        DrawDown,
        DrawUp,
        DrawLeft,
        DrawRight,
    }

    /**
     * w and h size the window; a 0 in either is replaced in show by the anchor's current size.
     */
    public PopupLayout(View anchor,int w,int h){
        this.anchor=anchor;
        context = anchor.getContext();
        window = new mPopupWindow(w, h);
        window.setFocusable(true);
        // Touches outside the popup then raise a close request, which reaches dismiss through the
        // redirect below.
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new Style(Color.TRANSPARENT));
        layoutRoot = new RelativeLayout(anchor.getContext());
        // Clicks that reach the root, and are not taken by the content, dismiss the popup.
        window.setContentView(layoutRoot.onClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        window.setClippingEnabled(false);
        // Close requests such as outside touches go through dismiss so the animation and listeners
        // run.
        window.onDismiss(new Call<mPopupWindow>() {
            public void run(mPopupWindow call) {
                dismiss();
            }
        });
    }
    /**
     * Anchor size is 0 before the anchor is laid out; show then copies its later size.
     */
    public PopupLayout(View anchor){
        this(anchor,anchor.getWidth(),anchor.getHeight());
    }

    public int dp(float dp) {
        return layoutRoot.dp(dp);
    }

    public float sp(float sp) {
        return layoutRoot.sp(sp);
    }

    /**
     * Adds without removing earlier children; contentView then points at the newest, which the
     * slides scroll.
     */
    public PopupLayout setContentView(View layout, Pos pos){
        contentView = layout;
        layoutRoot.add(contentView, pos);
        return this;
    }

    /**
     * Content fills the whole window.
     */
    public PopupLayout setContentView(View contentView){
        return setContentView(contentView,new Pos(Pos.MATCH,Pos.MATCH));
    }

    public PopupLayout setOnShowListener(Call<PopupLayout> onShowListener){
        this.onShowListener=onShowListener;
        return this;
    }
    public PopupLayout setOnDismissListener(Call<PopupLayout> onDismissListener){
        this.onDismissListener=onDismissListener;
        return this;
    }
    public PopupLayout setOnShowFinishListener(Call<PopupLayout> onShowFinishListener){
        this.onShowFinishListener=onShowFinishListener;
        return this;
    }
    public PopupLayout setOnDismissFinishListener(Call<PopupLayout> onDismissFinishListener){
        this.onDismissFinishListener=onDismissFinishListener;
        return this;
    }
    public PopupLayout setShadow(){
        layoutRoot.back(0x55000000);
        return this;
    }
    public PopupLayout setAni(PopupAni ani){
        this.ani=ani;
        return this;
    }

    public PopupLayout show(){
        return show(0,0);
    }

    /**
     * If either window side is 0, both take the anchor's current size before showing.
     */
    public PopupLayout show(int xOffset, int yOffset){
        if(isAni) return this;
        if(window.getWidth()==0||window.getHeight()==0){
            window.setWidth(anchor.getWidth());
            window.setHeight(anchor.getHeight());
        }
        if(onShowListener!=null){
            onShowListener.run(this);
        }
        // Every type fades the root from 0 to 1; only the four Draw types also slide the content
        // by scrolling it.
        if(ani!=null) {
            isAni = true;
            if (ani == PopupAni.DrawDown |
                    ani == PopupAni.DrawUp |
                    ani == PopupAni.DrawLeft |
                    ani == PopupAni.DrawRight) {
                // Runs from the window size on the slide axis, signed by direction, down to 0.
                // Example: DrawDown on a 300-high window goes 300 to 0 as scrollY, so the content
                // starts offset by its full height and settles in place.
                new AniValue(new int[]{
                        ani == PopupAni.DrawDown ? window.getHeight() :
                                ani == PopupAni.DrawUp ? -window.getHeight() :
                                        ani == PopupAni.DrawLeft ? window.getWidth() :
                                                ani == PopupAni.DrawRight ? -window.getWidth() :
                                                        0,
                        0
                })
                        .onInt(new Call<Integer>() {
                            @Override
                            public void run(Integer i) {
                                // Only the slide axis takes the value; the other scroll coordinate
                                // stays 0.
                                contentView.scrollTo(
                                        (ani == PopupAni.DrawLeft |
                                        ani == PopupAni.DrawRight
                                        ) ? i : 0,
                                        (ani == PopupAni.DrawDown |
                                        ani == PopupAni.DrawUp
                                        ) ? i : 0
                                );
                            }
                        })
                        .time(300)
                        .start();
            }
            layoutRoot.ani(
                    new Ani()
                            .time(300)
                            .alpha(0, 1)
                            .onEnd(new Call<Animation>() {
                                @Override
                                public void run(Animation anime) {
                                    // The finish listener and the flag reset hang on the fade, not
                                    // the slide; both run for time(300).
                                    if (onShowFinishListener != null)
                                        onShowFinishListener.run(PopupLayout.this);
                                    isAni = false;
                                }
                            })
            );
        }
        // Shown at the anchor's top-left screen point plus offsets, e.g. an anchor at (40, 120)
        // with offsets (0, 60) gives (40, 180).
        Point point = ext.getLocationOnScreen(anchor);
        window.showAtLocation(anchor, Gravity.NO_GRAVITY,point.x+xOffset,point.y+yOffset);
        return this;
    }

    /**
     * Without an animation the window hides at once and onDismissFinishListener is not called.
     */
    public PopupLayout dismiss(){
        if(isAni) return this;
        if(onDismissListener!=null){
            onDismissListener.run(this);
        }
        if(ani==null) {
            window.hide();
        }else{
            isAni = true;
            if (ani == PopupAni.DrawDown |
                    ani == PopupAni.DrawUp |
                    ani == PopupAni.DrawLeft |
                    ani == PopupAni.DrawRight) {
                // Reverse of show: from 0 out to the signed size, e.g. DrawUp on a 300-high window
                // goes 0 to -300 as scrollY.
                new AniValue(new int[]{
                        0,
                        ani == PopupAni.DrawDown ? window.getHeight() :
                                ani == PopupAni.DrawUp ? -window.getHeight() :
                                        ani == PopupAni.DrawLeft ? window.getWidth() :
                                                ani == PopupAni.DrawRight ? -window.getWidth() :
                                                        0
                })
                        .onInt(new Call<Integer>() {
                            @Override
                            public void run(Integer i) {
                                contentView.scrollTo(
                                        (ani == PopupAni.DrawLeft |
                                                ani == PopupAni.DrawRight
                                        ) ? i : 0,
                                        (ani == PopupAni.DrawDown |
                                                ani == PopupAni.DrawUp
                                        ) ? i : 0
                                );
                            }
                        })
                        .time(300)
                        .start();
            }
            layoutRoot.ani(
                    new Ani()
                            .time(300)
                            .alpha(1, 0)
                            .onEnd(new Call<Animation>() {
                                @Override
                                public void run(Animation anime) {
                                    // The window really closes only here, after the fade.
                                    window.hide();
                                    if (onDismissFinishListener != null)
                                        onDismissFinishListener.run(PopupLayout.this);
                                    isAni = false;
                                }
                            })
            );
        }
        return this;
    }

    /**
     * dismiss() only forwards to the callback, so every close request reaches PopupLayout.dismiss;
     * hide() is what actually closes the window.
     */
    private class mPopupWindow extends PopupWindow{
        public Call<mPopupWindow> onDismiss;

        public mPopupWindow(int w, int h) {
            super(w,h);
        }

        public void onDismiss(Call<mPopupWindow> call) {
            onDismiss = call;
        }

        public void hide() {
            super.dismiss();
        }

        @Override
        public void dismiss() {
            if (onDismiss != null)
                onDismiss.run(this);
        }
    }

    /**
     * Window size; 0 until the first show when built from an anchor not yet laid out.
     */
    public int getWidth(){
        return window.getWidth();
    }
    public int getHeight(){
        return window.getHeight();
    }
}
