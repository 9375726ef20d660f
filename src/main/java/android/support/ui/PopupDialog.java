/*
 * Builds a full-screen dialog over an activity: a root layer fills the window, holds one content
 * view, fades in on show and fades out on dismiss. Setters store the content, backdrop colour,
 * animations, timing and callbacks, and each returns the dialog for chaining. Window close
 * requests and backdrop clicks are routed into dismiss, and are dropped while cancelable is false,
 * so the window is hidden only after the fade ends.
 */
package android.support.ui;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Point;
import android.support.attach.AniType;
import android.support.attach.Call;
import android.support.custom.ext;
import android.support.tool.Activity;
import android.support.tool.Screen;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class PopupDialog {

    public Context context;
    public Activity activity;
    protected mPopupWindow popupWindow;
    protected RelativeLayout layoutRoot;
    protected View contentView;
    /**
     * When false, back-key requests and backdrop clicks are ignored, but calling dismiss() in code
     * still closes the dialog.
     */
    private boolean cancelable = true;
    private Ani showAni, dismissAni;
    /**
     * Shared by the content animation and the root fade so both run in step.
     */
    private int aniTimeCount = 200;
    private Call<PopupDialog>
            onShow, onDismiss, onShowFinish, onDismissFinish;

    public PopupDialog(Activity activity) {
        this.activity = activity;
        context = activity.context;
        screen = new Screen(context);
        popupWindow = new mPopupWindow();
        // Focusable, so the window gets key input and its close requests arrive through
        // mPopupWindow.dismiss.
        popupWindow.setFocusable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setWidth(Pos.MATCH);
        popupWindow.setHeight(Pos.MATCH);
        // Close requests land here instead of closing the window, so they pass through the
        // animated dismiss.
        popupWindow.onDismiss(new Call<mPopupWindow>() {
            public void run(mPopupWindow call) {
                if (cancelable)
                    dismiss();
            }
        });
        // Starts invisible; show fades it up from 0.
        layoutRoot = new RelativeLayout(context).alpha(0);
        popupWindow.setContentView(layoutRoot);
        // Clicks that reach the root, and are not taken by the content, close the dialog when
        // cancelable.
        layoutRoot.onClick(new View.OnClickListener() {
            public void onClick(View v) {
                if (cancelable)
                    dismiss();
            }
        });
        shadow(0x33000000);
    }

    /**
     * PopupWindow whose dismiss() only forwards to a callback; hide() is the call that really
     * closes it.
     */
    private class mPopupWindow extends PopupWindow {
        private Call<mPopupWindow> onDismiss;

        public mPopupWindow() {
            super();
        }

        public void onDismiss(Call<mPopupWindow> call) {
            onDismiss = call;
        }

        public void hide() {
            super.dismiss();
        }

        /**
         * With no callback set, a close request does nothing and the window stays open.
         */
        @Override
        public void dismiss() {
            if (onDismiss != null)
                onDismiss.run(this);
        }
    }

    protected Screen screen;

    protected int dp(float dp) {
        return screen.dp(dp);
    }

    protected float sp(float sp) {
        return screen.sp(sp);
    }

    /**
     * Empties the root first, so the dialog holds only one content view at a time.
     */
    public PopupDialog contentView(View layout, Pos pos) {
        contentView = layout;
        layoutRoot.removeAllViews();
        layoutRoot.add(contentView, pos);
        return this;
    }

    /**
     * Places the content at the anchor's screen point plus offsets, as margins in the root, which
     * show puts at the screen origin. Example: an anchor at (100, 400) with offsets (0, 50) gives
     * left 100, top 450.
     */
    public PopupDialog contentView(View layout, View anchor, int xOffset, int yOffset) {
        Point point = ext.getLocationOnScreen(anchor);
        return contentView(layout, new Pos(Pos.CONTENT, Pos.CONTENT).left(point.x + xOffset).top(point.y + yOffset));
    }

    public PopupDialog contentView(View layout) {
        return contentView(layout, new Pos(Pos.CONTENT, Pos.CONTENT).toCenter());
    }

    public PopupDialog shadow(int color) {
        layoutRoot.back(color);
        return this;
    }

    public PopupDialog cancelable(boolean cancel) {
        cancelable = cancel;
        return this;
    }

    public PopupDialog showAni(Ani ani) {
        showAni = ani;
        return this;
    }

    public PopupDialog dismissAni(Ani ani) {
        dismissAni = ani;
        return this;
    }

    public PopupDialog aniTimeCount(int time) {
        aniTimeCount = time;
        return this;
    }

    public PopupDialog onShow(Call<PopupDialog> call) {
        onShow = call;
        return this;
    }

    public PopupDialog onDismiss(Call<PopupDialog> call) {
        onDismiss = call;
        return this;
    }

    public PopupDialog onShowFinish(Call<PopupDialog> call) {
        onShowFinish = call;
        return this;
    }

    public PopupDialog onDismissFinish(Call<PopupDialog> call) {
        onDismissFinish = call;
        return this;
    }

    /**
     * onDismiss fires at once; onDismissFinish fires only after the fade, once the window is
     * hidden. A set dismissAni needs contentView, because the animation starts on that view.
     */
    public void dismiss() {
        if (onDismiss != null)
            onDismiss.run(this);
        if (dismissAni != null)
            contentView.startAnimation(dismissAni.time(aniTimeCount));
        // Each value from 1 down to 0 goes to the root's alpha; hiding waits for onEnd so the fade
        // is seen.
        new AniValue(new float[]{1, 0})
                .time(aniTimeCount)
                .onFloat(new Call<Float>() {
                    public void run(Float f) {
                        layoutRoot.alpha(f);
                    }
                })
                .onEnd(new Call<Animator>() {
                    public void run(Animator call) {
                        popupWindow.hide();
                        if (onDismissFinish != null)
                            onDismissFinish.run(PopupDialog.this);
                    }
                }).start();
    }

    /**
     * Opens the window at the origin of the activity's root view before onShow runs; contentView
     * must be set if showAni is.
     */
    public void show() {
        popupWindow.showAtLocation(activity.getRootView(), Gravity.NO_GRAVITY, 0, 0);
        if (onShow != null)
            onShow.run(this);
        if (showAni != null)
            contentView.startAnimation(showAni.time(aniTimeCount));
        new AniValue(new float[]{0, 1})
                .time(aniTimeCount)
                .onFloat(new Call<Float>() {
                    public void run(Float f) {
                        layoutRoot.alpha(f);
                    }
                })
                .onEnd(new Call<Animator>() {

                    @Override
                    public void run(Animator call) {
                        if (onShowFinish != null)
                            onShowFinish.run(PopupDialog.this);
                    }
                }).start();
    }

    /**
     * Replaces both showAni and dismissAni with a matched pair; call it before show.
     */
    public PopupDialog aniType(AniType type) {
        switch (type) {
            case FLIPX:
            case FLIPY:
            // Only the axis named by the type turns: FLIPY gives flipY 90 to 0 on show and 0 to 90
            // on dismiss, while the other axes stay at 0 to 0.
            case FLIPZ: {
                showAni = new Ani().alpha(0, 1).add(
                        new FlipAnimation()
                                .flipX(type == AniType.FLIPX ? 90 : 0, 0)
                                .flipY(type == AniType.FLIPY ? 90 : 0, 0)
                                .flipZ(type == AniType.FLIPZ ? 90 : 0, 0)
                                .translate(0, 0, dp(200), false, true));
                dismissAni = new Ani().alpha(1, 0).add(
                        new FlipAnimation()
                                .flipX(0, type == AniType.FLIPX ? 90 : 0)
                                .flipY(0, type == AniType.FLIPY ? 90 : 0)
                                .flipZ(0, type == AniType.FLIPZ ? 90 : 0)
                                .translate(0, 0, dp(200), false, false));
            }
            break;
            case FROMLEFT:
            case FROMRIGHT:
            case FROMTOP:
            case FROMBOTTOM: {
                // One delta per type: FROMLEFT sets fromXDelta to dp(-200), so show moves in from
                // -200dp to 0 and dismiss moves back out, with fromYDelta staying 0.
                int fromXDelta = 0, fromYDelta = 0;
                if (type == AniType.FROMLEFT) fromXDelta = dp(-200);
                else if (type == AniType.FROMRIGHT) fromXDelta = dp(200);
                if (type == AniType.FROMTOP) fromYDelta = dp(-200);
                else if (type == AniType.FROMBOTTOM) fromYDelta = dp(200);
                showAni = new Ani().alpha(0, 1).move(fromXDelta, 0, fromYDelta, 0);
                dismissAni = new Ani().alpha(1, 0).move(0, fromXDelta, 0, fromYDelta);
            }
            break;
            // Every other type scales between 0.8 and 1 while fading.
            default: {
                showAni = new Ani().alpha(0, 1).type(4).scale(0.8f, 1, 0.8f, 1);
                dismissAni = new Ani().alpha(1, 0).type(5).scale(1, 0.8f, 1, 0.8f);
            }
        }
        return this;
    }
}
